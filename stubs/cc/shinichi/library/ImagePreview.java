// Stands in for BigImageViewPager's ImagePreview (library not served): a full-screen dialog showing the image at
// the index, loaded by Glide; a tap closes it.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

public class ImagePreview {

    public enum LoadStrategy {
        /** Loads the original image. */
        Default
    }

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<ImageInfo> images = new ArrayList<>();
    private boolean showDownButton;
    private boolean showOriginButton;
    private LoadStrategy loadStrategy = LoadStrategy.Default;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** An Activity context: the preview is a dialog over it. */
    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> images) {
        this.images = images != null ? images : new ArrayList<ImageInfo>();
        return this;
    }

    /**
     * The flag is kept but start never reads it, so no download button appears, unlike the
     * library's preview.
     */
    public ImagePreview setShowDownButton(boolean show) {
        showDownButton = show;
        return this;
    }

    public ImagePreview setShowOriginButton(boolean show) {
        showOriginButton = show;
        return this;
    }

    public ImagePreview setLoadStrategy(LoadStrategy strategy) {
        loadStrategy = strategy;
        return this;
    }

    /**
     * Shows just the image at the index in a dialog, with no swiping through the list, unlike the
     * library's full-screen pager.
     */
    public void start() {
        if (context == null || index < 0 || index >= images.size()) {
            return;
        }
        ImageInfo info = images.get(index);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        Glide.with(context).load(info.getOriginUrl() != null ? info.getOriginUrl() : info.getThumbnailUrl())
                .into(image);
        dialog.show();
    }
}
