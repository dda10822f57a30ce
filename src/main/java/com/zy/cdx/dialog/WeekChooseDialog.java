/*
 * Shows a bottom sheet with seven weekday boxes and a "不限" box, pre-ticks boxes from an optional
 * list of day labels, and returns the ticked labels through a listener when confirmed. The labels
 * matched in onCreate and the labels produced on confirm are the same eight strings. A list
 * returned by one dialog can therefore be passed to the next dialog's constructor to restore its
 * ticks. Cancel, back or an outside touch closes the dialog without a callback.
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
import android.widget.TextView;

import com.zy.cdx.R;

import java.util.ArrayList;
import java.util.List;

public class WeekChooseDialog extends Dialog {
    private CheckBox week_1,week_2,week_3,week_4,week_5,week_6,week_7,week_8;
    private TextView cancel,enter;

    private onDialogListener onDialogListener;
    /**
     * Labels to pre-tick. It stays null with the two-argument constructor, and the dialog only
     * reads it, never changing the caller's list.
     */
    private List<String> selectedWeeks;

    public interface onDialogListener {
        void onWeekEnter(List<String> selectedWeeks);
    }
    public WeekChooseDialog(Context context, onDialogListener onDialogListener) {
        super(context, R.style.PayDialogTheme);
        this.onDialogListener = onDialogListener;
    }

    public WeekChooseDialog(Context context,List<String> selectedWeeks, onDialogListener onDialogListener) {
        super(context, R.style.PayDialogTheme);
        this.onDialogListener = onDialogListener;
        this.selectedWeeks = selectedWeeks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_week);

        week_1 = findViewById(R.id.week_1);
        week_2 = findViewById(R.id.week_2);
        week_3 = findViewById(R.id.week_3);
        week_4 = findViewById(R.id.week_4);
        week_5 = findViewById(R.id.week_5);
        week_6 = findViewById(R.id.week_6);
        week_7 = findViewById(R.id.week_7);
        week_8 = findViewById(R.id.week_8);
        cancel = findViewById(R.id.cancel);
        enter = findViewById(R.id.enter);

        // 获取Dialog窗口
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);    // 设置Dialog即布局显示在底部
        // 设置Dialog窗口进入与退出的动画效果
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        ViewGroup.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(p.width, p.height);

        // 设置点击dialog外部任意区域关闭dialog
        setCanceledOnTouchOutside(true);
        // 返回键可用
        setCancelable(true);

        // A null or empty list leaves every box unticked. Labels other than the eight matched
        // below fall through the switch and are ignored, and a repeated label just ticks the same
        // box again.
        if (selectedWeeks!=null&&selectedWeeks.size()>0){
            for (String week : selectedWeeks){
                switch (week){
                    case "周一":{
                        week_1.setChecked(true);
                        break;
                    }
                    case "周二":{
                        week_2.setChecked(true);
                        break;
                    }
                    case "周三":{
                        week_3.setChecked(true);
                        break;
                    }
                    case "周四":{
                        week_4.setChecked(true);
                        break;
                    }
                    case "周五":{
                        week_5.setChecked(true);
                        break;
                    }
                    case "周六":{
                        week_6.setChecked(true);
                        break;
                    }
                    case "周日":{
                        week_7.setChecked(true);
                        break;
                    }
                    case "不限":{
                        week_8.setChecked(true);
                        break;
                    }
                }
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener, so any ticks made in this session are not
                // reported.
                dismiss();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener the button still closes the dialog but reports nothing.
                if (onDialogListener!=null){
                    // A new list on each confirm, filled in fixed Monday-to-Sunday order whatever
                    // order the boxes were ticked in. If nothing is ticked, the listener receives
                    // an empty list.
                    List<String>week=new ArrayList<>();
                    if (week_1.isChecked())week.add("周一");
                    if (week_2.isChecked())week.add("周二");
                    if (week_3.isChecked())week.add("周三");
                    if (week_4.isChecked())week.add("周四");
                    if (week_5.isChecked())week.add("周五");
                    if (week_6.isChecked())week.add("周六");
                    if (week_7.isChecked())week.add("周日");
                    // "不限" 覆盖其他选择
                    if (week_8.isChecked()){
                        // For example, with 周一, 周三 and 不限 ticked, the list first holds 周一 and 周三,
                        // then is cleared and ends as just 不限.
                        week.clear();
                        week.add("不限");
                    }
                    onDialogListener.onWeekEnter(week);
                }
            }
        });
    }
}
