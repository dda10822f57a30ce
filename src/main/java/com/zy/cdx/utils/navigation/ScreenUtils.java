package com.zy.cdx.utils.navigation;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

public class ScreenUtils {

    /**
     * Screen height in pixels without the bottom navigation bar while that bar is shown.
     */
    public static int exBottomHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        int navigationBar = insets == null ? 0 : insets.getStableInsetBottom();
        return metrics.heightPixels - navigationBar;
    }
}
