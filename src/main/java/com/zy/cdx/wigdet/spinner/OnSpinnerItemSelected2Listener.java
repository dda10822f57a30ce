package com.zy.cdx.wigdet.spinner;

import android.view.View;

/**
 * Told when an entry of a {@link NiceSpinner2} is picked. position indexes the attached list, id
 * equals position.
 */
public interface OnSpinnerItemSelected2Listener {
    void onItemSelected(NiceSpinner2 parent, View view, int position, long id);
}
