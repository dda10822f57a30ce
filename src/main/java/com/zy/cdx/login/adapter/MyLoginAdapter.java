/*
 * Customizes the SecVerify one-tap login page by hiding the SDK's own body and title and inflating
 * a custom layout into the SDK container. The custom layout's buttons drive the SDK's hidden
 * controls. Each forwarded action first requires the custom agreement checkbox, then ticks the
 * SDK's agreement checkbox and performs a click on the hidden login button or the switch-account
 * text. onCreate builds the views and the window styling, onResume copies the masked phone number
 * in and rebinds login, and onDestroy closes the SDK page. User choices are kept in public static
 * fields, so they outlive the adapter instance and other classes can read them.
 */
package com.zy.cdx.login.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.AgreementPage;
import com.mob.secverify.ui.component.LoginAdapter;
import com.zy.cdx.R;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.login.OperatorUtils;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.MyClickText;

/**
 * Implements MyClickText's listener interface so the adapter itself can be handed to each
 * agreement span in init and handle onMyClick.
 */
public class MyLoginAdapter extends LoginAdapter implements MyClickText.onRecyclerViewListener {

    /**
     * Root of the inflated custom layout; it is assigned in init and searched by id in onResume,
     * so onResume depends on init having run first.
     */
    private View contentView;
    private ImageView wechat_login;
    /**
     * Static flags keep their values across adapter instances for the life of the process; isInit
     * turns true near the end of init, once the agreement text is set.
     */
    public static boolean isInit=false;
    /**
     * True when the wechat_login button started the switch and false when login1_regist did; it is
     * written just before the forwarded click.
     */
    public static boolean isWechat=false;


    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private RelativeLayout rlTitle;
    /**
     * These SDK controls sit inside the hidden body, and the custom buttons trigger them with
     * performClick, which runs their click handlers even though the views are not shown.
     */
    private Button btnLogin;
    private TextView btnOhter;
    private TextView tvSecurityPhone;
    /**
     * The SDK's own agreement checkbox; it is set to checked before each forwarded click.
     */
    private CheckBox cbAgreement;
    /**
     * Checkbox in the custom layout; every custom button tests it before forwarding anything to
     * the SDK.
     */
    private CheckBox isAgreen;
    private String operator;
    private Activity activity;
    private TextView text_agreen;
    private String url;

    private TextView tvOwnPhone;
    private TextView tvAgreement;



    /**
     * Mirrors the custom checkbox state; it starts true and is overwritten from
     * LoginActivity1.myloginIschecked at the end of init.
     */
    public static boolean isChecked=true;
    public static boolean isYinsi=false;


    /**
     * Masked number last shown on the page, refreshed on every onResume; it is an empty string
     * until the first resume.
     */
    public static String phoneNumber="";


    @Override
    public void onCreate() {
        super.onCreate();
        // init must run before setImmTheme, which uses the activity and vgContainer that init
        // assigns; in the reverse order both would still be null.
        init();
        setImmTheme();
        // Locks the hosting activity to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);





    }

    private void init(){
        vgBody = getBodyView();
        // The cast requires the SDK container to be a LinearLayout, and the
        // LinearLayout.LayoutParams used in addView below depend on that.
        vgContainer = (LinearLayout) getContainerView();

        activity = getActivity();
        rlTitle = getTitlelayout();

        btnLogin = getLoginBtn();
        btnOhter = getSwitchAccText();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();

        // Hiding the SDK body and title leaves only the custom layout visible, while the controls
        // inside them stay usable for the forwarded clicks.
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);

        // Inflated without a parent, so its sizing comes from bodyParams at addView, making it
        // fill the container in both directions.
        contentView = View.inflate(activity, R.layout.login_login_activity2, null);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.addView(contentView,bodyParams);

        wechat_login= contentView.findViewById(R.id.wechat_login);
        wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("当前点击了其他登录");
                // isAgreen is looked up further down in init, but this runs only on a tap after
                // init has finished, so it is assigned by then.
                if(isAgreen.isChecked()){
                    // The flags are written before performClick, so code that reacts to the switch
                    // can tell which button started it.
                    MyLoginAdapter.isWechat=true;
                    MyLoginAdapter.isChecked=isAgreen.isChecked();
                    cbAgreement.setChecked(true);
                    btnOhter.performClick();

                }else{
                    ToastUtils.show("请您仔细阅读《接送帮平台个人信息保护及隐私政策》");
                }

            }
        });
        contentView.findViewById(R.id.login1_regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("当前点击了其他登录");
                // Same gate as wechat_login, but it clears both isWechat and isYinsi before
                // forwarding the same switch-account click.
                if(isAgreen.isChecked()){
                    MyLoginAdapter.isWechat=false;
                    MyLoginAdapter.isYinsi=false;
                    MyLoginAdapter.isChecked=isAgreen.isChecked();
                    cbAgreement.setChecked(true);
                    btnOhter.performClick();

                }else{
                    ToastUtils.show("请您仔细阅读《接送帮平台个人信息保护及隐私政策》");
                }

            }
        });
        isAgreen=contentView.findViewById(R.id.isAgreen);
        text_agreen=contentView.findViewById(R.id.text_agreen);
        // The span offsets below index into this exact string: 11 to 17 covers the first bracketed
        // title (six characters including both brackets), and 18 to 31 covers the second (thirteen
        // characters), so changing the wording means recomputing both ranges.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("注册/登录前请仔细阅读《用户协议》和《个人信息保护及隐私政策》,勾选代表您已知晓并同意该内容");
        // Each span gets an index and this adapter as its listener; 0 and 2 match the onMyClick
        // branches that open the user agreement and the privacy policy.
        spannableString.setSpan(new MyClickText(getActivity(), 0, this), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickText(getActivity(), 2, this), 18, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to its clickable spans; without it,
        // tapping the titles does nothing.
        text_agreen.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped title from flashing a selection background.
        text_agreen.setHighlightColor(getActivity().getResources().getColor(R.color.color_transparent));
        text_agreen.setText(spannableString);
        isInit=true;
        // Restores the consent choice from LoginActivity1, so the checkbox and isChecked agree
        // whenever the page is rebuilt.
        isAgreen.setChecked(LoginActivity1.myloginIschecked);
        isChecked=LoginActivity1.myloginIschecked;



    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the shown number and the login listener are refreshed each time
        // the page comes back.
        TextView phone = contentView.findViewById(R.id.phone);
        // The number is copied from the SDK's security phone view because that view sits in the
        // hidden body.
        phone.setText(getSecurityPhoneText().getText());
        MyLoginAdapter.phoneNumber=getSecurityPhoneText().getText().toString();
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LoginActivity1.updata(phone.getText().toString());

        contentView.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("当前登录状态：登陆失败0："+isAgreen.isChecked());
                // Login is forwarded only while the custom checkbox is ticked; otherwise a toast
                // asks the user to read and accept the policy.
                if(isAgreen.isChecked()){
                    isChecked = isAgreen.isChecked();
                    System.out.println("当前登录状态：登陆失败1："+isChecked);

                    cbAgreement.setChecked(true);
                    btnLogin.performClick();
                }else{
                    ToastUtils.show("请仔细阅读《接送帮平台个人信息保护及隐私政策》,勾选即同意方可使用app");
                }

            }
        });
        // When LoginActivity1.isNeedLogin is set, login is forwarded as soon as the page resumes,
        // without the isAgreen test; isChecked still records the checkbox state at that moment.
        if(LoginActivity1.isNeedLogin){
            isChecked = isAgreen.isChecked();
            cbAgreement.setChecked(true);
            btnLogin.performClick();
        }


    }



    private SpannableString buildSpanString() {
        String operator = "";
        // 如需自定义协议运营商条款的样式，请参照以下代码片段
        if (OperatorUtils.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            operator = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            operator = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            operator = "《中国电信认证服务条款》";
        }
        //最终组装的协议文本，按照自己的页面适当调整。
        String secondPrivacy = "《自有隐私协议》";
        String text = "登录即同意" + operator + "及《自有隐私协议》和《自有服务策略》、《其他隐私协议》并授权秒验使用本机号码登录";
        //协议文本的颜色
        int btnColor = MobSDK.getContext().getResources().getColor(R.color.black);
        //协议条款一的颜色
        int firstColor = Color.parseColor("#FFFE7A4E");
        //协议条款二的颜色
        int secondColor = Color.parseColor("#FF4E96FF");
        //协议条款三的颜色
        int thirdColor = Color.parseColor("#FF4E96FF");
        //协议条款四的颜色
        int fourthColor = Color.parseColor("#FFFE7A4E");
        SpannableString ss = new SpannableString(text);
        //设置协议文本的起始坐标
        int operatorStart = text.indexOf(operator);
        //设置文本的颜色
        ss.setSpan(new ForegroundColorSpan(btnColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //事件的响应
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                //跳转到运营商协议
                gotoAgreementPage(url, "");
            }
        }, operatorStart, operatorStart + operator.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(firstColor), operatorStart, operatorStart + operator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置二级协议，此处可以同理设置，可设置一条或多条。
        if (!TextUtils.isEmpty(secondPrivacy)) {
            int privacyIndex = text.indexOf(secondPrivacy);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    gotoAgreementPage("https://www.mob.com", null);
                }
            }, privacyIndex, privacyIndex + secondPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(secondColor), privacyIndex, privacyIndex + secondPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //设置第三条协议。
        String thirdPrivacy = "《自有服务策略》";
        if (!TextUtils.isEmpty(thirdPrivacy)) {
            int privacyIndex = text.lastIndexOf(thirdPrivacy);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    gotoAgreementPage("https://www.baidu.com", null);
                }
            }, privacyIndex, privacyIndex + thirdPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(thirdColor), privacyIndex, privacyIndex + thirdPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //设置第四条协议。
        String fourthPrivacy = "《其他隐私协议》";
        if (!TextUtils.isEmpty(fourthPrivacy)) {
            int privacyIndex = text.lastIndexOf(fourthPrivacy);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.linkColor = Color.parseColor("#FFFFFF");
                }

                @Override
                public void onClick(View widget) {
                    gotoAgreementPage("https://www.baidu.com", null);
                }
            }, privacyIndex, privacyIndex + fourthPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(fourthColor), privacyIndex, privacyIndex + fourthPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 跳转到协议界面
     *
     * @param privacyUrl   协议url
     * @param securityPage 内置浏览器的参数
     */
    private static void gotoAgreementPage(String privacyUrl, String securityPage) {
        String url = privacyUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AgreementPage agreementPage = new AgreementPage();
        Intent intent = new Intent();
        intent.putExtra("extra_agreement_url", url);
        if (!TextUtils.isEmpty(securityPage)) {
            intent.putExtra("privacy", securityPage);
        }
        agreementPage.show(MobSDK.getContext(), intent);
    }

    //透明状态栏
    private void setImmTheme() {
        // On Lollipop and later, content is laid out behind a status bar made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色为透明
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            //设置状态栏文字颜色为深色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This second call replaces the flags set above, so on Marshmallow and later
                // LAYOUT_STABLE is dropped and only LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN remain.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }
        // Turning off fitsSystemWindows lets the custom layout extend under the status bar instead
        // of being padded below it.
        vgContainer.setFitsSystemWindows(false);
        //设置可以显示到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the SecVerify authorization page together with this adapter.
        SecVerify.finishOAuthPage();
    }

    @Override
    public void onMyClick(int position) {



        if(position==0){
            /*
            跳转家长用户协议
             */

            Intent intent=new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url","http://api.school-pickup.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
            intent.putExtra("title","家长用户协议");
            getActivity().startActivity(intent);
        }else if(position==1){
            /*
            跳转接送员用户协议
             */
            Intent intent=new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url","http://api.school-pickup.example/Views?keyId=617064ee-3eba-b360-00fe-30674649c421");
            intent.putExtra("title","接送员用户协议");
            getActivity().startActivity(intent);

        }else if(position==2){
            /*
            跳转到隐私协议
             */
            Intent intent=new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url","http://api.school-pickup.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
            intent.putExtra("title","接送帮平台个人信息保护及隐私政策");
            getActivity().startActivity(intent);
        }
    }


}
