/*
 * This is the first step of a password reset. It collects a phone number and requests an SMS code
 * through LoginViewModel.sendSmsCode. A countdown from getCodeCountDown is shown on the send
 * button. On confirm, the phone and code are passed to ForgetPassword1Activity with request code
 * 1, and a RESULT_OK reply closes this screen too.
 */
package com.zy.cdx.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.login.LoginViewModel;

/**
 * 			忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity2gener {


    private LoginViewModel loginViewModel;
    private FrameLayout sys_loding;
    private ImageView back;
    private EditText code_phone,code_sms;
    private TextView code_btn,code_enter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_forget_password_activity);

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sys_loding = findViewById(R.id.loading);
        code_phone = findViewById(R.id.code_phone);
        code_sms = findViewById(R.id.code_sms);
        code_btn = findViewById(R.id.code_btn);
        code_enter = findViewById(R.id.code_enter);



        // The button is disabled at once so repeated taps cannot send several requests. Only the
        // countdown observer enables it again, when the value reaches 0 or below.
        code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code_phone.getText().toString().trim().equals("")){
                    ToastUtils.show("手机号不能为空");
                }else {
                    code_btn.setEnabled(false);
                    // Concatenating with "" makes the second argument a String. The 3 is passed
                    // through as it stands.
                    loginViewModel.sendSmsCode(3,"" + code_phone.getText().toString().trim());
                }
            }
        });

        code_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is not verified here. It is only carried forward and sent together with
                // the new password in the next step.
                if (code_phone.getText().toString().trim().equals("")){
                    ToastUtils.show("手机号不能为空");
                }else if (code_sms.getText().toString().trim().equals("")){
                    ToastUtils.show("验证码不能为空");
                }else {
                    Intent intent = new Intent(ForgetPasswordActivity.this,ForgetPassword1Activity.class);
                    intent.putExtra("phone",code_phone.getText().toString().trim());
                    intent.putExtra("code",code_sms.getText().toString().trim());
                    // Request code 1 is the value onActivityResult checks for.
                    startActivityForResult(intent,1);
                }
            }
        });
        ViewModelProvider viewModelProvider = new ViewModelProvider(ForgetPasswordActivity.this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()));


        loginViewModel = viewModelProvider.get(LoginViewModel.class);
        // A positive value keeps the button disabled and shows the seconds: 5 gives "5秒". A value
        // of 0 or less restores the resend label and enables the button.
        loginViewModel.getCodeCountDown().observe(ForgetPasswordActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                System.out.println("显示当前倒计时" + integer);
                if (integer > 0) {
                    code_btn.setEnabled(false);
                    code_btn.setText(integer + "秒");
                } else {
                    code_btn.setText("重新发送验证码");
                    code_btn.setEnabled(true);
                }
            }
        });


        // LOADING updates are ignored. On success the server message is appended to the toast
        // text.
        loginViewModel.getSmsCode().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resource) {
                //发送验证码的回调
                if (resource.status != NetStatus.LOADING) {
                    sys_loding.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("验证码发送失败:"+resource.message);
                    } else {
                        ToastUtils.show("验证码发送成功"+resource.message);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. Leaving step two with back gives no RESULT_OK, so this screen
        // stays open for another try.
        if (resultCode == RESULT_OK && requestCode == 1){
            finish();
        }
    }
}
