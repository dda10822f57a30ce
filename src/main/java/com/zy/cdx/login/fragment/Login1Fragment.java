/*
 * Password login page: it checks the phone and password fields, then calls passLogin on a
 * LoginViewModel scoped to the host activity, so the code-login page shares the same instance. The
 * getPassLogin observer shows a loading dialog while the request runs and dismisses it once the
 * request ends. On success, a user type of -1 opens a type-choice dialog, and that dialog
 * resubmits the same credentials with the chosen type; any other type saves the result and asks
 * LoginActivity to open the main screen. Click handlers are set in onCreateView but use the
 * ViewModel assigned in onViewCreated, which runs right after it.
 */
package com.zy.cdx.login.fragment;

import android.content.Intent;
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
import com.zy.cdx.safe.ForgetPasswordActivity;
import com.zy.cdx.viewmodel.login.LoginViewModel;

/**
 * 密码登录
 */
public class Login1Fragment extends BaseFragment0 {

    private TextView login1_forget;

    private TextView login1_regist;
    private TextView login1_login;

    private EditText login1_phonenumber;
    private EditText login1_password;


    private LoginViewModel loginViewModel;
    private BaseLoadingDialog LoadingDialog;
    private LoginRegistChooseDialog1 chooseDialog1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.login_fragment_login1, container, false);

        login1_regist = layout.findViewById(R.id.login1_regist);
        login1_login = layout.findViewById(R.id.login1_login);
        login1_phonenumber = layout.findViewById(R.id.login1_phonenumber);
        login1_password = layout.findViewById(R.id.login1_password);
        login1_forget = layout.findViewById(R.id.login1_forget);
        login1_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        // The cast requires the host activity to be LoginActivity; any other host throws
        // ClassCastException here.
        login1_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity)getActivity()).goRigst();
            }
        });
        login1_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim, a field holding only spaces counts as empty and the request is
                // not sent.
                if (login1_phonenumber.getText().toString().trim().equals("")) {
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                if (login1_password.getText().toString().trim().equals("")) {
                    ToastUtils.show("密码不能为空");
                    return;
                }
                // false with -1 marks a first attempt with no type chosen; showChooseDialog
                // resends with true and the picked type.
                loginViewModel.passLogin("" + login1_phonenumber.getText().toString().trim(), "" + login1_password.getText().toString().trim(),false,-1);
            }
        });

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to requireActivity gives the same ViewModel to both login pages. LiveData hands
        // its latest value to a new observer, so a recreated view replays the last result.
        loginViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(LoginViewModel.class);
        // The dialog is built once per fragment instance and reused when the view is recreated.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }

        loginViewModel.getPassLogin().observe(getViewLifecycleOwner(), new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                // Only LOADING shows the dialog, guarded so it is not shown twice; every other
                // status dismisses it before the result is handled.
                if (loginResultNetResource.status== NetStatus.LOADING){
                    if (!LoadingDialog.isShowing()){
                        LoadingDialog.show();
                    }
                }else {
                    LoadingDialog.dismiss();
                    if (loginResultNetResource.status== NetStatus.SUCCESS){
                        // A user type of -1 sends the user to the choice dialog instead of
                        // finishing login.
                        if (loginResultNetResource.data.getUserType()==-1) {
                            showChooseDialog();
                        }else {
                            ToastUtils.show("登录成功");
                            System.out.println("当前uid:"+loginResultNetResource.data.getUserKeyId());
                            // The phone and password saved here are read from the fields when the
                            // result arrives, not when the request was sent.
                            loginViewModel.setLoginResultSp(getContext(),loginResultNetResource.data,login1_phonenumber.getText().toString().trim(),""+login1_password.getText().toString().trim());
                            ((LoginActivity) getActivity()).goMainInfoActivity();
                        }
                    }else {
                        // For any status other than LOADING or SUCCESS, the toast shows the
                        // message carried by the NetResource.
                        ToastUtils.show(loginResultNetResource.message);
                    }
                }
            }
        });
    }

    /**
     * The dialog and its listener are created once. The listener reads the fields again when a
     * type is picked, and the isShowing check stops a repeated -1 result from showing the dialog
     * twice.
     */
    private void showChooseDialog() {
        if (chooseDialog1 == null) {
            chooseDialog1 = new LoginRegistChooseDialog1(getContext(), new LoginRegistChooseDialog1.onDialogListener() {
                @Override
                public void onTypeRegist(int type, String data) {
                    loginViewModel.passLogin("" + login1_phonenumber.getText().toString().trim(), "" + login1_password.getText().toString().trim(),true,type);
                }
            });
        }
        if (!chooseDialog1.isShowing())
            chooseDialog1.show();
    }
}
