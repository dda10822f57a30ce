package com.zy.cdx.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zy.cdx.R;

/**
 * General base: the layout sits below the status bar, which takes the app's green like the
 * screens' title bars.
 */
public class BaseActivity2gener extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_03BFA6));
    }
}
