package com.zy.cdx.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

/**
 * 			修改手机号
 * The backend has no call that changes the phone number, so the new number is only checked
 * and the user is told to ask customer service.
 */
public class ChangePhoneActivity extends BaseActivity2gener {

    private EditText new_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new_phone = findViewById(R.id.new_phone);
        findViewById(R.id.change_phone_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = new_phone.getText().toString().trim();
                if (phone.equals("")) {
                    ToastUtils.show("手机号不能为空");
                } else if (!phone.matches("1\\d{10}")) {
                    ToastUtils.show("请输入正确的手机号");
                } else {
                    ToastUtils.show("暂不支持在线修改手机号，请联系客服");
                }
            }
        });
    }
}
