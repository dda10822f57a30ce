/*
 * Confirmation dialog asking the user to go and enable notification permission, with two message
 * variants chosen by type. Cancel only dismisses. Confirm dismisses and then calls
 * onDialogListener.onEnter, leaving the follow-up action to the caller.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;

public class NotifyQeustionDialog extends Dialog {

    private onDialogListener dialogListener;

    private TextView quxiao,queren;

    /**
     * 0 selects the plain message; any other value selects the message that also says location
     * will not work.
     */
    private int type=0;
    public NotifyQeustionDialog(Context context,int type,
                                onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify_question);

        TextView content=findViewById(R.id.content);
        if (type==0){
            content.setText("      app运行需要通知栏权限，禁止后可能错过重要通知，是否前去开启");
        }else {
            content.setText("      app运行需要通知栏权限，禁止后将无法定位，并且可能错过重要通知，是否前去开启");
        }
        quxiao = findViewById(R.id.quxiao);
        queren= findViewById(R.id.queren);

        // Only dismisses, so the caller gets no signal that the user refused. Back and outside
        // taps behave the same way.
        quxiao.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View arg0) {
                                              dismiss();


                                          }
                                      }

        );
        queren.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View arg0) {
                                              dismiss();
                                              // Called after dismiss; what opening the setting
                                              // involves is left entirely to the listener.
                                              dialogListener.onEnter();


                                          }
                                      }

        );
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

    }

    public interface onDialogListener {
        void onEnter();
    }
}
