/*
 * Privacy consent dialog whose text carries two tappable spans, one for the user agreement and one
 * for the privacy policy. A tap opens WebActivity with a url and title. The dialog cannot be
 * cancelled by back or outside taps, so the user leaves through yes or no. Each button dismisses
 * before calling the matching listener method.
 */
package com.zy.cdx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zy.cdx.R;
import com.zy.cdx.webactivity.WebActivity;
import com.zy.cdx.wigdet.MyClickText;

public class PrivacyDialog extends Dialog implements MyClickText.onRecyclerViewListener {

    private onDialogListener dialogListener;

    private TextView text_agreen, btn_yes, btn_no;

    public PrivacyDialog(Context context,
                         onDialogListener dialogListener) {
        super(context, R.style.UIAlertViewStyle);
        this.dialogListener = dialogListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        text_agreen = findViewById(R.id.text_agreen);
        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);
        SpannableStringBuilder infoSb = new SpannableStringBuilder(
                "尊敬的用户:请您仔细阅读《用户协议》和《个人信息保护及隐私政策》。平台业务功能分核心业务功能、附加业务功能和第三方提供的服务，以下我们将详细向您说明各业务功能所收集的个人信息、收集方法及目的、拒绝提供所带来的影响等。请您务必认真阅读本政策，在确认充分了解并同意后使用。 ");
        //《用户协议》和《个人信息保护及隐私政策》可点击，前后新输入的文字不带此格式
        infoSb.setSpan(new MyClickText(getContext(), 0, this), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive. In the text, 《 sits at index 12 and 》 at 17, so 12 to 18 covers
        // 《用户协议》. The range 19 to 32 covers 《个人信息保护及隐私政策》 at indices 19 to 31, leaving the full
        // stop at 32 plain. The numbers 0 and 2 are the positions onMyClick maps to pages.
        infoSb.setSpan(new MyClickText(getContext(), 2, this), 19, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the text to the clickable spans. The transparent
        // highlight colour hides the tint a tapped span would otherwise show.
        text_agreen.setMovementMethod(LinkMovementMethod.getInstance());
        text_agreen.setHighlightColor(getContext().getResources().getColor(R.color.color_transparent));
        text_agreen.setText(infoSb);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        btn_yes.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View arg0) {
                                           dismiss();
                                           dialogListener.yes();
                                       }
                                   }

        );
        btn_no.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View arg0) {
                                          dismiss();
                                          dialogListener.no();
                                      }
                                  }

        );

    }

    /**
     * Each MyClickText is built with a position and this dialog as its listener. Each known
     * position opens WebActivity with url and title extras naming the page, and any other position
     * does nothing.
     */
    @Override
    public void onMyClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "http://api.service.example/Views?keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
            intent.putExtra("title","家长用户协议");
            getContext().startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "http://api.service.example/Views?keyId=617064ee-3eba-b360-00fe-30674649c421");
            intent.putExtra("title","接送员用户协议");
            getContext().startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "http://api.service.example/Views?keyId=61706197-44a6-6465-0030-98dc616d5852");
            intent.putExtra("title","接送帮平台个人信息保护及隐私政策");
            getContext().startActivity(intent);
        }
    }


    public interface onDialogListener {
        void yes();

        /**
         * Called after dismiss when the user declines. Since the dialog is not cancelable, yes and
         * no are the two outcomes this class reports.
         */
        void no();
    }
}
