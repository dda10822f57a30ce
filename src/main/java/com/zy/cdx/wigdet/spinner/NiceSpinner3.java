/*
 * Turns the base class's single-choice drop-down into a checklist. Each Spinner3Bean carries its
 * own ticked flag. onShown copies those flags into the list's check marks, and onItemClick flips
 * one flag and rebuilds the label. attachDataSource keeps the beans' flags as given, and
 * selectedIndex here only records the last entry clicked.
 */
package com.zy.cdx.wigdet.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zy.cdx.R;
import com.zy.cdx.wigdet.OnSpinnerItemSelectedListener3;
import com.zy.cdx.wigdet.spinner.beans.Spinner3Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple-choice spinner: a click on an entry flips its Spinner3Bean's selected flag, keeps the
 * list open and reports the index. The text shows the ticked names, or the text the view was
 * created with, or nice_spinner3_title when it had none, while none is ticked.
 */
public class NiceSpinner3 extends BaseNiceSpinner<Spinner3Bean> {

    private final CharSequence title;
    private OnSpinnerItemSelectedListener3 listener;

    public NiceSpinner3(Context context) {
        this(context, null);
    }

    public NiceSpinner3(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the base constructor has applied the layout attributes, so any text set
        // in XML becomes the label shown while nothing is ticked.
        title = TextUtils.isEmpty(getText()) ? context.getString(R.string.nice_spinner3_title) : getText();
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener3 listener) {
        this.listener = listener;
    }

    @Override
    protected void showSelected() {
        List<String> names = new ArrayList<>();
        for (Spinner3Bean bean : items) {
            if (bean.isSelected()) {
                names.add(bean.getName());
            }
        }
        // The label joins the names in list order, not click order: with A, B and C listed and C
        // then A ticked, it reads "A/C".
        setText(names.isEmpty() ? title : TextUtils.join("/", names));
    }

    @Override
    protected ListAdapter createAdapter() {
        // The multiple-choice row layout draws a check mark beside each row, and ArrayAdapter
        // labels rows with Spinner3Bean.toString, which is the name.
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, items);
    }

    @Override
    protected void onShown(ListView listView) {
        // The base class builds a new popup on every opening, so the choice mode and check marks
        // are restored from the beans each time.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).isSelected());
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        Spinner3Bean bean = items.get(position);
        // Unlike the base version, this never calls dismissDropDown, so several entries can be
        // toggled in one opening. In multiple-choice mode the ListView flips its own check mark,
        // and the bean's flag is flipped here to match.
        bean.setSelected(!bean.isSelected());
        selectedIndex = position;
        showSelected();
        dispatchItemSelected(view, position);
    }

    @Override
    protected void dispatchItemSelected(View view, int position) {
        if (listener != null) {
            listener.onItemSelected(this, view, position, position);
        }
    }
}
