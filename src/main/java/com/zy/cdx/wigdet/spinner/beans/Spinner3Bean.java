package com.zy.cdx.wigdet.spinner.beans;

/**
 * One entry of a {@link com.zy.cdx.wigdet.spinner.NiceSpinner3}: the shown name, the type code the
 * filter sends, and whether it is ticked.
 */
public class Spinner3Bean {
    private String name;
    private int type;
    private boolean selected;

    public Spinner3Bean(String name, int type, boolean selected) {
        this.name = name;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
