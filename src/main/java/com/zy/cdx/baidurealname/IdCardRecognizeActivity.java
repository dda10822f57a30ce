package com.zy.cdx.baidurealname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for Baidu's ID card recognition, whose OCR server can't be had here: it reports that
 * the picture at "filePath" could not be recognized.
 */
public class IdCardRecognizeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getStringExtra("filePath"));
        Intent data = new Intent();
        data.putExtra("err_msg", file.exists() ? "身份证识别服务不可用" : "未找到身份证照片");
        setResult(RESULT_OK, data);
        finish();
    }
}
