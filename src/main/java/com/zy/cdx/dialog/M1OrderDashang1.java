/*
 * Bottom-anchored, full-width dialog that collects a tip amount, a payment type and a reason, then
 * hands them to onDialogListener.toPay. The amount field is filtered as the user types. The alipay
 * and wechat rows flip a shared type code. A flexbox row of five reason tags rebuilds the liyou2
 * string whenever the adapter reports a click. The pay button reads all three pieces of state only
 * when pressed, so they can change in any order until then.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.main0.m0.adapter.FlexBoxAdapter;
import com.zy.cdx.main0.m0.bean.FlexBoxBeans;

import java.util.ArrayList;
import java.util.List;

public class M1OrderDashang1 extends Dialog {
    private onDialogListener onDialogListener;
    private ImageView cancel, cb_alipay, cb_wechat;
    private Button btn_topay;
    private EditText money, liyou;
    private RelativeLayout alipay_layout, wechat_layout;
    /**
     * Payment code passed to toPay: 2 for the alipay row, 1 for the wechat row. It starts at 2,
     * the same value the alipay row sets.
     */
    private int type = 2;
    private RecyclerView topic_tipsList;
    private FlexBoxAdapter fAdapter;
    private List<FlexBoxBeans> list_data = new ArrayList<>();

    public M1OrderDashang1(Context context, onDialogListener listener) {
        super(context, R.style.PayDialogTheme);
        this.onDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_union_pay1);
        Window dialogWindow = this.getWindow();
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height turn the window into a
        // full-width sheet sized to its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Neither outside taps nor the back key cancel it, so within this class only the cancel
        // icon or a pay press with an accepted amount closes it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        money = findViewById(R.id.money);
        liyou = findViewById(R.id.liyou);
        alipay_layout = findViewById(R.id.alipay_layout);
        wechat_layout = findViewById(R.id.wechat_layout);
        cb_alipay = findViewById(R.id.cb_alipay);
        cb_wechat = findViewById(R.id.cb_wechat);
        cancel = findViewById(R.id.cancel);
        btn_topay = findViewById(R.id.btn_topay);
        // Counts every MotionEvent of any action and empties the reason field on each second one.
        // Returning false lets the EditText still take focus and place the cursor.
        liyou.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    liyou.setText("");
                }
                return false;
            }
        });

        topic_tipsList = findViewById(R.id.topic_tipsList);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        //主轴为水平方向，从左到右排列
        manager.setFlexDirection(FlexDirection.ROW);
        //允许换行
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        topic_tipsList.setLayoutManager(manager);
        // Clearing first keeps the tag list at exactly these five entries if onCreate runs again
        // on the same dialog.
        list_data.clear();
        list_data.add(new FlexBoxBeans("交通补贴", false));
        list_data.add(new FlexBoxBeans("陪护孩子", false));
        list_data.add(new FlexBoxBeans("超时等待", false));
        list_data.add(new FlexBoxBeans("工作态度", false));
        list_data.add(new FlexBoxBeans("其他", false));
        fAdapter = new FlexBoxAdapter(getContext(), list_data);
        fAdapter.setOnItemClickLitener(new FlexBoxAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(List<FlexBoxBeans> list) {

                // Rebuilt from scratch on each click from the list the adapter passes, so a tag
                // that is deselected drops out of the string.
                liyou2 = "";
                for (int i = 0; i < list.size(); i++) {
                    System.out.println("当前list:" + list.get(i).getMiaoshu() + "   是否选中：" + list.get(i).isIschecked());
                    if (list.get(i).isIschecked()) {

                        // Selected entries are joined by commas;
                        // selecting 工作态度 and 其他 gives "工作态度,其他".
                        if (liyou2.isEmpty()) {
                            liyou2 = liyou2 + list.get(i).getMiaoshu();
                        } else {
                            liyou2 = liyou2 + "," + list.get(i).getMiaoshu();
                        }
                    }
                }
            }

        });
        topic_tipsList.setAdapter(fAdapter);
        alipay_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The two icons are always set as a pair, one checked and one unchecked, so the
                // shown choice matches type.
                cb_alipay.setBackgroundResource(R.mipmap.icon_cb_s);
                cb_wechat.setBackgroundResource(R.mipmap.icon_cb_u);
                type = 2;
            }
        });
        wechat_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cb_wechat.setBackgroundResource(R.mipmap.icon_cb_s);
                cb_alipay.setBackgroundResource(R.mipmap.icon_cb_u);
                type = 1;

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_topay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a blank or a lone "." amount is refused. Any other text is passed on as a
                // string without being parsed.
                if (money.getText().toString().trim().equals("") || money.getText().toString().trim().equals(".")) {
                    ToastUtils.show("请填写打赏金额");
                } else {
                    dismiss();
                    StringBuffer sb = new StringBuffer();
                    // The content is the typed reason, or a fixed thank-you line when the field is
                    // blank, then a comma, then the tag string. Typing 谢谢 with 其他 selected gives
                    // "谢谢,其他".
                    sb.append(!liyou.getText().toString().trim().equals("") ? liyou.getText().toString().trim() : "感谢您对接送员工作的认可，打赏金额将全部转入接送员账户，平台不收取任何服务费~")
                            .append(",")
                            .append(liyou2);
                    onDialogListener.toPay(type, money.getText().toString().trim(), sb.toString());
                }
            }
        });
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("当前字符串是" + money.getText().toString() + "    当前输入是" + s.toString().indexOf(".") + "    后面输入" + s.toString().lastIndexOf("."));
                // With a single dot, the digits after it are cut to two. "12.345" has 6-1-2=3
                // decimals, so it becomes subSequence(0,5), "12.34".
                if (s.toString().contains(".")) {
                    if (s.toString().indexOf(".") == s.toString().lastIndexOf(".")) {
                        if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            money.setText(s);
                            money.setSelection(s.length());
                        }
                    } else {
                        // A second dot drops the last character, so typing a dot at the end of
                        // "1.2" brings it back to "1.2". Each setText in this method re-enters the
                        // watcher; the rewritten text either passes these checks or is trimmed
                        // further, so the nesting ends.
                        s = s.toString().subSequence(0, s.length() - 1);
                        money.setText(s);
                        money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    money.setText(s);
                    money.setSelection(2);
                }
                // A leading zero not followed by a dot collapses to just "0", so "05" becomes "0"
                // and the digit typed after the zero is lost.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        money.setText(s.subSequence(0, 1));
                        money.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Comma-joined tag text shared by the tag click listener and the pay button. It stays "" until
     * a tag is clicked, which leaves nothing after the comma in the content.
     */
    private String liyou2 = "";

    /**
     * Receives type (1 or 2 as above), the trimmed amount text and the combined reason content,
     * after the dialog has already been dismissed.
     */
    public interface onDialogListener {
        void toPay(int type, String money, String content);
    }
}
