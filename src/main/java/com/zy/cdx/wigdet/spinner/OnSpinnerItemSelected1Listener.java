package com.zy.cdx.wigdet.spinner;

import android.view.View;

/**
 * Told when an entry of a {@link NiceSpinner1} is picked. position indexes the attached list, id
 * equals position.
 */
public interface OnSpinnerItemSelected1Listener {
    void onItemSelected(NiceSpinner1 parent, View view, int position, long id);
}
