package com.zy.cdx.wigdet;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zy.cdx.R;

/**
 * Clickable link in an agreement sentence, drawn in the app colour without underline. A click
 * hands the span's own position code to the listener, which decides the page to open.
 */
public class MyClickText extends ClickableSpan {

    private final Context context;
    private final int position;
    private final onRecyclerViewListener listener;

    public MyClickText(Context context, int position, onRecyclerViewListener listener) {
        this.context = context;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.bg_03BFA6));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onMyClick(position);
        }
    }

    public interface onRecyclerViewListener {
        void onMyClick(int position);
    }
}
