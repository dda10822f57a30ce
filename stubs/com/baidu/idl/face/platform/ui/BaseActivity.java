// Stands in for Baidu face SDK's BaseActivity (the served face SDK needs Baidu's native libraries and server): a plain Activity.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
