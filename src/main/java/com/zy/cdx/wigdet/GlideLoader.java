package com.zy.cdx.wigdet;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.zy.cdx.R;

/**
 * The image picker's loader: thumbnails centre-cropped with a placeholder, previews at full size.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).transform(new CenterCrop())
                .placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView).load(imagePath).error(R.mipmap.default_image).into(imageView);
    }

    /**
     * Glide trims its memory cache itself; without a context there is nothing more to clear.
     */
    @Override
    public void clearMemoryCache() {
    }
}
