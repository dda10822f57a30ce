// Stands in for TakePhoto's TImage (library not served): one picked image file.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Path of the picked (and compressed, where compression is on) image file. */
    public String getCompressPath() {
        return compressPath;
    }
}
