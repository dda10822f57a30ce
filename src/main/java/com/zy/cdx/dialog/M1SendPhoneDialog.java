/*
 * Contact dialog that asks for a wechat id and a phone number, with an optional tips line. Once at
 * least one field is filled, it passes both trimmed values to onDialogListener.onEnter. A blank
 * field goes through as "", so the listener must handle either one being missing.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;

public class M1SendPhoneDialog extends Dialog {

    private onDialogListener dialogListener;

    private TextView info_enter,tvTipsForParents;

    private EditText wechat_number,phone_number;

    /**
     * Set in the constructor and read in onCreate to show or hide tvTipsForParents. GONE also
     * removes the line's space from the layout.
     */
    private boolean show;

    public M1SendPhoneDialog(Context context,boolean show,
                             onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;
        this.show=show;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_m3_send_phone_wechat);
        wechat_number=findViewById(R.id.wechat_number);
        phone_number=findViewById(R.id.phone_number);
        tvTipsForParents=findViewById(R.id.tv_tips_for_parents);
        if (show){
            tvTipsForParents.setVisibility(View.VISIBLE);
        }else {
            tvTipsForParents.setVisibility(View.GONE);
        }
        info_enter = findViewById(R.id.info_enter);
        info_enter.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View arg0) {
                                              // The input is rejected only when both fields are
                                              // blank after trimming; one filled field is enough.
                                              if (wechat_number.getText().toString().trim().equals("")&& phone_number.getText().toString().trim().equals("")){
                                                  ToastUtils.show("请填写您的联系方式");
                                              }else {
                                                  dismiss();
                                                  dialogListener.onEnter(wechat_number.getText().toString().trim(),phone_number.getText().toString().trim());
                                              }

                                          }
                                      }

        );
        // Back and outside taps close the dialog without a callback, unlike info_enter.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

    }

    public interface onDialogListener {
        /**
         * Either argument may be "", but the click check means both never are.
         */
        void onEnter(String wechat,String phone);
    }
}
