package com.zy.cdx.utils;

import java.io.File;

public class FileUtils {

    /**
     * The file's extension with its dot, such as ".mp4", or "" when the name has none.
     */
    public static String lastName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
