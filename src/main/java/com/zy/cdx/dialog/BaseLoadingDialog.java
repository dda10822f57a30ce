package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zy.cdx.R;

/**
 * Centred "加载中" spinner shown while a request runs. Back or an outside touch does not close
 * it; the caller dismisses it when the request ends.
 */
public class BaseLoadingDialog extends Dialog {

    public BaseLoadingDialog(Context context) {
        super(context, R.style.UIAlertViewStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
