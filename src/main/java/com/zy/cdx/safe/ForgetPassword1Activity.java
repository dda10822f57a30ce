/*
 * This is the second step of a password reset. The phone number and SMS code arrive as intent
 * extras. The user types a new password twice, and once it passes local checks,
 * LoginViewModel.pullChangePassword sends it with the phone and code. The screen observes
 * getChangePassword: an error shows a toast, while success sets RESULT_OK and finishes, which
 * ForgetPasswordActivity reads to close itself too.
 */
package com.zy.cdx.safe;

import android.app.Activity;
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
 * 			修改密码
 */
public class ForgetPassword1Activity extends BaseActivity2gener {


    private LoginViewModel loginViewModel;
    private FrameLayout sys_loding;
    private ImageView back;
    /**
     * The "" defaults are overwritten in onCreate by getStringExtra, which yields null when an
     * extra is absent.
     */
    private String phone = "",smsCode="";

    private EditText newPassword,enterPassword;
    private TextView info_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_forget_password1_activity);

        // The keys "phone" and "code" must match the extras that ForgetPasswordActivity puts
        // before it starts this screen.
        phone = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("code");

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sys_loding = findViewById(R.id.loading);
        newPassword = findViewById(R.id.newPassword);
        enterPassword = findViewById(R.id.enterPassword);
        info_btn = findViewById(R.id.info_btn);
        // This listener uses loginViewModel, which is assigned further down in onCreate. That
        // works because a click can only arrive after onCreate has returned.
        info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPassword.getText().toString().trim().equals("")){
                    ToastUtils.show("密码不能为空");
                }else if (enterPassword.getText().toString().trim().equals("")){
                    ToastUtils.show("确认密码不能为空");
                }else if (!newPassword.getText().toString().trim().equals(enterPassword.getText().toString().trim())){
                    ToastUtils.show("密码不一致");
                }else {
                    // The loading overlay stays visible until the observer below gets a status
                    // other than LOADING.
                    sys_loding.setVisibility(View.VISIBLE);
                    loginViewModel.pullChangePassword(phone,newPassword.getText().toString().trim(),smsCode);
                }
            }
        });


        // With the activity as owner, the same LoginViewModel instance is returned again after a
        // configuration change.
        ViewModelProvider viewModelProvider = new ViewModelProvider(ForgetPassword1Activity.this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication()));


        loginViewModel = viewModelProvider.get(LoginViewModel.class);

        loginViewModel.getChangePassword().observe(ForgetPassword1Activity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                // LOADING updates are ignored. Any status other than ERROR is treated as success.
                if (resource.status != NetStatus.LOADING) {
                    sys_loding.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("修改密码失败:" + resource.message);
                    } else {
                        ToastUtils.show("修改密码成功");
                        // RESULT_OK is what makes ForgetPasswordActivity.onActivityResult finish
                        // the first step as well.
                        ForgetPassword1Activity.this.setResult(Activity.RESULT_OK);
                        ForgetPassword1Activity.this.finish();
                    }
                }
            }
        });
    }


}
