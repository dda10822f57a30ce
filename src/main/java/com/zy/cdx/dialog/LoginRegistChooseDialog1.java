/*
 * Shows two role buttons. Each one closes the dialog first and then calls the listener passed to
 * the constructor, so the listener runs with this dialog already gone. A listener must be passed,
 * because a tap calls it without a null check.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zy.cdx.R;

/**
 * Role chooser: 家长 reports type 1, 接送员 type 2, each with its label. Back or an outside touch
 * closes it without a choice.
 */
public class LoginRegistChooseDialog1 extends Dialog {

    private onDialogListener dialogListener;

    public LoginRegistChooseDialog1(Context context, onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_regist_choose1);
        findViewById(R.id.choose_jiazhang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogListener.onTypeRegist(1, "家长");
            }
        });
        findViewById(R.id.choose_jiesongyuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogListener.onTypeRegist(2, "接送员");
            }
        });
        // Back and outside touches both close it, and the listener is not called in that case.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Implemented by the host, which receives only the pairs 1 with "家长" or 2 with "接送员".
     */
    public interface onDialogListener {
        void onTypeRegist(int type, String typename);
    }
}
