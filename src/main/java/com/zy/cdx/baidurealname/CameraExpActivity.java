/*
 * Extends the OCR library's camera screen. After a picture of type IDCardFront is handled, its
 * saved file path is passed to IdCardRecognizeActivity. When that screen returns a successful
 * result, the camera view is hidden and the result's err_msg is shown as a toast.
 */
package com.zy.cdx.baidurealname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;

public class CameraExpActivity extends CameraActivity {
    public static final int REQUEST_CODE_RECOGNIZE = 1000;
    private static final String TAG = CameraExpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExampleApplication under the name "CameraExpActivity";
        // CollectFailureActivity's close action later calls ExampleApplication.destroyActivity.
        ExampleApplication.addDestroyActivity(this, "CameraExpActivity");
    }

    @Override
    public void handlePicture(final String contentType) {
        super.handlePicture(contentType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The image path is built from getFilesDir and "pic.jpg". Only the IDCardFront
                // content type starts recognition; other or empty types do nothing here.
                final File file = new File(getFilesDir(), "pic.jpg");
                final String filePath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        Intent intent = new Intent(CameraExpActivity.this, IdCardRecognizeActivity.class);
                        intent.putExtra("idCardSide", "front");
                        intent.putExtra("filePath", filePath);
                        startActivityForResult(intent, REQUEST_CODE_RECOGNIZE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a RESULT_OK result with data from the recognizer request; any other result
        // leaves the camera view as it is.
        if (requestCode == REQUEST_CODE_RECOGNIZE && resultCode == Activity.RESULT_OK && data != null) {
            hideView();
            showToast(data.getStringExtra("err_msg"));
        }
    }

    private void showToast(String content) {
        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.show();
    }
}
