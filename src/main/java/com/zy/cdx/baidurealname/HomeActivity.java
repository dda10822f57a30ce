package com.zy.cdx.baidurealname;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.eventbus.RealNameWrap;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name entry opened by M0RealNameActivity: the user types the true name and the ID card
 * number; 提交 posts them as a RealNameWrap, which M0RealNameActivity sends for verification,
 * and closes. Back closes without posting.
 */
public class HomeActivity extends BaseActivity2gener {

    private EditText real_name, idcard_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        real_name = findViewById(R.id.real_name);
        idcard_num = findViewById(R.id.idcard_num);
        findViewById(R.id.real_name_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = real_name.getText().toString().trim();
                String idcard = idcard_num.getText().toString().trim().toUpperCase();
                if (name.equals("")) {
                    ToastUtils.show("请输入真实姓名");
                } else if (!idcard.matches("\\d{17}[\\dX]")) {
                    ToastUtils.show("请输入18位身份证号");
                } else {
                    EventBus.getDefault().post(new RealNameWrap(name, idcard));
                    finish();
                }
            }
        });
    }
}
