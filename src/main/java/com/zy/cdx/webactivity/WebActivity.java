/*
 * Shows a web page whose URL and header title come from the launching Intent's "url" and "title"
 * extras; the back button closes the screen. A nested WebViewClient routes navigation: tel: links
 * go out as an ACTION_VIEW Intent, and every other URL loads in the same WebView. A progress
 * dialog is shown from page start to page finish, and when no title extra is given the header
 * falls back to the loaded page's title.
 */
package com.zy.cdx.webactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

public class WebActivity extends BaseActivity2gener {
    private WebView webview;
    private String url;
    private String title;
    private TextView title_txt;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview = findViewById(R.id.webview);
        title_txt = findViewById(R.id.title_txt);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Concatenating with "" turns a missing extra into the text "null". onPageFinished later
        // overwrites it with the page title, because title is still null.
        title_txt.setText("" + title);
        //声明WebSettings子类
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中要与JavaScript交互，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //缩放操作
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setSupportZoom(true); //支持缩放，若为false，则该WebView不可缩放
        webSettings.setDomStorageEnabled(true); //启用DOM存储

        //其他细节操作
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        MyWebViewClient myWebViewClient = new MyWebViewClient();
        // These calls run before the client is installed and while progressDialog is null, so both
        // onPageFinished calls do nothing. The shouldOverrideUrlLoading call is what loads the
        // Intent URL.
        myWebViewClient.onPageFinished(webview, url);
        myWebViewClient.shouldOverrideUrlLoading(webview, url);
        myWebViewClient.onPageFinished(webview, url);
        // loadUrl is asynchronous, so the callbacks for that first load arrive after this line and
        // reach this client.
        webview.setWebViewClient(myWebViewClient);
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * Set in onPageStarted and cleared in onPageFinished only when it was showing, so the next
         * page builds a fresh dialog.
         */
        ProgressDialog progressDialog = null;

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // Cancelling stops the load that hit the certificate error; the mixed-content setting
            // above applies only from API 21 on.
            handler.cancel();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(WebActivity.this);
                progressDialog.setOwnerActivity(WebActivity.this);
                progressDialog.setMessage("请稍后");
                // The WebView is disabled only when a new dialog is created; onPageFinished
                // re-enables it.
                webview.setEnabled(false);// 加载网页时禁用webview
            }
            Activity ownerActivity = progressDialog.getOwnerActivity();
            if (ownerActivity != null && !ownerActivity.isFinishing()) {
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);

        }

        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null && progressDialog.isShowing()) {
                Activity ownerActivity = progressDialog.getOwnerActivity();
                // Dismiss is skipped for a destroyed activity, but the reference is still cleared
                // and the view re-enabled.
                if (ownerActivity != null && !ownerActivity.isDestroyed()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
                //显示网页
                webview.setEnabled(true);
                String currentTitle = view.getTitle();
                if (title == null || title.equals("")) {
                    if (title_txt != null) {
                        title_txt.setText("" + currentTitle);
                    }
                }

            }
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never follows a link by itself; non-tel
            // URLs are loaded explicitly through loadUrl.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                view.loadUrl(url);
            }

            return true;
        }
    }
}
