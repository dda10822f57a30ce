// Stands in for Baidu OCR's CameraActivity (the served OCR UI needs Baidu's native libraries and server): a plain
// Activity with the hooks the app overrides; it takes no pictures itself.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.view.View;

public class CameraActivity extends Activity {

    /** Called once a picture of the given content type (e.g. "IDCardFront") is stored. */
    public void handlePicture(String contentType) {
    }

    /** Hides the camera screen's content. */
    public void hideView() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setVisibility(View.INVISIBLE);
        }
    }
}
