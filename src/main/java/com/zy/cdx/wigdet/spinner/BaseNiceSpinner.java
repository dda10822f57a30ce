package com.zy.cdx.wigdet.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view that shows the selected entry of its list and, on click, opens the whole list in a
 * drop-down under itself. Opening and closing are reported to the OnAnimalListener. Picking an
 * entry selects it, closes the list and hands the index to the subclass's own listener.
 * setSelectedIndex changes the selection without telling any listener.
 */
public abstract class BaseNiceSpinner<T> extends AppCompatTextView {

    protected final List<T> items = new ArrayList<>();
    protected int selectedIndex;
    private OnAnimalListener onAnimalListener;
    private ListPopupWindow popup;

    public BaseNiceSpinner(Context context) {
        this(context, null);
    }

    public BaseNiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BaseNiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> showDropDown());
    }

    /**
     * Replaces the entries and selects the first one.
     */
    public void attachDataSource(List<? extends T> list) {
        items.clear();
        items.addAll(list);
        selectedIndex = 0;
        showSelected();
    }

    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    /**
     * An index outside the list is ignored.
     */
    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            showSelected();
        }
    }

    public void setOnAnimalListener(OnAnimalListener onAnimalListener) {
        this.onAnimalListener = onAnimalListener;
    }

    protected void showSelected() {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(selectedIndex)));
    }

    protected ListAdapter createAdapter() {
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
    }

    /**
     * Called once the list is on screen.
     */
    protected void onShown(ListView listView) {
    }

    /**
     * Selects the entry, closes the list and reports the pick.
     */
    protected void onItemClick(View view, int position) {
        selectedIndex = position;
        showSelected();
        dismissDropDown();
        dispatchItemSelected(view, position);
    }

    protected abstract void dispatchItemSelected(View view, int position);

    private void showDropDown() {
        if (items.isEmpty() || (popup != null && popup.isShowing())) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(createAdapter());
        popup.setOnItemClickListener((parent, view, position, id) -> onItemClick(view, position));
        popup.setOnDismissListener(() -> animal(false));
        popup.show();
        onShown(popup.getListView());
        animal(true);
    }

    protected void dismissDropDown() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void animal(boolean isOpen) {
        if (onAnimalListener != null) {
            onAnimalListener.onAnimalChage(isOpen);
        }
    }
}
