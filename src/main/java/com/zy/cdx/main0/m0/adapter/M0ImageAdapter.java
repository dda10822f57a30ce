/*
 * Supplies the banner's pages: each page is a full-size, center-cropped ImageView that Glide fills
 * with the item's head image.
 */
package com.zy.cdx.main0.m0.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.zy.cdx.R;
import com.zy.cdx.main0.m0.adapter.holder.M0ImageHolder;
import com.zy.cdx.net.beans.common.BannerListItem;

import java.util.List;

public class M0ImageAdapter extends BannerAdapter<BannerListItem, M0ImageHolder> {

    public M0ImageAdapter(List<BannerListItem> datas) {
        super(datas);
        // mDatas refers to the same list object the caller passed in.
        mDatas = datas;
    }

    @Override
    public M0ImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageview = new ImageView(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageview.setLayoutParams(params);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new M0ImageHolder(imageview);
    }

    @Override
    public void onBindView(M0ImageHolder holder, BannerListItem data, int position, int size) {
        try {
            // Shows the m0_loading image as a thumbnail while the head image loads and
            // default_image if the load fails; any exception thrown while starting the load is
            // printed, and the page is left as it is.
            Glide.with(holder.itemView)
                    .load(data.getHeadImage())
                    .error(R.mipmap.default_image)
                    .thumbnail(Glide.with(holder.itemView).load(R.mipmap.m0_loading))
                    .into(holder.imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
