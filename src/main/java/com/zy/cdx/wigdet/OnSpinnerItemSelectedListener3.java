package com.zy.cdx.wigdet;

import android.view.View;

import com.zy.cdx.wigdet.spinner.NiceSpinner3;

/**
 * Told each time an entry of a {@link NiceSpinner3} is ticked or unticked. position indexes the
 * attached list, id equals position.
 */
public interface OnSpinnerItemSelectedListener3 {
    void onItemSelected(NiceSpinner3 parent, View view, int position, long id);
}
