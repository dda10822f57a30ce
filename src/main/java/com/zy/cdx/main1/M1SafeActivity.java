/*
 * Security settings screen with a back button and a change-password row that opens
 * ForgetPasswordActivity.
 */
package com.zy.cdx.main1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.safe.ForgetPasswordActivity;

public class M1SafeActivity extends BaseActivity2gener {
    private ImageView back;
    private RelativeLayout changePassword;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_safe_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changePassword = findViewById(R.id.changePassword);
        // The password change reuses the forgot-password flow.
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里直接进入忘记密码界面
                Intent i = new Intent(M1SafeActivity.this, ForgetPasswordActivity.class);
                // Started without a result, so this screen stays underneath and shows again on
                // return.
                startActivity(i);
            }
        });

    }

}
