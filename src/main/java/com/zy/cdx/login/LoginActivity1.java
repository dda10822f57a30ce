/*
 * Runs a login screen that starts a one-key carrier verification through SecVerify when it is
 * created and again when the login button is pressed, with WeChat authorization and a separate
 * login screen as the other routes. Every entry point first requires the agreement checkbox to be
 * ticked. A completed verification hands the operator tokens to LoginViewModel. The LiveData it
 * exposes is observed here: it shows or hides the loading dialog, then either saves the result and
 * routes by user type and profile state, or opens a choice dialog that resubmits the same tokens
 * with a chosen type. Static fields of MyLoginAdapter are read in the SDK callbacks to restore the
 * phone number and checkbox state and to decide where to go next.
 */
package com.zy.cdx.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.LoginRegistChooseDialog1;
import com.zy.cdx.login.adapter.MyLoginAdapter;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.MyClickText;

/**
 * Implements MyClickText's listener so that taps on the agreement spans built in onCreate come
 * back to onMyClick with their tag.
 */
public class LoginActivity1 extends BaseActivity1full implements MyClickText.onRecyclerViewListener {

    private TextView bottomTextview;
    private TextView login1_regist;
    private CheckBox isAgreen;
    private TextView login1_login;
    private TextView title_txt;
    /**
     * One loading dialog shared by the LiveData observer and every SecVerify callback; it is
     * created in onCreate and again lazily in onekeyLogin, so both paths can rely on it.
     */
    private BaseLoadingDialog LoadingDialog;
    private TextView text_agreen;
    private ImageView wechat_login;
    private LoginRegistChooseDialog1 chooseDialog1;
    private LoginViewModel loginViewModel;
    private MyLoginAdapter myLoginAdapter;
    /**
     * Written by onekeyLogin just before SecVerify.verify, together with myloginIschecked below;
     * being static, they can be read without a reference to this activity.
     */
    public static boolean isNeedLogin;
    public static boolean myloginIschecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login_activity1);
        bottomTextview = findViewById(R.id.bottom_textview);
        login1_login = findViewById(R.id.login1_login);
        isAgreen = findViewById(R.id.isAgreen);
        text_agreen = findViewById(R.id.text_agreen);
        title_txt = findViewById(R.id.title_txt);
        wechat_login = findViewById(R.id.wechat_login);
        login1_regist = findViewById(R.id.login1_regist);

        login1_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same agreement gate as the login and WeChat buttons; finish() removes this
                // screen, so going back from LoginActivity does not return here.
                if (!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读《接送帮平台个人信息保护及隐私政策》,勾选代表您已知晓并同意该内容");
                    return;
                }

                Intent intent = new Intent(LoginActivity1.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        System.out.println("当前手机卡号返回：" + OperatorUtils.getCellularOperatorType());
        // The operator type is fetched again for each comparison. The values 1 to 3 select the
        // three carrier labels, -1 means no SIM card and -2 means mobile data is off, and anything
        // else shows a generic error.
        if (OperatorUtils.getCellularOperatorType() == 3) {
            title_txt.setText("中国电信提供认证服务");
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            title_txt.setText("中国联通提供认证服务");
        } else if (OperatorUtils.getCellularOperatorType() == 1) {
            title_txt.setText("中国移动提供认证服务");
        } else if (OperatorUtils.getCellularOperatorType() == -1) {
            title_txt.setText("未检测到SIM卡");
        } else if (OperatorUtils.getCellularOperatorType() == -2) {
            title_txt.setText("数据流量未打开");
        } else {
            title_txt.setText("未知错误");
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册/登录前请仔细阅读《用户协议》和《个人信息保护及隐私政策》,勾选代表您已知晓并同意该内容");
        // The offsets select the bracketed titles in the text above: eleven characters precede 《,
        // so 11..17 covers 《用户协议》 (six characters), and 18..31 covers the 13 characters of the
        // privacy-policy title after 和. Editing the sentence means recounting these offsets.
        builder.setSpan(new MyClickText(this, 0,this), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new MyClickText(this, 2,this), 18, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the clickable spans receive no touches; the transparent
        // highlight hides the pressed-span background.
        text_agreen.setMovementMethod(LinkMovementMethod.getInstance());
        text_agreen.setHighlightColor(getResources().getColor(R.color.color_transparent));
        text_agreen.setText(builder);

        login1_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读《接送帮平台个人信息保护及隐私政策》,勾选代表您已知晓并同意该内容");
                    return;
                }
                System.out.println("开始调用：。。。。。。。。。。。。。。。。。。。。");
                // true marks a user-initiated attempt, unlike the automatic attempt at the end of
                // onCreate, which passes false.
                onekeyLogin(true);
            }
        });

        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击微信登录按钮");
                if (!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读《接送帮平台个人信息保护及隐私政策》,勾选代表您已知晓并同意该内容");
                    return;
                }

                // Failures from the WeChat SDK are only printed, so the screen stays as it is if
                // the request cannot be sent.
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity1.this, null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";//固定值
                    req.state = "wechat_sdk_demo_test";//用于保持请求和回调的状态，授权请求后原样带回给第三方
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(this);
        }

        // The activity-scoped provider returns the same LoginViewModel after a configuration
        // change, so the observer below reattaches to the same LiveData.
        loginViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(LoginViewModel.class);

        loginViewModel.getOnkeylogin().observe(this, new Observer<NetResource<LoginResult>>() {
            @Override
            public void onChanged(NetResource<LoginResult> loginResultNetResource) {
                // LOADING only shows the dialog if it is not already visible; any other status
                // dismisses it before the result is read.
                if (loginResultNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (loginResultNetResource.status == NetStatus.SUCCESS) {
                        // A success whose user type is -1 is not treated as a login: its mob
                        // tokens go to the choice dialog instead, as they also do for a failure
                        // with code -2.
                        if (loginResultNetResource.data.getUserType() == -1){
                            showChooseDialog(loginResultNetResource.data.getMobOptoken(),loginResultNetResource.data.getMobToken(),loginResultNetResource.data.getMobOperrator());
                        }else {
                            ToastUtils.show("登录成功");
                            System.out.println("当前uid:" + loginResultNetResource.data.getUserKeyId());
                            // The result is saved before goMainInfoActivity, which routes from
                            // SpUserUtils.getUserInfo rather than from this response.
                            loginViewModel.setLoginResultSp(LoginActivity1.this, loginResultNetResource.data, "", "");
                            goMainInfoActivity();
                        }
                    } else {
                        if (loginResultNetResource.code == -2){
                            showChooseDialog(loginResultNetResource.data.getMobOptoken(),loginResultNetResource.data.getMobToken(),loginResultNetResource.data.getMobOperrator());
                        }else {
                            ToastUtils.show("登录失败："+loginResultNetResource.message);
                        }
                    }
                }
            }
        });

        // SDK setup has to come before the verify call at the end of onCreate: an empty View as
        // the loading view, MyLoginAdapter as the authorization-page adapter, and automatic
        // closing of that page after login and after choosing another login.
        CustomUIRegister.setCustomizeLoadingView(new View(this));

        SecVerify.setAdapterClass(MyLoginAdapter.class);
        SecVerify.autoFinishOAuthPage(true);
        SecVerify.otherLoginAutoFinishOAuthPage(true);

        onekeyLogin(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait orientation is requested on both resume and pause.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onPause() {
        super.onPause();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void setNavigationBarHeight(int navigationBarHeight) {
        // A navigation bar height is applied to the bottom spacer only once onCreate has found it;
        // the cast assumes its parent is a LinearLayout.
        if (bottomTextview != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            params.height = navigationBarHeight;//设置当前控件布局的高度
            bottomTextview.setLayoutParams(params);//将设置好的布局参数应用到控件中
        }
    }

    public static void updata(String tip) {

    }

    /**
     * Shows the loading dialog, records the request flag and checkbox state, then starts
     * verification; the result arrives in one of the four callbacks below, which each dismiss the
     * dialog or hand off to the view model.
     */
    private void onekeyLogin(boolean need) {
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(this);
        }

        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show();
        }

        myloginIschecked = isAgreen.isChecked();
        isNeedLogin = need;

        SecVerify.verify(new VerifyCallback() {
            // Three branches: the WeChat flag sends a WeChat auth request and closes this screen
            // after 500 ms; isYinsi closes it at once; otherwise it opens LoginActivity after 500
            // ms and closes itself.
            @Override
            public void onOtherLogin() {
                //点击切换账号按钮事件

                if (LoadingDialog != null) {
                    LoadingDialog.dismiss();
                }

                System.out.println("当前登录状态：其他登录");
                if (MyLoginAdapter.phoneNumber != null && !MyLoginAdapter.phoneNumber.equals("")) {
                    title_txt.setText(MyLoginAdapter.phoneNumber);
                }
                isAgreen.setChecked(MyLoginAdapter.isChecked);
                // The flag is cleared before the request is sent, so a later callback will not
                // repeat it.
                if (MyLoginAdapter.isWechat) {
                    MyLoginAdapter.isWechat = false;
                    try {
                        IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity1.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";//固定值
                        req.state = "wechat_sdk_demo_test";//用于保持请求和回调的状态，授权请求后原样带回给第三方
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    if (MyLoginAdapter.isYinsi) {
                        finish();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LoginActivity1.this, LoginActivity.class);
                                // With CLEAR_TOP, an existing LoginActivity in the task is brought
                                // forward and the activities above it are cleared, rather than a
                                // second one being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    }
                }

            }

            // Dismissal is wrapped in try/catch because the dialog may no longer be attached to a
            // window by then; the screen closes either way.
            @Override
            public void onUserCanceled() {
                // 用户取消授权
                if (LoadingDialog != null) {
                    try {
                        LoadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();

                System.out.println("当前登录状态：取消登录");
            }

            /**
             *  verify() 成功时回调，data 中含所需的 token 值
             */
            @Override
            public void onComplete(VerifyResult data) {
                // Restores the phone number and checkbox state from MyLoginAdapter, then sends the
                // opToken, token and operator with type -1; the observer in onCreate handles the
                // reply.
                System.out.println("当前登录状态：登录成功");
                if (MyLoginAdapter.isWechat) {
                    MyLoginAdapter.isWechat = false;
                }
                if (MyLoginAdapter.phoneNumber != null && !MyLoginAdapter.phoneNumber.equals("")) {
                    title_txt.setText(MyLoginAdapter.phoneNumber);
                }
                isAgreen.setChecked(MyLoginAdapter.isChecked);
                System.out.println("   Operator:  " + data.getOperator());
                loginViewModel.pullOnkeyLogjin(data.getOpToken(), data.getToken(), data.getOperator(),-1);

            }

            /**
             *  verify() 出错时回调
             */
            @Override
            public void onFailure(VerifyException e) {
                // Unlike onComplete, the checkbox is only restored when isInit is set, and that
                // flag is cleared, so this happens once. The screen stays open with the loading
                // dialog dismissed.
                if (MyLoginAdapter.isWechat) {
                    MyLoginAdapter.isWechat = false;
                }
                if (MyLoginAdapter.phoneNumber != null && !MyLoginAdapter.phoneNumber.equals("")) {
                    title_txt.setText(MyLoginAdapter.phoneNumber);
                }
                if (MyLoginAdapter.isInit) {
                    MyLoginAdapter.isInit = false;
                    isAgreen.setChecked(MyLoginAdapter.isChecked);
                }
                System.out.println("当前登录状态：登陆失败" + MyLoginAdapter.isChecked);
                System.out.println("当前登录状态：登陆失败" + e.getCode());
                System.out.println("当前登录状态：登陆失败" + e.getCause());
                if (LoadingDialog != null) {
                    try {
                        LoadingDialog.dismiss();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    public void onMyClick(int tag) {
        // Tags 0 and 2 are the ones attached to the agreement spans in onCreate; any other tag
        // opens nothing.
        if (tag == 0) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "http://api.app.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
            intent.putExtra("title", "家长用户协议");
            startActivity(intent);
        } else if (tag == 1) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "http://api.app.example/Views?keyId=617064ee-3eba-b360-00fe-30674649c421");
            intent.putExtra("title", "接送员用户协议");
            startActivity(intent);
        } else if (tag == 2) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "http://api.app.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
            intent.putExtra("title", "接送帮平台个人信息保护及隐私政策");
            startActivity(intent);
        }
    }

    /**
     * Routes on the saved user. Type 1 goes to MainActivity0 or to family info submission. Type 2
     * needs both info and real-name status, so info=true and realName=false opens
     * M0RealNameActivity with source 0. A null user or another type leaves this screen open,
     * because finish() runs only in the two typed branches.
     */
    public void goMainInfoActivity() {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getUserType() == 1) {
                if (userInfo.isInfo()) {
                    startActivity(new Intent(this, MainActivity0.class));
                } else {
                    startActivity(new Intent(this, InfoFamilySubmitActivity.class));
                }
                finish();
            } else if (userInfo.getUserType() == 2) {
                if (userInfo.isInfo()) {
                    if (userInfo.isRealName()) {
                        startActivity(new Intent(this, MainActivity1.class));
                    } else {
                        Intent realnameA = new Intent(this, M0RealNameActivity.class);
                        realnameA.putExtra("source", 0);
                        startActivity(realnameA);
                    }
                } else {
                    startActivity(new Intent(this, InfoWorkSubmitActivity.class));
                }
                finish();
            }
        }

    }

    private void showChooseDialog(String optoken,String token,String operrator) {
        // The dialog is rebuilt whenever it is not visible, so it holds the latest tokens. It is only
        // shown if it is not already visible, and the chosen type goes back to pullOnkeyLogjin with the tokens.
        if (chooseDialog1 == null || !chooseDialog1.isShowing()) {
            chooseDialog1 = new LoginRegistChooseDialog1(this, new LoginRegistChooseDialog1.onDialogListener() {
                @Override
                public void onTypeRegist(int type, String data) {
                    // The type chosen in the dialog replaces the -1 that onComplete sends, and it
                    // goes out with the same three tokens.
                    loginViewModel.pullOnkeyLogjin(optoken, token, operrator, type);
                }

            });
        }
        if (!chooseDialog1.isShowing()) {
            chooseDialog1.show();
        }

    }
}
