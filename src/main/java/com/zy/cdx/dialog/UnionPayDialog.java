/*
 * Shows a payment sheet along the bottom of the screen with two options that exclude each other.
 * It keeps the chosen option as an integer code and passes that code to the caller's listener when
 * the pay button is pressed. The amount text is set separately by setMoney. setMoney needs the
 * views that onCreate binds, so it only works after the dialog has been created, for example after
 * show().
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.utils.Arith;

public class UnionPayDialog extends Dialog {

    private TextView  money;            // 支付金额
    private RelativeLayout alipay_layout,wechat_layout; // 选择支付方式
    private ImageView cb_alipay,cb_wechat;                // 选择框
    private ImageView cancel;           // 取消
    private Button    btn_topay;        // 确定

    /**
     * Code of the selected option: 2 for the option under alipay_layout and 1 for the one under
     * wechat_layout. It starts at 2, so pressing pay without touching either option reports 2.
     */
    private int       type = 2;

    private onDialogListener onDialogListener;

    public interface onDialogListener {
        /**
         * Receives whatever value type holds at the moment the pay button is pressed.
         */
        void toPay(int type);
    }

    public UnionPayDialog(Context context,UnionPayDialog.onDialogListener onDialogListener) {
        super(context, R.style.PayDialogTheme);
        this.onDialogListener = onDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_union_pay);

        // 获取Dialog窗口
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);    // 设置Dialog即布局显示在底部
        // 设置Dialog窗口进入与退出的动画效果
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);

        LayoutParams p = window.getAttributes();
        p.width = LayoutParams.MATCH_PARENT;
        p.height = LayoutParams.WRAP_CONTENT;
        // Full screen width with height fitted to content; together with bottom gravity, the
        // dialog sits as a sheet along the bottom edge.
        window.setLayout(p.width, p.height);

        // 点击dialog外部区域不关闭dialog
        setCanceledOnTouchOutside(false);
        // 返回键不可用
        setCancelable(false);

        money = findViewById(R.id.money);

        alipay_layout = findViewById(R.id.alipay_layout);
        wechat_layout = findViewById(R.id.wechat_layout);
        cb_alipay = findViewById(R.id.cb_alipay);
        cb_wechat = findViewById(R.id.cb_wechat);
        cancel = findViewById(R.id.cancel);
        btn_topay = findViewById(R.id.btn_topay);

        // Each option click swaps both check images and sets type. The images are the only visible
        // record of the choice, so both must change together with the code.
        alipay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_alipay.setBackgroundResource(R.mipmap.icon_cb_s);
                cb_wechat.setBackgroundResource(R.mipmap.icon_cb_u);
                type = 2;
            }
        });
        wechat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_wechat.setBackgroundResource(R.mipmap.icon_cb_s);
                cb_alipay.setBackgroundResource(R.mipmap.icon_cb_u);
                type = 1;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and outside touches are disabled, so this button and the pay button are the
                // only ways to close the dialog; this path never calls the listener.
                dismiss();
            }
        });
        btn_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is told which code was chosen.
                dismiss();
                onDialogListener.toPay(type);
            }
        });
    }

    /**
     * 设置支付价格
     * @param price 价格，除以100后显示
     */
    public void setMoney(double price) {
        System.out.println(">>>>>>>>>>    " + price);

        // money stays null until onCreate has run, so calling setMoney earlier throws a
        // NullPointerException at the setText below.
        String s = Arith.div(price, 100, 2);
        System.out.println(">>>>>>>>>>支付:    " + s);
        money.setText("需要支付"+s+"元");
    }
}
