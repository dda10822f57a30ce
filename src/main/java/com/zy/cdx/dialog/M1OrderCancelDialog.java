/*
 * Holds one EditText for the reason. On confirm the text is trimmed; an empty result shows a toast
 * and keeps the dialog open, otherwise the field is cleared, the dialog closes and the listener
 * gets the text.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;

/**
 * Asks for the reason an order is cancelled and hands the trimmed text to the listener. An empty
 * reason is refused; cancel, back or an outside touch close it silently.
 */
public class M1OrderCancelDialog extends Dialog {

    private onDialogListener dialogListener;

    public M1OrderCancelDialog(Context context, onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m1_order_cancel);
        EditText cancel_note = findViewById(R.id.cancel_note);
        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means "   " is refused and " late " is sent as "late".
                String note = cancel_note.getText().toString().trim();
                if (note.equals("")) {
                    ToastUtils.show("请填写取消原因");
                } else {
                    // Clearing the field before closing means a reused instance opens with an
                    // empty box, while closing by cancel keeps the typed text for the next show.
                    cancel_note.setText("");
                    dismiss();
                    // Called after dismiss, and with no null check, so the constructor must
                    // receive a listener.
                    dialogListener.onEnter(note);
                }
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public interface onDialogListener {
        void onEnter(String msg);
    }
}
