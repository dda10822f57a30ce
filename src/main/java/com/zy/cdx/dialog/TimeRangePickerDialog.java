/*
 * Shows a bottom-anchored Dialog whose onCreate inflates two 24-hour TimePickers and a CheckBox,
 * fills the pickers from the constructor's range text, and wires both buttons to the
 * ConfirmAction. On confirm, each picker's time is turned into minutes since midnight. Those
 * minutes are compared for the overnight flag and formatted back to text, so the callback never
 * touches the pickers.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.zy.cdx.R;

import java.util.Locale;

/**
 * Picks a daily time slot. The pickers start on the given range ("8:00-9:00"). 确定 reports the
 * start and end as "H:mm", whether the end falls on the next day (earlier than the start) and
 * whether "不限" is ticked; 取消 reports onLeftClick. Both close the dialog.
 */
public class TimeRangePickerDialog extends Dialog {

    /**
     * Split on every '-'; only the first two pieces are read.
     */
    private final String range;
    /**
     * Called without a null check, so it must not be null.
     */
    private final ConfirmAction confirmAction;

    public TimeRangePickerDialog(Context context, String range, ConfirmAction confirmAction) {
        super(context, R.style.PayDialogTheme);
        this.range = range;
        this.confirmAction = confirmAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_range_picker);
        TimePicker start_time = findViewById(R.id.start_time);
        TimePicker end_time = findViewById(R.id.end_time);
        CheckBox time_unlimited = findViewById(R.id.time_unlimited);
        // "8:00-9:00" gives ["8:00", "9:00"]. A null range, or one with no '-', falls back to 8:00
        // and/or 9:00 for the missing parts.
        String[] parts = range == null ? new String[0] : range.split("-");
        setTime(start_time, parts.length > 0 ? parts[0] : "8:00");
        setTime(end_time, parts.length > 1 ? parts[1] : "9:00");

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                confirmAction.onLeftClick();
            }
        });
        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 22:30 gives 1350 and 6:15 gives 375; with those as start and end,
                // end < start is true, so overnight is reported. Equal times are not overnight.
                int start = start_time.getCurrentHour() * 60 + start_time.getCurrentMinute();
                int end = end_time.getCurrentHour() * 60 + end_time.getCurrentMinute();
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closing.
                dismiss();
                confirmAction.onRightClick(format(start), format(end), end < start, time_unlimited.isChecked());
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cancelling by the back key or an outside touch calls neither ConfirmAction method from
        // this class.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /** "8:30" sets 8 and 30; anything unreadable leaves the picker's own time. */
    private static void setTime(TimePicker picker, String hm) {
        // Set on every call, before the time, so both pickers work in 24-hour values.
        picker.setIs24HourView(true);
        try {
            // "8:30" gives ["8", "30"]. With "9" and no colon, the hour is set to 9 before t[1]
            // throws, so only the minute keeps the picker's own value.
            String[] t = hm.trim().split(":");
            picker.setCurrentHour(Integer.parseInt(t[0]));
            picker.setCurrentMinute(Integer.parseInt(t[1]));
        } catch (RuntimeException ignored) {
        }
    }

    private static String format(int minutes) {
        // 375 becomes "6:15" and 1350 becomes "22:30"; %02d pads the minute to two digits.
        return String.format(Locale.CHINA, "%d:%02d", minutes / 60, minutes % 60);
    }

    public interface ConfirmAction {
        void onLeftClick();

        void onRightClick(String startTime, String endTime, boolean overnight, boolean isUnlimited);
    }
}
