/*
 * Chooses a status bar helper by API level: level 21 and up goes to the Lollipop class, levels 19
 * and 20 go to the KitKat class, and older devices get no change. One color setter first blends
 * the color toward black by an alpha, using calculateStatusBarColor, and then dispatches the same
 * way.
 */
package com.zy.cdx.utils.statusbar;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StatusBarCompat {

    /**
     * change the status bar color
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color, int alpha) {
        // Here alpha is how far to darken, from 0 to 255, not the transparency of the result. The
        // blended color passed on is always opaque.
        int statusBarColor = calculateStatusBarColor(color, alpha);
        setStatusBarColor(activity, statusBarColor);
    }


    /**
     * change the status bar color
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarCompatLollipop.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            StatusBarCompatKitKat.setStatusBarColor(activity, color);
        }
        // else do nothing
    }


    /**
     * Same as passing false for hideStatusBarBackground.
     */
    public static void translucentStatusBar(@NonNull Activity activity) {
        translucentStatusBar(activity, false);
    }



    /**
     * make the status bar translucent
     * @param hideStatusBarBackground 是否隐藏状态栏的底色
     */
    public static void translucentStatusBar(@NonNull Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT >= 21) {

            StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // The KitKat path receives no hideStatusBarBackground flag, so that argument has no
            // effect on API 19 and 20.
            StatusBarCompatKitKat.translucentStatusBar(activity);
        }
        // else do nothing
    }

    public static void setStatusBarColorForCollapsingToolbar(@NonNull Activity activity,
                                                             AppBarLayout appBarLayout,
                                                             CollapsingToolbarLayout collapsingToolbarLayout,
                                                             Toolbar toolbar,
                                                             @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusColor);
        } else if (Build.VERSION.SDK_INT >= 19) {
            StatusBarCompatKitKat.setStatusBarColorForCollapsingToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusColor);
        }
        // else do nothing
    }

    /**
     * calculate status bar color
     */
    static int calculateStatusBarColor(@ColorInt int color, int alpha) {
        // a is the share of each channel kept. Alpha 0 keeps the color, and alpha 255 gives black.
        // a stays between 0 and 1 only for alpha from 0 to 255.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        // Adding 0.5 before the int cast rounds to the nearest value, because the products are
        // non-negative.
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The input color's own alpha byte is ignored and replaced by 0xff.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }



}
