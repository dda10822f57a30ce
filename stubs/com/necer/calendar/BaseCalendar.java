// Stands in for NCalendar's BaseCalendar (library not served): draws one month as a 7-column grid, selects the
// tapped day and tells the listeners; toNextPager/toLastPager change the month.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarMultipleChangedListener;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendar extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 7; // week header and six weeks

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LocalDate> selected = new ArrayList<>();
    private LocalDate firstOfMonth = new LocalDate().withDayOfMonth(1);
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener changedListener;
    private OnCalendarMultipleChangedListener multipleListener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectDefault();
    }

    public void setCheckMode(CheckModel model) {
        checkModel = model;
        selected.clear();
        selectDefault();
        invalidate();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        changedListener = listener;
        notifyChanged(DateChangeBehavior.INITIALIZE);
    }

    public void setOnCalendarMultipleChangedListener(OnCalendarMultipleChangedListener listener) {
        multipleListener = listener;
        notifyChanged(DateChangeBehavior.INITIALIZE);
    }

    public void toNextPager() {
        showMonth(firstOfMonth.plusMonths(1));
    }

    public void toLastPager() {
        showMonth(firstOfMonth.minusMonths(1));
    }

    private void showMonth(LocalDate first) {
        firstOfMonth = first;
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            selected.clear();
            selectDefault();
        }
        invalidate();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    /** In single mode: today when it is in the shown month, else the month's first day. */
    private void selectDefault() {
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            LocalDate today = new LocalDate();
            selected.add(inShownMonth(today) ? today : firstOfMonth);
        }
    }

    private boolean inShownMonth(LocalDate date) {
        return date.getYear() == firstOfMonth.getYear() && date.getMonthOfYear() == firstOfMonth.getMonthOfYear();
    }

    private void onDayClick(LocalDate date) {
        if (checkModel == CheckModel.MULTIPLE) {
            if (!selected.remove(date)) {
                selected.add(date);
            }
        } else {
            selected.clear();
            selected.add(date);
        }
        invalidate();
        notifyChanged(DateChangeBehavior.CLICK);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        int year = firstOfMonth.getYear();
        int month = firstOfMonth.getMonthOfYear();
        List<LocalDate> page = new ArrayList<>();
        for (LocalDate date : selected) {
            if (inShownMonth(date)) {
                page.add(date);
            }
        }
        if (checkModel == CheckModel.MULTIPLE) {
            if (multipleListener != null) {
                multipleListener.onCalendarChange(this, year, month, page, new ArrayList<>(selected), behavior);
            }
        } else if (changedListener != null && !page.isEmpty()) {
            changedListener.onCalendarChange(this, year, month, page.get(0), behavior);
        }
    }

    /** Column of the month's first day; Sunday is column 0. */
    private int offset() {
        return firstOfMonth.getDayOfWeek() % 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = Math.round(ROWS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        paint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK[col], cellW * (col + 0.5f), cellH / 2 - textOffset, paint);
        }
        LocalDate today = new LocalDate();
        int days = firstOfMonth.dayOfMonth().getMaximumValue();
        for (int day = 1; day <= days; day++) {
            int index = offset() + day - 1;
            float cx = cellW * (index % 7 + 0.5f);
            float cy = cellH * (index / 7 + 1.5f);
            LocalDate date = firstOfMonth.withDayOfMonth(day);
            if (selected.contains(date)) {
                paint.setColor(0xFF3F8CFF);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(date.equals(today) ? 0xFF3F8CFF : Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike NCalendar, whose BaseCalendar is a ViewPager that changes month by swiping, this
        // stub handles only ACTION_UP: a swipe counts as a tap where the finger lifts, and the
        // month changes only through toNextPager and toLastPager.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            int day = (row - 1) * 7 + Math.min(col, 6) - offset() + 1;
            if (row >= 1 && day >= 1 && day <= firstOfMonth.dayOfMonth().getMaximumValue()) {
                onDayClick(firstOfMonth.withDayOfMonth(day));
            }
            performClick();
        }
        return true;
    }
}
