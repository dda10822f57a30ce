/*
 * Connects BaseNiceSpinner's drop-down to OnSpinnerItemSelected1Listener. The base class opens the
 * list, stores the pick, updates the text and closes the list, then calls dispatchItemSelected,
 * which forwards the row view and index here.
 */
package com.zy.cdx.wigdet.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Single-choice spinner over a list of entries shown by their toString; picks go to
 * {@link OnSpinnerItemSelected1Listener}.
 */
public class NiceSpinner1 extends BaseNiceSpinner<Object> {

    private OnSpinnerItemSelected1Listener listener;

    public NiceSpinner1(Context context) {
        super(context);
    }

    public NiceSpinner1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceSpinner1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSpinnerItemSelected1Listener(OnSpinnerItemSelected1Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchItemSelected(View view, int position) {
        if (listener != null) {
            // The index serves as both position and id because the plain list carries no separate
            // ids; with no listener set, a pick still updates the text.
            listener.onItemSelected(this, view, position, position);
        }
    }
}
