/*
 * An image button that rejects an ACTION_DOWN when the touched pixel of its own rendered image is
 * fully transparent. Every other event, and any press on a visible pixel, goes to the normal
 * button handling.
 */
package com.zy.cdx.wigdet.anomaly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class TrapezoidImageButton extends AppCompatImageButton {

    public TrapezoidImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrapezoidImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapezoidImageButton(Context context) {
        super(context);
    }

    /**
     * 屏蔽掉<=0区域，即透明区域点击不会触发点击效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchPointInView(event.getX(), event.getY())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    protected boolean isTouchPointInView(float mDownX, float mDownY) {
        // Renders the whole view into a new ARGB_8888 bitmap on each call, so the test follows
        // what is actually painted. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int x = (int) mDownX;
        int y = (int) mDownY;
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
            return false;
        }
        // Masks the alpha byte, so any alpha above 0 counts as inside.
        return (bitmap.getPixel(x, y) & 0xff000000) != 0;
    }
}
