/*
 * Dialog with a single phone field; its confirm text dismisses the dialog and passes the trimmed
 * number to onDialogListener.onEnter. Nothing checks the field, so the callback can receive an
 * empty string.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.cdx.R;

public class M1OrderDashangDialog extends Dialog {

    private onDialogListener dialogListener;

    private TextView info_enter;

    private EditText phone_number;

    public M1OrderDashangDialog(Context context,
                                onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_dashang);

        phone_number=findViewById(R.id.phone_number);
        info_enter = findViewById(R.id.info_enter);
        info_enter.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View arg0) {
                                              dismiss();
                                              dialogListener.onEnter(phone_number.getText().toString().trim());
                                          }
                                      }

        );
        // Outside taps and the back key close it without calling the listener, so only info_enter
        // reports a value.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

    }
    public interface onDialogListener {
        /**
         * phoneNumber is already trimmed and may be "".
         */
        void onEnter(String phoneNumber);
    }
}
