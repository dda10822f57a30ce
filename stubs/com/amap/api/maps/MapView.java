// Stand-in for AMap's map SDK (needs native libraries and AMap's servers): a plain view that
// draws the map's lines, markers, device position and open info windows on a blank ground, pans
// on drag and reports taps.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Touch, drawing and saved state all work on the AMap that getMap creates on first use. onCreate
 * restores the camera that onSaveInstanceState wrote, but only when the bundle holds amap.zoom.
 */
public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private AMap map;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
            getMap().camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap.lat"),
                    savedInstanceState.getDouble("amap.lon")), savedInstanceState.getFloat("amap.zoom"), 0, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = getMap().camera;
        outState.putDouble("amap.lat", c.target.latitude);
        outState.putDouble("amap.lon", c.target.longitude);
        outState.putFloat("amap.zoom", c.zoom);
    }

    /**
     * Empty, like onPause, so nothing pauses or resumes here, unlike AMap's MapView, which pauses
     * and resumes its map rendering on these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap m = getMap();
        // Only one-finger pan and tap are handled here. Pinch and double-tap zoom and fling, which
        // AMap's view supports, do nothing, and gestures never rotate or tilt the map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng target = m.fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    m.setCamera(new CameraPosition(target, m.camera.zoom, m.camera.tilt, m.camera.bearing), false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    m.setCamera(m.camera, true);
                } else {
                    m.click(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xfff2efe9);
        if (map == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            PointF prev = null;
            for (LatLng p : line.getPoints()) {
                PointF s = map.toScreen(p);
                if (prev != null) {
                    canvas.drawLine(prev.x, prev.y, s.x, s.y, paint);
                }
                prev = s;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        List<Marker> markers = new ArrayList<>(map.markers);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker m : markers) {
            if (m.isVisible() && !m.isRemoved() && m.getPosition() != null) {
                drawIcon(canvas, map.toScreen(m.getPosition()), m.getIcon(), 0xffe53935);
            }
        }
        if (map.myLocation != null) {
            drawIcon(canvas, map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude())),
                    map.myLocationStyle.getMyLocationIcon(), 0xff1e88e5);
        }
        for (Marker m : markers) {
            if (m.isVisible() && !m.isRemoved() && m.isInfoWindowShown() && m.getPosition() != null) {
                drawInfoWindow(canvas, m);
            }
        }
    }

    /** Draws the icon with its bottom centre on the point, or a dot when it has no bitmap. */
    private void drawIcon(Canvas canvas, PointF at, BitmapDescriptor icon, int dotColor) {
        Bitmap b = icon == null ? null : icon.getBitmap();
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, at.x - b.getWidth() / 2f, at.y - b.getHeight(), null);
            return;
        }
        paint.setColor(dotColor);
        canvas.drawCircle(at.x, at.y - 8 * density, 8 * density, paint);
    }

    /** The adapter's view when it gives one, else the title and snippet in a white box. */
    private void drawInfoWindow(Canvas canvas, Marker m) {
        PointF at = map.toScreen(m.getPosition());
        Bitmap b = m.getIcon() == null ? null : m.getIcon().getBitmap();
        float bottom = at.y - (b != null ? b.getHeight() : 16 * density) - 4 * density;
        View window = map.infoWindowAdapter == null ? null : map.infoWindowAdapter.getInfoWindow(m);
        if (window != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            window.measure(unspecified, unspecified);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            canvas.translate(at.x - window.getWidth() / 2f, bottom - window.getHeight());
            window.draw(canvas);
            canvas.restore();
            return;
        }
        List<String> lines = new ArrayList<>();
        for (String s : new String[]{m.getTitle(), m.getSnippet()}) {
            if (s != null && !s.isEmpty()) {
                Collections.addAll(lines, s.split("\n"));
            }
        }
        if (lines.isEmpty()) {
            return;
        }
        paint.setTextSize(13 * density);
        float width = 0;
        for (String s : lines) {
            width = Math.max(width, paint.measureText(s));
        }
        float pad = 6 * density;
        float lineHeight = paint.getFontSpacing();
        float top = bottom - lines.size() * lineHeight - 2 * pad;
        paint.setColor(0xffffffff);
        canvas.drawRect(at.x - width / 2 - pad, top, at.x + width / 2 + pad, bottom, paint);
        paint.setColor(0xff333333);
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), at.x - width / 2, top + pad + (i + 1) * lineHeight - paint.descent(), paint);
        }
    }
}
