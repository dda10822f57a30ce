/*
 * Builds a bottom-anchored sheet of tappable text rows inside a plain Dialog, with every call
 * chained on one instance. builder() inflates the layout and creates the Dialog. The other methods
 * all use the dialog and sheet_items fields that builder() sets, so it must run first or they
 * throw a NullPointerException. Each addSheetItem call appends one TextView to sheet_items and
 * takes the next value of the shared counter as that row's number.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cdx.R;

/**
 * Bottom action sheet: new MyActionSheetDialog(context).builder(), then addSheetItem for each
 * row and show(). A row closes the sheet and reports its number, counted from 1; "取消" only
 * closes it.
 */
public class MyActionSheetDialog {

    /**
     * Each constant holds a "#RRGGBB" string that addSheetItem passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        /**
         * Despite its name, this holds the colour string, not the constant's name.
         */
        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet_items;
    /**
     * Rows added so far. The prefix increment in addSheetItem gives the first row 1 and the second
     * row 2.
     */
    private int count = 0;

    public MyActionSheetDialog(Context context) {
        this.context = context;
    }

    public MyActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_action_sheet, null);
        // Setting the screen width in pixels as the minimum width makes the root view span the
        // screen even if the layout wraps its content.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        sheet_items = view.findViewById(R.id.sheet_items);
        view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time, and it is assigned a few lines below,
                // before the sheet can be shown.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.PayDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MyActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // A final copy is taken so each row's listener reports its own number, not the counter's
        // value at click time. For example, the third call captures 3.
        final int which = ++count;
        TextView item = new TextView(context);
        // Converts 14 dp to pixels; at density 2.0 that gives 28, and the cast truncates any
        // fraction.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setText(text);
        // A null colour falls back to Blue.
        item.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).name));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the sheet is already closing
                // when the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        sheet_items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
