package com.zy.cdx.dialog;

import android.content.Context;

/**
 * The older registration chooser; LoginActivity keeps a field of it but shows
 * LoginRegistChooseDialog1, whose choices it shares.
 */
public class LoginRegistChooseDialog extends LoginRegistChooseDialog1 {

    public LoginRegistChooseDialog(Context context, onDialogListener dialogListener) {
        super(context, dialogListener);
    }
}
