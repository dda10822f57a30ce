/*
 * Adapts PictureSelector's ImageEngine to Glide: each method checks the context, then starts a
 * Glide request bound to it. Full images load at their own size or under a given maximum, while
 * grid cells and album covers share one small cropped style. The single instance is created on the
 * first createGlideEngine call.
 */
package com.zy.cdx.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.zy.cdx.R;

/**
 * PictureSelector's image loading done with Glide. Requests for a finished activity are dropped.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // override caps the decoded size at maxWidth by maxHeight, which saves memory for
            // large images.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Album covers reuse the grid settings, so they look like grid cells.
        loadGridImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // Decodes for a 200 by 200 square that CenterCrop fills, so a 4000 by 3000 photo
            // scales to about 267 by 200 and its sides are trimmed. The placeholder shows until
            // the image loads.
            Glide.with(context).load(url).override(200, 200).transform(new CenterCrop())
                    .placeholder(R.mipmap.default_image).into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            // Pauses only the requests of Glide's manager for this context, and resumeRequests
            // restarts them.
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (ActivityCompatHelper.assertValidRequest(context)) {
            Glide.with(context).resumeRequests();
        }
    }
}
