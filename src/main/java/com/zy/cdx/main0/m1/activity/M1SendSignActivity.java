/*
 * Shows an agreement page in a WebView, with a consent checkbox that stays locked during a
 * ten-second countdown. Confirming while the box is checked returns the workid and jobKeyId extras
 * that came in with the intent as the result, then closes the screen. The inner WebViewClient
 * shows a progress dialog and disables the WebView while a page loads. It hands tel: links to the
 * system and loads every other link inside the same WebView.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

public class M1SendSignActivity extends BaseActivity2gener {

    private WebView webview;
    private String workid = "";
    private String jobKeyId = "";  //主职位ID
    private ImageView back;
    private TextView resultTxt;
    private FrameLayout sys_loading;
    private LinearLayout jiesongyuan_root;
    private CheckBox isAgreen;
    /**
     * Counts down ten seconds in one-second ticks; the label shows the seconds left and the
     * checkbox cannot be clicked until onFinish runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {

        @Override
        public void onTick(long l) {
            // l / 1000 is long division done before rounding, so 9,400 ms shows as 9.
            int i = Math.round(l / 1000);
            System.out.println("发送当前倒计时" + i);
            // The views are null until initView has bound them, hence the checks.
            if (text_agreen != null) {
                text_agreen.setText("(" + i + "s)我已认真阅读并完全同意上述内容");
            }
            if (isAgreen != null) {
                isAgreen.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if (isAgreen != null) {
                isAgreen.setClickable(true);
            }
            if (text_agreen != null) {
                text_agreen.setText("我已认真阅读并完全同意上述内容");
            }
        }
    };
    private TextView text_agreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_send_sign_activity);
        workid = getIntent().getStringExtra("workid");
        jobKeyId = getIntent().getStringExtra("jobKeyId");
        initView();
        initData();
    }

    private void initView() {
        webview = findViewById(R.id.webview);
        jiesongyuan_root = findViewById(R.id.jiesongyuan_root);
        back = findViewById(R.id.back);
        sys_loading = findViewById(R.id.loading);
        resultTxt = findViewById(R.id.result);
        isAgreen = findViewById(R.id.isAgreen);
        text_agreen = findViewById(R.id.text_agreen);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意投送
                if (!isAgreen.isChecked()) {
                    ToastUtils.show("请仔细阅读协议,勾选即同意签约");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("workid", workid);
                intent.putExtra("jobKeyId", jobKeyId);
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }
        });
        //配置WebView
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        // progressDialog is still null at this point, so this call and the one two lines below
        // leave the state unchanged.
        myWebViewClient.onPageFinished(webview, "http://api.signpages.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
        // The URL does not start with "tel:", so this goes through the else branch and loads the
        // page into the WebView.
        myWebViewClient.shouldOverrideUrlLoading(webview, "http://api.signpages.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
        myWebViewClient.onPageFinished(webview, "http://api.signpages.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
        webview.setWebViewClient(myWebViewClient);
        settings.setBuiltInZoomControls(false);
        //开启倒计时,开启倒计时的文本显示
        countDownTimer.cancel();
        countDownTimer.start();
    }


    private void initData() {
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks once the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


    //内部类用来重写WepViewCLient
    class MyWebViewClient extends WebViewClient {


        ProgressDialog progressDialog;

        public MyWebViewClient() {

        }

        //重写WebViewClient中的OnPageStarted来创建请求网络时显示的Dialog
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // The dialog is created once per load, and the WebView is disabled in the same step.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(M1SendSignActivity.this);
                progressDialog.setOwnerActivity(M1SendSignActivity.this);
                progressDialog.setMessage("请稍后");
                webview.setEnabled(false);// 当加载网页时者设置myWebView不可用
            }
            Activity activity = progressDialog.getOwnerActivity();
            // Skips showing the dialog when the owning screen is already finishing.
            if (activity != null && !activity.isFinishing()) {
                progressDialog.show();// 显示进度对话框
            }
            super.onPageStarted(webView, url, favicon);
        }

        //在onPageFinished中定义Dialog取消的逻辑
        @Override
        public void onPageFinished(WebView webView, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                Activity activity = progressDialog.getOwnerActivity();
                if (activity != null && !activity.isDestroyed()) {
                    progressDialog.dismiss();   // 对话框消失
                }
                // Clearing the field lets the next onPageStarted create a new dialog and disable
                // the WebView again.
                progressDialog = null;
                webview.setEnabled(true);  // 设置页面可用
                String title = webView.getTitle();   //获取返回界面的标题

            }
        }

        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // tel: links are handed to a system intent, and a missing handler is only logged.
            // Every other URL is loaded into this WebView, and returning true in both cases means
            // the WebView does not run its own navigation for the clicked link.
            if (url.startsWith("tel:")) {    //拨打电话的链接交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                webview.loadUrl(url);
            }
            return true;
        }
    }
}
