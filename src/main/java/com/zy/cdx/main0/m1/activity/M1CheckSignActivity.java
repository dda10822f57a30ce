/*
 * Shows a contract page in a WebView and lets the user accept or refuse the sign record whose id
 * arrives in the launching intent. It loads one of two fixed pages chosen by the "type" extra,
 * then fetches the sign detail through MCommonViewModel and shows its status. When type is not 0,
 * a 10-second countdown keeps the consent checkbox locked, and the accept and refuse buttons
 * appear while the status is pending. Accept and refuse each call the view model; on success the
 * result is sent to the other user as a custom chat message, and the activity result is set.
 */
package com.zy.cdx.main0.m1.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.net.beans.common.SignDetailBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 查看当前订单合约
 */
public class M1CheckSignActivity extends BaseActivity2gener {
    private String keyid="";//当前合约信息Id


    private String toUidNickName="";//对方的昵称
    private String toUidHeadIcon="";//对方的头像
    /**
     * The three real-name fields travel as message attributes in sendHuanxinMessage, paired sender
     * and receiver.
     */
    private String toUidRealName="";
    /**
     * The my* fields are filled from the stored user info in onCreate and stay empty strings if
     * none is stored.
     */
    private String myUidNickName="";
    private String myUidHeadIcon="";
    private String myUidRealName="";

    private int identity;//0:点单员，其他为接送员
    private TextView text_agreen;
    private CheckBox isAgreen;
    private TextView accept;
    private TextView refuse;
    private LinearLayout reply_root;
    private WebView webview;
    private FrameLayout sys_loading;
    private ImageView back;

    private TextView resultTxt;
    private LinearLayout jiesongyuan_root;
    private MCommonViewModel commonViewModel;
    /**
     * Prefixed with "jsb" to form the chat recipient id in sendHuanxinGetSign.
     */
    private  String toUid;
    private MyWebViewClient myWebViewClient;
    /**
     * Runs for 10000 ms, ticking every 1000 ms; it is started only in initView when identity is
     * not 0, and cancelled in onDestroy and when the detail shows a finished status.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished/1000 is already integer division, so 9990 ms gives 9 and the
            // label reads "(9s)..."; Math.round gets a whole number.
            int sec = Math.round(millisUntilFinished/1000);
            System.out.println("发送当前倒计时"+sec);
            if(text_agreen!=null){
                text_agreen.setText("("+sec+"s)我已认真阅读并完全同意上述内容");
            }
            if(isAgreen!=null){
                // Re-locked on each tick so the checkbox cannot be ticked before the countdown
                // ends.
                isAgreen.setClickable(false);
            }
        }
        @Override
        public void onFinish() {
            // Only here does the checkbox become clickable again, unless the detail observer has
            // already locked it.
            if(isAgreen!=null){
                isAgreen.setClickable(true);
            }
            if(text_agreen!=null){
                text_agreen.setText("我已认真阅读并完全同意上述内容");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_check_sign_activity);
        // The "type" extra defaults to 0 when absent, which selects the first page and hides the
        // agreement panel.
        identity = getIntent().getIntExtra("type",0);
        keyid = getIntent().getStringExtra("signId");//当前合约信息Id
        toUid = getIntent().getStringExtra("toUid");//对方的用户Id
        toUidNickName = getIntent().getStringExtra("toUidName");//对方的昵称
        toUidHeadIcon = getIntent().getStringExtra("toUidIcon");//对方的头像
        toUidRealName = getIntent().getStringExtra("toUidTrue");
        // Read once here for the sender attributes; the accept handler reads it again so a
        // real-name check done meanwhile is seen.
        AppUserInfo userI =SpUserUtils.getUserInfo(this);
        if(userI!=null){
            myUidNickName = userI.getUname();
            myUidHeadIcon = userI.getUavapor();
            myUidRealName = userI.getIdcardName();
        }
        // initView must run first because the observers in initData touch its views; the click
        // listeners use commonViewModel, which initData sets before any click can be handled.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The timer would otherwise keep ticking and writing to this activity's views after it is
        // gone.
        countDownTimer.cancel();
        if (myWebViewClient != null && myWebViewClient.progressDialog != null && myWebViewClient.progressDialog.isShowing()) {
            myWebViewClient.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        String url = "";
        // Each identity gets its own fixed contract page; the URL does not depend on keyid.
        if(identity==0){
            url = "http://api.pickup-service.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1";
        }else{
            url= "http://api.pickup-service.example/Views?keyId=617064ee-3eba-b360-00fe-30674649c421";
        }

        webview = findViewById(R.id.webview);
        jiesongyuan_root = findViewById(R.id.jiesongyuan_root);
        back = findViewById(R.id.back);
        sys_loading = findViewById(R.id.loading);
        reply_root = findViewById(R.id.reply_root);
        accept = findViewById(R.id.accept);
        refuse = findViewById(R.id.refuse);
        resultTxt = findViewById(R.id.result);

        isAgreen = findViewById(R.id.isAgreen);
        text_agreen = findViewById(R.id.text_agreen);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                M1CheckSignActivity.this.finish();
            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons need the consent box ticked; while the countdown runs it cannot be
                // ticked, so neither request can be sent.
                if(!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读协议,勾选即同意签约");
                    return;
                }
                AppUserInfo userInfo = SpUserUtils.getUserInfo(M1CheckSignActivity.this);
                // With no stored user info the click does nothing; an unverified user is sent to
                // the real-name screen instead of signing.
                if(userInfo!=null){
                    System.out.println("当前是否实名了："+userInfo.isRealName());
                    if(userInfo.isRealName()){
                        sys_loading.setVisibility(View.VISIBLE);
                        commonViewModel.pullSignAgreen(keyid);
                    }else{
                        sys_loading.setVisibility(View.GONE);
                        ToastUtils.show("接受签约需要实名");
                        Intent realIntent = new Intent(M1CheckSignActivity.this,M0RealNameActivity.class);
                        M1CheckSignActivity.this.startActivity(realIntent);
                    }
                }

            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing needs no real-name check, only the ticked consent box.
                if(!isAgreen.isChecked()){
                    ToastUtils.show("请仔细阅读协议,勾选即同意签约");
                    return;
                }
                sys_loading.setVisibility(View.VISIBLE);
                commonViewModel.pullSignNo(keyid);
            }
        });
        //设置WebView属性，能够执行Javascript脚本
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // The first onPageFinished call does nothing, since no dialog exists yet;
        // shouldOverrideUrlLoading is what starts the load, through view.loadUrl.
        myWebViewClient = new MyWebViewClient();
        myWebViewClient.onPageFinished(webview,url);

        myWebViewClient.shouldOverrideUrlLoading(webview,url);
        myWebViewClient.onPageFinished(webview,url);
        // Set after loadUrl has been requested, so page callbacks from the started load reach this
        // client.
        webview.setWebViewClient(myWebViewClient);
        // This later call wins: built-in zoom controls end up off while setSupportZoom stays true.
        webview.getSettings().setBuiltInZoomControls(false);
        // Only a non-zero identity sees the consent panel and its countdown; cancel before start
        // restarts it from 10 seconds.
        if(identity==0){
            jiesongyuan_root.setVisibility(View.GONE);
        }else{
            jiesongyuan_root.setVisibility(View.VISIBLE);
            //倒计时
            countDownTimer.cancel();
            countDownTimer.start();
        }

    }


    private void initData() {
        // Scoped to this activity, so all three LiveData streams come from one view model
        // instance.
        ViewModelProvider vProvider = new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        commonViewModel = vProvider.get(MCommonViewModel.class);

        commonViewModel.getSignAgreen().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                // LOADING changes nothing; every other status hides the loading overlay first.
                if(stringNetResource.status == NetStatus.LOADING){
                }else{
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.ERROR){
                        //操作失败
                        ToastUtils.show("请求失败："+ stringNetResource.message);

                        return;
                    }else{
                        // Hiding the reply buttons after success stops a second accept or refuse
                        // for the same record.
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已签约");

                        // The chat message goes out only after the server call succeeds; an error
                        // only shows a toast.
                        sendHuanxinGetSign("yes");
                    }
                }
            }
        });

        commonViewModel.getSignNo().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if(stringNetResource.status == NetStatus.LOADING){
                }else{
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.ERROR){
                        //操作失败
                        ToastUtils.show("请求失败："+ stringNetResource.message);

                        return;
                    }else{
                        reply_root.setVisibility(View.GONE);
                        resultTxt.setVisibility(View.VISIBLE);
                        resultTxt.setText("已拒绝");
                        sendHuanxinGetSign("no");
                    }
                }
            }
        });



        commonViewModel.getSignDetail().observe(this, new Observer<NetResource<SignDetailBean>>() {
            @Override
            public void onChanged(NetResource<SignDetailBean> attentionListBeanNetResource) {
                if(attentionListBeanNetResource.status == NetStatus.LOADING){
                }else{
                    sys_loading.setVisibility(View.GONE);
                    if (attentionListBeanNetResource.status == NetStatus.ERROR){
                        //操作失败
                        ToastUtils.show("请求失败："+ attentionListBeanNetResource.message);
                        return;
                    }else{

                        // Identity 0 can never answer, so it only sees a status text: 0 is
                        // waiting, 1 is signed, and any other value is refused.
                        if(identity==0){
                            reply_root.setVisibility(View.GONE);
                            resultTxt.setVisibility(View.VISIBLE);
                            if(attentionListBeanNetResource.data==null){
                                resultTxt.setText("当前信息null");
                            }else{
                                if(attentionListBeanNetResource.data.getStatus()==0){
                                    resultTxt.setText("等待对方确认");
                                }else if(attentionListBeanNetResource.data.getStatus()==1){

                                    resultTxt.setText("已签约");
                                }else{
                                    resultTxt.setText("对方已拒绝");
                                }
                            }
                        }else{
                            // With null data only the text changes; reply_root and resultTxt keep
                            // their layout visibility.
                            if(attentionListBeanNetResource.data==null){
                                resultTxt.setText("当前信息null");
                            }else{
                                // Status 0 shows the accept and refuse buttons; the countdown
                                // still governs the consent box.
                                if(attentionListBeanNetResource.data.getStatus()==0){//等待确认
                                    reply_root.setVisibility(View.VISIBLE);
                                    resultTxt.setVisibility(View.GONE);
                                }else if(attentionListBeanNetResource.data.getStatus()==1){//已签约
                                    // A finished contract freezes the box to match the result,
                                    // checked for signed and unchecked otherwise, and stops the
                                    // countdown so onFinish does not unlock it.
                                    isAgreen.setClickable(false);
                                    isAgreen.setChecked(true);
                                    countDownTimer.cancel();
                                    text_agreen.setText("我已认真阅读并完全同意上述内容");

                                    reply_root.setVisibility(View.GONE);
                                    resultTxt.setVisibility(View.VISIBLE);
                                    resultTxt.setText("已签约");
                                }else{
                                    isAgreen.setClickable(false);
                                    isAgreen.setChecked(false);
                                    countDownTimer.cancel();
                                    text_agreen.setText("我已认真阅读并完全同意上述内容");

                                    reply_root.setVisibility(View.GONE);
                                    resultTxt.setVisibility(View.VISIBLE);
                                    resultTxt.setText("已拒绝");
                                }
                            }
                        }


                    }
                }
            }
        });
        // Requested after all observers are attached so the detail result is delivered to the
        // observer above.
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullSignDetail(keyid);
    }


    //通过环信发送接受还是拒绝签约的结果
    private void sendHuanxinGetSign(String isReal){
        // Builds a custom message with event "getsign" and a single "result" parameter, "yes" or
        // "no".
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody customBody = new EMCustomMessageBody("getsign");
        Map<String, String> params = new HashMap<>();
        params.put("result", isReal);
        customBody.setParams(params);
        message.addBody(customBody);
         // Recipient id is "jsb" followed by the other user's id from the intent.
         message.setTo("jsb"+toUid);
        sendHuanxinMessage(message);

    }
    /**
     * Attaches the sender and receiver names, avatars and real names so the receiving side can
     * show them, then sends through the chat SDK's chat manager.
     */
    public void sendHuanxinMessage(EMMessage msg) {
        msg.setChatType(EMMessage.ChatType.Chat);
        msg.setChatType(EMMessage.ChatType.Chat);
        msg.setAttribute("send_name",myUidNickName);
        msg.setAttribute("send_headImg",myUidHeadIcon);
        msg.setAttribute("send_realname",myUidRealName);
        msg.setAttribute("rec_name", toUidNickName);
        msg.setAttribute("rec_headImg", toUidHeadIcon);
        msg.setAttribute("rec_realname", toUidRealName);
        EMClient.getInstance().chatManager().sendMessage(msg);
        // -1 equals Activity.RESULT_OK; the sent message object is returned to the caller under
        // "messageid".
        Intent intent = new Intent();
        intent.putExtra("messageid", msg);
        setResult(-1, intent);
    }

    /**
     * Shows a blocking "please wait" dialog while a page loads and keeps phone links out of the
     * WebView.
     */
    class MyWebViewClient extends WebViewClient {

        ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The dialog is created lazily once per load, and the WebView is disabled until
            // onPageFinished re-enables it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(M1CheckSignActivity.this);//定义新的进度对话框
                progressDialog.setOwnerActivity(M1CheckSignActivity.this);
                progressDialog.setMessage("请稍后");
                webview.setEnabled(false);
            }
            Activity activity = progressDialog.getOwnerActivity();
            // Showing a dialog for an activity that is finishing would fail, so the show is
            // skipped then.
            if (activity != null && !activity.isFinishing()) {
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {

            // Only a showing dialog is dismissed, and the dismiss is skipped if the owner is
            // already destroyed.
            if (progressDialog != null && progressDialog.isShowing()) {
                Activity activity = progressDialog.getOwnerActivity();
                if (activity != null && !activity.isDestroyed()) {
                    progressDialog.dismiss();
                }
                // Cleared so the next onPageStarted builds a fresh dialog.
                progressDialog = null;
                webview.setEnabled(true);
                view.getTitle();
            }

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to the system via ACTION_VIEW; if no app handles them the exception is
            // logged and the link is still consumed.
            if(url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Every other URL loads in this same WebView; returning true stops the WebView from
            // loading it a second time.
            view.loadUrl(url);
            return true;
        }
    }
}
