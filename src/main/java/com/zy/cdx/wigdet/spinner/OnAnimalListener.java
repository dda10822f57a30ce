package com.zy.cdx.wigdet.spinner;

/**
 * Told when a spinner's drop-down list opens (true) or closes (false), so the caller can turn its
 * arrow.
 */
public interface OnAnimalListener {
    void onAnimalChage(boolean isOpen);
}
