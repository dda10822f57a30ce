/*
 * Each method first makes the window's status bar translucent through translucentStatusBar, then
 * lets the wanted colour show behind it. That colour comes from either the decor view's background
 * or the collapsing toolbar's scrim.
 */
package com.zy.cdx.utils.statusbar;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar handling on API 19 and 20, where the bar can only be made translucent.
 */
class StatusBarCompatKitKat {

    static void setStatusBarColor(Activity activity, int statusColor) {
        translucentStatusBar(activity);
        // The decor view spans the whole window, so its background shows through the translucent
        // bar and behind any content that paints no background of its own.
        activity.getWindow().getDecorView().setBackgroundColor(statusColor);
    }

    static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                                      CollapsingToolbarLayout collapsingToolbarLayout,
                                                      Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
