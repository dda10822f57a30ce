/*
 * Shows a change-password screen whose back button closes it and whose forget link opens
 * ForgetPasswordActivity. The submit button checks the three password fields in a fixed order and
 * shows a toast naming the first check that fails.
 */
package com.zy.cdx.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

/**
 * 			修改密码
 */
public class ChangePasswordActivity extends BaseActivity2gener {


    private ImageView back;
    /**
     * Each of these fields is read as trimmed text, so a field holding only spaces counts as
     * empty.
     */
    private EditText oldPassword,newPassword,enterPassword;
    private TextView forget_btn,info_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_change_password_activity);


        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        oldPassword = findViewById(R.id.oldPassword);
        newPassword = findViewById(R.id.newPassword);
        enterPassword = findViewById(R.id.enterPassword);
        forget_btn = findViewById(R.id.forget_btn);
        info_btn = findViewById(R.id.info_btn);


        forget_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangePasswordActivity.this,ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });


        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order old, new, confirm, match, and only the first failure
                // is shown. For example, with the old field empty and the new passwords different,
                // only "请输入旧密码" appears. The match compares trimmed text, so " abc" and "abc"
                // count as equal.
                if (oldPassword.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入旧密码");
                }else if (newPassword.getText().toString().trim().equals("")){
                    ToastUtils.show("请输入新密码");
                }else if (enterPassword.getText().toString().trim().equals("")){
                    ToastUtils.show("请确认新密码");
                }else if (!newPassword.getText().toString().trim().equals(enterPassword.getText().toString().trim())){
                    ToastUtils.show("新密码与确认密码不一致");
                }
            }
        });
    }


}
