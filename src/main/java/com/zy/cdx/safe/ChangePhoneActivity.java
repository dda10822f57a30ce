/*
 * Screen for changing the account's phone number through LoginViewModel. The code button checks
 * that the number is not blank, disables itself and requests an SMS code of type 4. The countdown
 * LiveData then drives the button text and re-enables the button at zero. The confirm button
 * checks both fields and submits them, and a successful change closes the screen.
 */
package com.zy.cdx.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 			修改手机号: the new number gets an SMS code (type 4) and is sent with it.
 */
public class ChangePhoneActivity extends BaseActivity2gener {

    private LoginViewModel loginViewModel;
    private EditText new_phone, code_sms;
    private TextView code_btn;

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
        code_sms = findViewById(R.id.code_sms);
        code_btn = findViewById(R.id.code_btn);
        code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blankness is checked, after trimming spaces.
                if (new_phone.getText().toString().trim().equals("")) {
                    ToastUtils.show("手机号不能为空");
                } else {
                    // Disabled before the request so that a second tap cannot send again. Only the
                    // countdown observer enables it again.
                    code_btn.setEnabled(false);
                    loginViewModel.sendSmsCode(4, new_phone.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.change_phone_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new_phone.getText().toString().trim().equals("")) {
                    ToastUtils.show("手机号不能为空");
                } else if (code_sms.getText().toString().trim().equals("")) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    loginViewModel.pullChangePhone(new_phone.getText().toString().trim(), code_sms.getText().toString().trim());
                }
            }
        });

        // Assigned after the click listeners are set up, but clicks can arrive only once onCreate
        // returns, so it is set before any listener uses it.
        loginViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginViewModel.class);
        loginViewModel.getCodeCountDown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    code_btn.setEnabled(false);
                    // Shows the whole seconds left, so 42 becomes 42秒.
                    code_btn.setText(integer + "秒");
                } else {
                    // At zero or below, the button shows the resend label and is enabled again.
                    code_btn.setText("重新发送验证码");
                    code_btn.setEnabled(true);
                }
            }
        });
        loginViewModel.getSmsCode().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resource) {
                // LOADING updates are ignored. Any other status except ERROR counts as success,
                // and the server message is appended to the success text.
                if (resource.status != NetStatus.LOADING) {
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("验证码发送失败:" + resource.message);
                    } else {
                        ToastUtils.show("验证码发送成功" + resource.message);
                    }
                }
            }
        });
        loginViewModel.getChangePhone().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                if (resource.status != NetStatus.LOADING) {
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("修改手机号失败:" + resource.message);
                    } else {
                        ToastUtils.show("修改手机号成功");
                        // Closes only on success; on error both fields keep their text for another
                        // try.
                        finish();
                    }
                }
            }
        });
    }
}
