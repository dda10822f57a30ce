/*
 * A Button that ignores presses landing on transparent pixels of its background bitmap. On each
 * ACTION_DOWN inside the view, the touch point is scaled into the background bitmap's pixel grid,
 * and a pixel value of 0 makes the press return false, so the button does not take that gesture.
 * Other actions go to Button unchanged. The background's current drawable must be a
 * BitmapDrawable, since it is cast without a check.
 */
package com.zy.cdx.wigdet.anomaly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

public class IrregularButton extends Button {

    private TouchChecker touchChecker;
    private Bitmap mBitmap;
    /**
     * -1 marks "not yet measured". The first ACTION_DOWN fills both sizes and mBitmap together,
     * and they are kept for later presses.
     */
    private int mWidth = -1;
    private int mHeight = -1;


    public IrregularButton(Context context) {
        super(context);
        init();
    }

    public IrregularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IrregularButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void setTouchChecker(TouchChecker touchChecker) {
        this.touchChecker = touchChecker;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int touchx = (int) event.getX();
            int touchy = (int) event.getY();
            if (mWidth == -1 || mHeight == -1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                mBitmap = ((BitmapDrawable) getBackground().getCurrent()).getBitmap();
                mWidth = getWidth();
                mHeight = getHeight();
            }
            if (null != mBitmap && touchx >= 0 && touchy >= 0 && touchx < mWidth && touchy < mHeight) {
                System.out.println("当前进入了点击前：" + mBitmap + "  x:" + touchx + "   y:" + touchy + "    height:" + mHeight + "    witdh:" + mWidth);
                System.out.println("当前进入了点击前1：" + mBitmap + "  x:" + touchx + "   y:" + touchy + "    height:" + mBitmap.getHeight() + "    witdh:" + mBitmap.getWidth());
                // View coordinates are scaled from the view size to bitmap pixel coordinates.
                // Presses on row or column 0 skip the pixel test and are accepted.
                int bitmapx = (int) ((long) touchx * mBitmap.getWidth() / mWidth);
                int bitmapy = (int) ((long) touchy * mBitmap.getHeight() / mHeight);
                if (null != mBitmap && touchx > 0 && touchy > 0 && mWidth > 0 && mHeight > 0
                        && bitmapx < mBitmap.getWidth()
                        && bitmapy < mBitmap.getHeight()) {
                    int pixel = mBitmap.getPixel(bitmapx, bitmapy);
                    System.out.println("当前进入了点击：" + mBitmap.getPixel(bitmapx, bitmapy));
                    // fully transparent pixels do not take the touch
                    if (pixel == 0) {
                        return false;
                    }
                }
            } else {
                // A press outside the cached bounds, or with no bitmap, is refused, so the rest of
                // that gesture is not delivered to this button.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Tests the alpha byte of the background bitmap at (touchX, touchY). These are used directly
     * as bitmap pixel coordinates, without scaling from the view size, so they must lie inside the
     * bitmap or getPixel throws.
     */
    public boolean isInTouchArea(int viewWidth, int viewHeight, int touchX, int touchY) {
        Bitmap bitmap = ((BitmapDrawable) getBackground().getCurrent()).getBitmap();
        if (bitmap != null && ((bitmap.getPixel(touchX, touchY) >> 24) & 0x000000FF) > 0) {
            Log.d("BitmapTouchChecker", "isInTouchArea return true");
            return true;
        }
        Log.d("BitmapTouchChecker", "isInTouchArea return false");
        return false;
    }

    /**
     * Callback shape for a hit test that takes the view size and a touch point.
     */
    public interface TouchChecker {
        boolean isInTouchArea(int viewWidth, int viewHeight, int touchX, int touchY);
    }
}
