/*
 * Account security screen: the back button closes it, and two rows open the change-password and
 * change-phone screens.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.safe.ChangePhoneActivity;
import com.zy.cdx.safe.ForgetPasswordActivity;

public class M0SafeActivity extends BaseActivity2gener {

    private ImageView back;//返回
    private RelativeLayout changePassword;//修改密码
    private RelativeLayout changePhone;//修改手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m3_safe_activity);
        back = findViewById(R.id.back);
        changePassword = findViewById(R.id.changePassword);
        changePhone = findViewById(R.id.changePhone);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The password row opens ForgetPasswordActivity, and the phone row opens
        // ChangePhoneActivity; neither waits for a result.
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(M0SafeActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        changePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(M0SafeActivity.this, ChangePhoneActivity.class);
                startActivity(intent);
            }
        });
    }
}
