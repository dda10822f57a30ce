/*
 * Colours or clears the status bar. setStatusBarColor paints it one solid colour.
 * translucentStatusBar lays content out beneath it. The collapsing-toolbar variant combines a
 * transparent bar with the layout's scrim colour.
 */
package com.zy.cdx.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar handling from API 21, through the window's own status bar colour.
 */
class StatusBarCompatLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the window draws its own system bar background and
        // FLAG_TRANSLUCENT_STATUS is clear, which is why both flags are changed before the colour
        // is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady when bars hide or show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (hideStatusBarBackground) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Without the hide request, the bar keeps a colour that
            // StatusBarCompat.calculateStatusBarColor derives from black with 112.
            window.setStatusBarColor(StatusBarCompat.calculateStatusBarColor(Color.BLACK, 112));
        }
    }

    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                                      CollapsingToolbarLayout collapsingToolbarLayout,
                                                      Toolbar toolbar, int statusColor) {
        // Passing true makes the bar fully transparent, so only the collapsing layout's scrim, in
        // statusColor, colours that area.
        translucentStatusBar(activity, true);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
