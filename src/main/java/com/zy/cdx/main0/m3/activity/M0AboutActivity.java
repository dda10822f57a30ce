/*
 * Shows the app name with its version and opens two agreement pages in WebActivity, each text view
 * launching it with its own url and title extras, while back just finishes.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.utils.PackageUtil;
import com.zy.cdx.webactivity.WebActivity;

public class M0AboutActivity extends BaseActivity2gener {
    private ImageView back;
    private TextView tvVersion;
    private TextView yonghuyinsi;
    private TextView yonghuxieyi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m3_about_activity);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvVersion = findViewById(R.id.tv_version);
        // Built as app_name, then "V", then the version name from PackageUtil, so a version name
        // of 2.1 shows the app name followed by "V2.1".
        String currentVersion = getString(R.string.app_name) + "V" + PackageUtil.getAppVersionName(this);
        tvVersion.setText(currentVersion);

        yonghuyinsi = findViewById(R.id.yonghuyinsi);
        yonghuxieyi = findViewById(R.id.yonghuxieyi);
        yonghuyinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebActivity reads the page address from the "url" extra and the heading from the
                // "title" extra.
                Intent intent = new Intent(M0AboutActivity.this, WebActivity.class);
                intent.putExtra("url","http://api.service.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(M0AboutActivity.this, WebActivity.class);
                intent.putExtra("url","http://api.service.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
                intent.putExtra("title","隐私协议");
                startActivity(intent);
            }
        });
    }
}
