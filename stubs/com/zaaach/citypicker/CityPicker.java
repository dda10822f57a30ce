// Stands in for the CityPicker library (not served): a dialog listing the located city and the hot cities the
// caller passes; picking one reports it, locateComplete fills in the located entry.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CityPicker {

    /** The locate state locateComplete is given when locating worked. */
    public static final int LOCATE_SUCCESS = 132;

    private static final Map<FragmentActivity, CityPicker> PICKERS = new WeakHashMap<>();

    private final FragmentActivity activity;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;
    private boolean animation;
    private ArrayAdapter<String> adapter;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The same picker for the same activity, so a later locateComplete reaches the dialog shown. */
    public static CityPicker from(FragmentActivity activity) {
        CityPicker picker = PICKERS.get(activity);
        if (picker == null) {
            picker = new CityPicker(activity);
            PICKERS.put(activity, picker);
        }
        return picker;
    }

    /**
     * The flag is stored and never read, so the dialog opens without animation in this stub,
     * unlike the CityPicker library, where enabling it animates the picker dialog.
     */
    public CityPicker enableAnimation(boolean enable) {
        animation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities != null ? cities : new ArrayList<HotCity>();
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The list holds only the located entry at position 0 and then the hot cities, unlike the
     * CityPicker library, whose picker also lists all cities with an index bar and a search box.
     */
    public void show() {
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels(locatedCity == null ? "定位中…" : null));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setView(list)
                .create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                notifyCancel();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        notifyCancel();
                    }
                });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = position == 0 ? locatedCity : hotCities.get(position - 1);
                if (city == null) {
                    return;
                }
                dialog.dismiss();
                PICKERS.remove(activity);
                if (listener != null) {
                    listener.onPick(position, city);
                }
            }
        });
        dialog.show();
        if (locatedCity == null && listener != null) {
            listener.onLocate();
        }
    }

    /** Fills in the located entry; any state but LOCATE_SUCCESS shows that locating failed. */
    public void locateComplete(LocatedCity city, int state) {
        if (state == LOCATE_SUCCESS) {
            locatedCity = city;
        }
        String text = state == LOCATE_SUCCESS && locatedCity != null ? null : "定位失败";
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(labels(text));
        }
    }

    private List<String> labels(String locateText) {
        List<String> labels = new ArrayList<>();
        labels.add("定位城市：" + (locateText != null ? locateText : locatedCity.getName()));
        for (HotCity city : hotCities) {
            labels.add(city.getName());
        }
        return labels;
    }

    private void notifyCancel() {
        PICKERS.remove(activity);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
