/*
 * Builds the registration screen: phone, SMS code and password fields, an agreement checkbox and a
 * line of tappable agreement titles. Taps validate the input and call the activity-scoped
 * LoginViewModel, which sends the code or makes the family or work registration call depending on
 * type. Results come back through LiveData observers set up in onViewCreated. Those observers
 * share one loading dialog and drive the code button's countdown text. On success they clear the
 * form and switch the host LoginActivity back to its login screen.
 */
package com.zy.cdx.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.login.LoginActivity;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.MyClickText;

/**
 * 注册界面
 */
public class Regist0Fragment extends BaseFragment0 implements MyClickText.onRecyclerViewListener {
    private TextView regist_login;
    private TextView regist_submit;
    private EditText regist_phonenumber;
    private TextView regist_code;
    private EditText regist_code_editext;
    private EditText regist_password;
    private LoginViewModel loginViewModel;
    private BaseLoadingDialog LoadingDialog;
    /**
     * Any value other than 1 or 2 makes submit send nothing, while the first agreement link treats
     * every value other than 1 like 2.
     */
    private int type=1;//1家长，2接送员
    private CheckBox isAgreen;
    private TextView text_agreen;
    /**
     * These hold the last resource each observer handled, compared by reference. A value that
     * LiveData redelivers to a new view observer is skipped instead of being toasted or acted on
     * twice, because these fields live on the fragment and outlive its view.
     */
    private NetResource<Boolean> lastSmsCode;
    private NetResource<String> lastFamilyRegist;
    private NetResource<String> lastWorkRegist;
    /**
     * Type is read only when submit or the first agreement link is tapped, so it must be set
     * before those taps and may change while the view is shown.
     */
    public void setType(int type){
        this.type=type;
        System.out.println("当前type:"+type);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.login_fragment_regist0, container, false);
        regist_phonenumber = inflate.findViewById(R.id.regist_phonenumber);
        regist_code = inflate.findViewById(R.id.regist_code);
        regist_code_editext = inflate.findViewById(R.id.regist_code_editext);
        regist_login = inflate.findViewById(R.id.regist_login);
        regist_submit = inflate.findViewById(R.id.regist_submit);
        regist_password = inflate.findViewById(R.id.regist_password);
        isAgreen=inflate.findViewById(R.id.isAgreen);
        text_agreen=inflate.findViewById(R.id.text_agreen);
        SpannableStringBuilder builder = new SpannableStringBuilder("注册/登陆即代表同意《用户服务协议》及《隐私协议》");
        // This span starts at index 10, the opening bracket of the first title, with 17 as its
        // exclusive end. The 0 and 1 given to the two spans match the branches in onMyClick.
        builder.setSpan(new MyClickText(getContext(), 0, this), 10, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 25 characters long, so this span covers indices 19 to 25, the whole last
        // bracketed title.
        builder.setSpan(new MyClickText(getContext(), 1, this), builder.length()-6, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the clickable spans receive taps; the transparent highlight
        // hides the pressed-link colour.
        text_agreen.setMovementMethod(LinkMovementMethod.getInstance());
        text_agreen.setHighlightColor(getResources().getColor(R.color.color_transparent));
        text_agreen.setText(builder);
        regist_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim, input made only of whitespace counts as empty.
                if (regist_phonenumber.getText().toString().trim().equals("")){
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                // The button is disabled at once to block repeat requests. The SMS observer and
                // the countdown observer re-enable it later.
                regist_code.setEnabled(false);
                loginViewModel.sendSmsCode(2,regist_phonenumber.getText().toString().trim()+"");
            }
        });
        // The cast assumes the host is LoginActivity; any other host would throw
        // ClassCastException.
        regist_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity)getActivity()).goLogin();
            }
        });
        regist_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order phone, password, code, agreement. The first failure
                // shows its toast and returns, so each tap shows at most one message.
                if (regist_phonenumber.getText().toString().trim().equals("")){
                    ToastUtils.show("手机号不能为空");
                    return;
                }
                if (regist_password.getText().toString().trim().equals("")){
                    ToastUtils.show("密码不能为空");
                    return;
                }
                if (regist_code_editext.getText().toString().trim().equals("")){
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                if (!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读《接送帮平台个人信息保护及隐私政策》,勾选即同意方可使用app");
                    return;
                }
                // Both calls take phone, password and code in that order. A type outside 1 and 2
                // falls through with no request and no toast.
                if (type==1){
                    loginViewModel.familyRegist(regist_phonenumber.getText().toString().trim()+"",regist_password.getText().toString().trim()+"",regist_code_editext.getText().toString().trim()+"");
                }else if (type==2){
                    loginViewModel.workRegist(regist_phonenumber.getText().toString().trim()+"",regist_password.getText().toString().trim()+"",regist_code_editext.getText().toString().trim()+"");
                }
            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the activity keeps one ViewModel instance for the activity's lifetime. It is
        // shared with anything else that fetches it from that activity, so its LiveData values
        // outlive this view.
        loginViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(LoginViewModel.class);
        // Any count above zero, for example 59, shows as "59秒" and keeps the button disabled. Zero
        // or less restores the resend text and enables the button.
        loginViewModel.getCodeCountDown().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                System.out.println("显示当前倒计时" + integer);
                if (integer > 0) {
                    regist_code.setEnabled(false);
                    regist_code.setText(integer + "秒");
                } else {
                    regist_code.setText("重新发送验证码");
                    regist_code.setEnabled(true);
                }
            }
        });
        // The dialog is created once per fragment instance and reused by all three observers. The
        // isShowing checks keep a second request from showing it again while it is already open.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }
        loginViewModel.getSmsCode().observe(getViewLifecycleOwner(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                if (booleanNetResource == lastSmsCode) {
                    return;
                }
                lastSmsCode = booleanNetResource;
                System.out.println("显示当前验证码发送状态" + booleanNetResource.status);
                if (booleanNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    // Any status other than LOADING ends the request. The dialog closes and the
                    // code button is re-enabled whether the request succeeded or failed. On
                    // success the server message is appended to the toast text.
                    LoadingDialog.dismiss();
                    regist_code.setEnabled(true);
                    if (booleanNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("发送成功" + booleanNetResource.message);
                    } else {
                        ToastUtils.show(booleanNetResource.message);
                    }
                }
            }
        });
        // The family and work observers behave the same way, differing only in which LiveData they
        // watch.
        loginViewModel.getFamilyRegist().observe(getViewLifecycleOwner(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> booleanNetResource) {
                if (booleanNetResource == lastFamilyRegist) {
                    return;
                }
                lastFamilyRegist = booleanNetResource;
                if (booleanNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (booleanNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("注册成功");
                        // The fields are cleared before switching to login, so the form is empty
                        // if the user comes back. The switch needs a LoginActivity host.
                        regist_phonenumber.setText("");
                        regist_password.setText("");
                        regist_code_editext.setText("");
                        ((LoginActivity)getActivity()).goLogin();
                    } else {
                        ToastUtils.show(booleanNetResource.message);
                    }
                }
            }
        });
        loginViewModel.getWorkRegist().observe(getViewLifecycleOwner(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> booleanNetResource) {
                if (booleanNetResource == lastWorkRegist) {
                    return;
                }
                lastWorkRegist = booleanNetResource;
                if (booleanNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (booleanNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("注册成功");

                        // This is the same success path as the family registration: clear the
                        // form, then return to login.
                        regist_phonenumber.setText("");
                        regist_password.setText("");
                        regist_code_editext.setText("");
                        ((LoginActivity)getActivity()).goLogin();
                    } else {
                        ToastUtils.show(booleanNetResource.message);
                    }
                }
            }
        });
    }

    @Override
    public void onMyClick(int postion) {
        // Position 0 opens the user agreement for the current type: type 1 gets the family page
        // and every other type gets the worker page. Position 1 opens the privacy policy page. Any
        // other position does nothing.
        if(postion==0){
            if (type==1){
                // Each branch starts WebActivity with the page address in the "url" extra and the
                // display title in the "title" extra.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","http://api.service.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
                intent.putExtra("title","家长用户协议");
                startActivity(intent);
            }else{
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url","http://api.service.example/Views?keyId=617064ee-3eba-b360-00fe-30674649c421");
                intent.putExtra("title","接送员用户协议");
                startActivity(intent);
            }
        }else if(postion==1){
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url","http://api.service.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
            intent.putExtra("title","接送帮平台个人信息保护及隐私政策");
            startActivity(intent);
        }
    }
}
