package com.zy.cdx.wigdet.spinner;

import android.view.View;

/**
 * Told when an entry of a {@link NiceSpinner} is picked. position indexes the attached list, id
 * equals position.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
