/*
 * SMS-code login page: the send button checks the phone field, disables itself and asks the
 * activity-scoped LoginViewModel to send a code. Three observers drive the UI. A countdown
 * observer shows the seconds left and re-enables the button when the count reaches zero. A
 * send-result observer toggles the loading dialog and reports the outcome. A login-result observer
 * follows the same path as the password page. On success, a user type of -1 opens the type-choice
 * dialog, which resubmits the phone and code with the chosen type; other types save the result
 * with an empty password and move to the main screen.
 */
package com.zy.cdx.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.LoginRegistChooseDialog1;
import com.zy.cdx.login.LoginActivity;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.login.LoginViewModel;

/**
 * 验证码登录
 */
public class Login2Fragment extends BaseFragment0 {

    private EditText login2_phonenumber;
    private EditText login2_code_editxt;

    private TextView login2_code_send;
    private TextView login2_regist;
    private TextView login2_login;

    private LoginViewModel loginViewModel;
    private BaseLoadingDialog LoadingDialog;
    private LoginRegistChooseDialog1 chooseDialog1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.login_fragment_login2, container, false);

        login2_phonenumber = layout.findViewById(R.id.login2_phonenumber);
        login2_code_editxt = layout.findViewById(R.id.login2_code_editxt);

        login2_code_send = layout.findViewById(R.id.login2_code_send);
        login2_regist = layout.findViewById(R.id.login2_regist);
        login2_login = layout.findViewById(R.id.login2_login);
        login2_code_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login2_phonenumber.getText().toString().trim().equals("")) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                // Disabling the button at once blocks repeat taps before the send result or the
                // countdown comes back.
                login2_code_send.setEnabled(false);
                // The first argument, 1, is passed unchanged to the ViewModel with the trimmed
                // phone number.
                loginViewModel.sendSmsCode(1, "" + login2_phonenumber.getText().toString().trim());
            }
        });
        login2_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity)getActivity()).goRigst();
            }
        });
        login2_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (login2_phonenumber.getText().toString().trim().equals("")) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                if (login2_code_editxt.getText().toString().trim().equals("")) {
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                // false with -1 marks a first attempt; showChooseDialog resends with true and the
                // picked type.
                loginViewModel.codeLogin(""+login2_phonenumber.getText().toString().trim(),""+login2_code_editxt.getText().toString().trim(),false,-1);
            }
        });
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(LoginViewModel.class);


        // A positive value keeps the button disabled and shows the seconds, for example 30 shows
        // "30秒". Zero or below restores the resend text and enables the button.
        loginViewModel.getCodeCountDown().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                System.out.println("显示当前倒计时"+integer);
                if (integer>0) {
                    login2_code_send.setEnabled(false);
                    login2_code_send.setText(integer+"秒");
                }else {
                    login2_code_send.setText("重新发送验证码");
                    login2_code_send.setEnabled(true);
                }
            }
        });

        // The dialog must exist before the next two observers are registered, because LiveData may
        // deliver a stored value during observe and both observers use the dialog.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }
        loginViewModel.getSmsCode().observe(getViewLifecycleOwner(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                System.out.println("显示当前验证码发送状态"+booleanNetResource.status);
                if (booleanNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    // The button is re-enabled after both success and failure; only the countdown
                    // observer disables it again, while its value is above zero.
                    login2_code_send.setEnabled(true);
                    if (booleanNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("发送成功"+booleanNetResource.message);
                    } else {
                        ToastUtils.show(booleanNetResource.message);
                    }
                }
            }
        });

        loginViewModel.getCodeLogin().observe(getViewLifecycleOwner(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                if (loginResultNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();

                    if (loginResultNetResource.status == NetStatus.SUCCESS) {
                        // A user type of -1 sends the user to the choice dialog instead of
                        // finishing login, as on the password page.
                        if (loginResultNetResource.data.getUserType()==-1) {
                               showChooseDialog();
                        }else {
                            ToastUtils.show("登录成功"+loginResultNetResource.message);
                            System.out.println("当前uid:"+loginResultNetResource.data.getUserKeyId());
                            // Code login has no password, so an empty string is saved in its
                            // place; the phone number is read from the field when the result
                            // arrives.
                            loginViewModel.setLoginResultSp(getContext(),loginResultNetResource.data,login2_phonenumber.getText().toString().trim(),"");
                            ((LoginActivity) getActivity()).goMainInfoActivity();
                        }

                    } else {
                        // For any status other than LOADING or SUCCESS, the toast shows the
                        // message carried by the NetResource.
                        ToastUtils.show(loginResultNetResource.message);
                    }
                }
            }
        });

    }

    /**
     * The dialog and its listener are created once. The listener rereads the phone and code fields
     * when a type is picked and calls codeLogin with true and that type. The isShowing check stops
     * a repeated -1 result from showing the dialog twice.
     */
    private void showChooseDialog() {
        if (chooseDialog1 == null) {
            chooseDialog1 = new LoginRegistChooseDialog1(getContext(), new LoginRegistChooseDialog1.onDialogListener() {
                @Override
                public void onTypeRegist(int type, String data) {
                    loginViewModel.codeLogin(""+login2_phonenumber.getText().toString().trim(),""+login2_code_editxt.getText().toString().trim(),true,type);
                }
            });
        }
        if (!chooseDialog1.isShowing())
            chooseDialog1.show();
    }
}
