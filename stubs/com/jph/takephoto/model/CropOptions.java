// Stands in for TakePhoto's CropOptions (library not served): this stand-in does not crop, it keeps the setting only.
package com.jph.takephoto.model;

public class CropOptions {

    private boolean withOwnCrop;

    public boolean isWithOwnCrop() {
        return withOwnCrop;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
