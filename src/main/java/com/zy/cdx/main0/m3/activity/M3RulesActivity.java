/*
 * Shows one fixed web page inside a WebView with JavaScript, DOM storage, a wide viewport and zoom
 * turned on. The nested client hands tel: links to an ACTION_VIEW intent and loads every other URL
 * in the same WebView. A progress dialog is shown while a page loads, and the WebView stays
 * disabled until that dialog is dismissed.
 */
package com.zy.cdx.main0.m3.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

public class M3RulesActivity extends BaseActivity2gener {

    private ImageView back;
    private WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m3_activity_rulues);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webview = findViewById(R.id.webview);

        WebSettings ws = webview.getSettings();
        ws.setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        MyWebViewClient myWebViewClient = new MyWebViewClient();
        // onPageFinished does nothing here, because progressDialog is still null; the load starts
        // from the shouldOverrideUrlLoading call, which passes the non-tel URL to view.loadUrl.
        myWebViewClient.onPageFinished(webview, "http://api.app.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
        myWebViewClient.shouldOverrideUrlLoading(webview, "http://api.app.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
        myWebViewClient.onPageFinished(webview, "http://api.app.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");

        webview.setWebViewClient(myWebViewClient);



    }

    /**
     * 重写webView、设置WebViewClient来打开网页
     */
    class MyWebViewClient extends WebViewClient {
        // 进度条
        ProgressDialog progressDialog;

        /**
         * 拦截 url 跳转,在里边添加点击链接跳转或者操作
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The parsed Uri is used only to build the intent for tel: links.
            Uri uri = Uri.parse(url);
            //如果是拨打电话
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // When no app can handle the intent, the exception is printed and true is
                    // still returned, so the WebView does not try to load the tel: URL.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {// 都在Webview中加载页面
                // Returning true after the explicit loadUrl means the URL is loaded only once, by
                // this call.
                view.loadUrl(url);
                return true;
            }
        }

        /**
         * 在开始加载网页时会回调。会在这里打开一个进度条
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A dialog is built only when none exists; onPageFinished clears the field, so each
            // new load builds a fresh one.
            if (progressDialog == null) {
                // 构造出进度的对话框
                progressDialog = new ProgressDialog(M3RulesActivity.this);
                // The owner is recorded so show can be skipped when the activity is finishing and
                // dismiss when it is destroyed; a dialog on a finishing activity can fail with a bad window token.
                progressDialog.setOwnerActivity(M3RulesActivity.this);
                progressDialog.setMessage("请稍后");
                // The WebView is disabled only when a new dialog is created, and it is enabled
                // again in onPageFinished.
                webview.setEnabled(false);// 当加载真正数据的时候禁用WebView
            }

            Activity ownerActivity = progressDialog.getOwnerActivity();
            if (null != ownerActivity && !ownerActivity.isFinishing()) {
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 在结束加载网页时会回调。会在这里取消进度条
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // A dialog that is not showing is left in place and is reused by the next
            // onPageStarted.
            if (progressDialog != null && progressDialog.isShowing()) {
                Activity ownerActivity = progressDialog.getOwnerActivity();
                if (null != ownerActivity && !ownerActivity.isDestroyed()) {
                    progressDialog.dismiss();
                }
                // Clearing the field lets the next onPageStarted create a new dialog.
                progressDialog = null;
                webview.setEnabled(true);
                //获取标题
                String title = view.getTitle();
            }
        }
    }


}
