package com.zy.cdx.wigdet.spinner;

import android.view.View;

/**
 * Told when an entry of a {@link NiceSpinner11} is picked. position indexes the attached list, id
 * equals position.
 */
public interface OnSpinnerItemSelected11Listener {
    void onItemSelected(NiceSpinner11 parent, View view, int position, long id);
}
