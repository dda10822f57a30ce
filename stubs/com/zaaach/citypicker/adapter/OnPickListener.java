// Stands in for CityPicker's OnPickListener (library not served): told of a pick, a cancel or a request to locate.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {

    void onPick(int position, City data);

    void onCancel();

    /** The picker has no located city yet; answer with CityPicker.locateComplete. */
    void onLocate();
}
