/*
 * Builds a bottom sheet whose NumberPicker wheels all read from and write to one Calendar. Each
 * wheel change writes its field and calls refresh, which resets every wheel's range and value from
 * that calendar, so the day wheel follows the month length. Builder collects the title, the
 * wheels, the links and the callback, and the dialog reads them in onCreate. The calendar starts
 * at the moment the dialog object is constructed. Because onCreate runs once per instance, showing
 * the same dialog again keeps the last picked time.
 */
package com.zy.cdx.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.date_time_picker.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom date and time picker. The display types choose the wheels: 0 year, 1 month, 2 day,
 * 3 hour, 4 minute; parts without a wheel keep the current time. The choose button hands the
 * picked time in milliseconds (seconds zeroed) to its callback and closes the dialog.
 */
public class CardDatePickerDialog extends Dialog {

    public static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MIN = 4;
    /**
     * Indexed by the type constants, so FIELDS[MONTH] is Calendar.MONTH; the order here must match
     * YEAR to MIN and UNITS.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * The suffix each wheel appends to its number, e.g. 8 on the hour wheel shows "08时".
     */
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Builder builder;
    /**
     * The only holder of the picked time: refresh reads it into the wheels, each wheel change
     * writes into it, and the choose button returns its milliseconds.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * One slot per type; the slot stays null for a type left out of displayType, and refresh skips
     * it.
     */
    private final NumberPicker[] pickers = new NumberPicker[5];
    private TextView focusInfo;

    private CardDatePickerDialog(Builder builder) {
        super(builder.context, R.style.PayDialogTheme);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_date_picker);
        ((TextView) findViewById(R.id.date_title)).setText(builder.title);
        focusInfo = findViewById(R.id.date_focus_info);
        focusInfo.setVisibility(builder.showFocusDateInfo ? View.VISIBLE : View.GONE);
        TextView backNow = findViewById(R.id.date_back_now);
        backNow.setVisibility(builder.showBackNow ? View.VISIBLE : View.GONE);
        // Resets the calendar to now on a whole minute and redraws every wheel; the callback still
        // waits for the choose button.
        backNow.setOnClickListener(v -> {
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            refresh();
        });
        LinearLayout wheels = findViewById(R.id.date_pickers);
        // Walking the type order rather than the list means a displayType of {MIN, HOUR} still
        // puts the hour wheel left of the minute wheel.
        for (int type = YEAR; type <= MIN; type++) {
            if (!builder.displayType.contains(type)) {
                continue;
            }
            // The lambdas below need effectively final copies of the loop values.
            final int t = type;
            final String unit = UNITS[type];
            NumberPicker picker = new NumberPicker(getContext());
            // Year shows plain digits and the other wheels pad to two, so 2024 reads "2024年" and 5
            // on the month wheel reads "05月".
            picker.setFormatter(value -> (t == YEAR ? String.valueOf(value) : String.format("%02d", value)) + unit);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                // The day wheel's range already stops at the month's last day, so its value can be
                // stored directly.
                if (t == DAY) {
                    calendar.set(Calendar.DAY_OF_MONTH, newVal);
                } else {
                    // Keeps the day inside the new month, e.g. 31 Jan moved to February ends on the 28th or 29th.
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Dropping to day 1 first stops the change from rolling over: 31 March set to
                    // April would otherwise become 1 May.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    // The month wheel shows 1 to 12 while Calendar.MONTH runs 0 to 11, so 3 on the
                    // wheel stores 2.
                    calendar.set(FIELDS[t], t == MONTH ? newVal - 1 : newVal);
                    calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                // Refreshing here resizes the day wheel for the new month, e.g. moving to February
                // 2023 caps it at 28.
                refresh();
            });
            pickers[type] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView choose = findViewById(R.id.date_choose);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(v -> {
            // The dialog closes before the callback runs; with no callback set, the button only
            // closes it.
            dismiss();
            if (builder.onChoose != null) {
                builder.onChoose.invoke(calendar.getTimeInMillis());
            }
        });
        findViewById(R.id.date_cancel).setOnClickListener(v -> dismiss());
        // Zeroes seconds and milliseconds before the first draw, so a time taken without touching
        // the minute wheel is still a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        refresh();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    /** Sets each wheel's range and value from the calendar, and the focused-date line. */
    private void refresh() {
        // The year range is centred on the current year, not the picked one: in 2025 it runs from
        // 2015 to 2035.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[][] ranges = {{year - 10, year + 10}, {1, 12}, {1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}};
        for (int type = YEAR; type <= MIN; type++) {
            NumberPicker picker = pickers[type];
            if (picker != null) {
                // Min and max are reset before the value on each pass because the day range
                // changes with the month; the month value adds 1 back to Calendar's 0-based month.
                picker.setMinValue(ranges[type][0]);
                picker.setMaxValue(ranges[type][1]);
                picker.setValue(calendar.get(FIELDS[type]) + (type == MONTH ? 1 : 0));
            }
        }
        // The line is filled even when hidden, e.g. 1 May 2024 at 08:00 reads "2024年05月01日 08:00
        // 周三".
        long millis = calendar.getTimeInMillis();
        focusInfo.setText(StringUtils.INSTANCE.conversionTime(millis, "yyyy年MM月dd日 HH:mm") + " " + StringUtils.INSTANCE.getWeek(millis));
    }

    /**
     * Defaults are all five wheels, both lines shown, an empty title, the button text "确定" and no
     * callback.
     */
    public static class Builder {
        private final Context context;
        private String title = "";
        private List<Integer> displayType = new ArrayList<>(Arrays.asList(YEAR, MONTH, DAY, HOUR, MIN));
        private boolean showBackNow = true;
        private boolean showFocusDateInfo = true;
        private String chooseText = "确定";
        /**
         * Kotlin function type; a Java caller's invoke must return Unit.INSTANCE.
         */
        private Function1<Long, Unit> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The wheels to show, from YEAR to MIN; null or empty shows all five. */
        public Builder setDisplayType(List<Integer> displayType) {
            if (displayType != null && !displayType.isEmpty()) {
                this.displayType = displayType;
            }
            return this;
        }

        /** Whether the "回到当前" link that resets the wheels to now is shown. */
        public Builder showBackNow(boolean show) {
            this.showBackNow = show;
            return this;
        }

        /** Whether the line with the picked date and weekday is shown. */
        public Builder showFocusDateInfo(boolean show) {
            this.showFocusDateInfo = show;
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> onChoose) {
            this.chooseText = text;
            this.onChoose = onChoose;
            return this;
        }

        /**
         * The dialog keeps this builder and reads its fields in onCreate, so builder changes made
         * after build but before the first show still apply.
         */
        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
