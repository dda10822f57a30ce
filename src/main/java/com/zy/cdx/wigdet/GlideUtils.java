package com.zy.cdx.wigdet;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;

public class GlideUtils {

    /**
     * Loads the url into the view; an empty or failing url shows the default image.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(imageView);
    }
}
