/*
 * Feeds a RecyclerView with one header row followed by one row per M2ContentListItemBean. Position
 * 0 is always the header, which shows an empty-state view when the item list is empty and a banner
 * when banner items exist. Every later position p binds mList entry p - 1. Row taps and
 * self-introduction taps go to onRecyclerViewListener with the adapter position and the item's
 * userKeyId, while banner taps open WebActivity on the banner's url. The item list is shared with
 * the caller and updataBanner swaps the banner list, so the caller must notify the adapter before
 * either change shows.
 */
package com.zy.cdx.main0.m2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.indicator.CircleIndicator;
import com.zy.cdx.R;
import com.zy.cdx.main0.m0.adapter.M0ImageAdapter;
import com.zy.cdx.main0.m2.adapter.holder.Main2ContentHeaderHolder;
import com.zy.cdx.main0.m2.adapter.holder.Main2ContentItemHolder;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.main0.m2.M2ContentListItemBean;
import com.zy.cdx.webactivity.WebActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Main2Content1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Main2Content1Adapter";

    /**
     * getItemViewType gives this type to position 0; that row carries the banner and the
     * empty-state view.
     */
    public static final int VIEW_TYPE_HEADER_EMPTY = 0x00;    // 空的头布局的枚举类型
    public static final int VIEW_TYPE_ITEM = 0x01;            // item的枚举类型

    private Context context;
  /**
   * Held by reference from the constructor, so the adapter binds whatever the caller has put in
   * this list by the time it notifies.
   */
  private List<M2ContentListItemBean> mList;

    /**
     * Starts empty so the header can bind before updataBanner is ever called; a null passed to
     * updataBanner would fail at size() during binding.
     */
    private List<BannerListItem> mBannerList=new ArrayList<BannerListItem>();


    private onRecyclerViewListener onRecyclerViewListener;

    public Main2Content1Adapter(Context context, List<M2ContentListItemBean> mList, onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m2_adapter_content_header, parent, false);
            return new Main2ContentHeaderHolder(v){
            };
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_m2_adapter_content_item, parent, false);
            return new Main2ContentItemHolder(v);
        }

    }

    /**
     * Only swaps the reference and redraws nothing; the caller has to notify the adapter, at least
     * for position 0 where the banner lives.
     */
    public void updataBanner(List<BannerListItem> mList){
        this.mBannerList=mList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        if (holder instanceof Main2ContentHeaderHolder) {
            //添加头部的结果
            Main2ContentHeaderHolder main2ContentHeaderHolder=(Main2ContentHeaderHolder)holder;

            // With items present the header wraps its content. With none, it is stretched to
            // MATCH_PARENT so that the empty-state view fills the list area.
            if(mList.size()>0){
                main2ContentHeaderHolder.main2_empty.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                main2ContentHeaderHolder.relativeLayout.setLayoutParams(layoutParams2);
            }else{
                main2ContentHeaderHolder.main2_empty.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                main2ContentHeaderHolder.relativeLayout.setLayoutParams(layoutParams2);
            }

            if (mBannerList.size()>0){
                main2ContentHeaderHolder.main2_header_banner.setVisibility(View.VISIBLE);
            }else{
                main2ContentHeaderHolder.main2_header_banner.setVisibility(View.GONE);
            }

            // A new banner adapter is built from the current mBannerList each time the header
            // binds.
            M0ImageAdapter banner_adapter=new M0ImageAdapter(mBannerList);
            main2ContentHeaderHolder.main2_header_banner.setAdapter(banner_adapter)
                    .setIndicator(new CircleIndicator(context))
                    .setOnBannerListener((data, position1) -> {
                        System.out.println("position："+"111111"+position1);
                        // Here position is the header's own position, which is 0.
                        System.out.println("position："+"111111"+position+((BannerListItem)data).getUrl());

                        Intent intent=new Intent(context, WebActivity.class);
                        intent.putExtra("url",((BannerListItem)data).getUrl());
                        context.startActivity(intent);
                    });

        }else if (holder instanceof Main2ContentItemHolder){
            Main2ContentItemHolder main2ContentItemHolder = (Main2ContentItemHolder) holder;
            // The header takes position 0, so rows shift by one: adapter position 3 reads
            // mList.get(2).
            M2ContentListItemBean itemBean = mList.get(position-1);

            if (itemBean.isHasVideo()){
                main2ContentItemHolder.mm2_self_introduction.setVisibility(View.VISIBLE);
            }else{
                main2ContentItemHolder.mm2_self_introduction.setVisibility(View.GONE);
            }


            // Both listeners pass the adapter position rather than the list index, so the first
            // item arrives as 1; position and itemBean are captured at bind time.
            main2ContentItemHolder.main_m2_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookMessage(position,itemBean.getUserKeyId());
                }
            });
            main2ContentItemHolder.mm2_self_introduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onLookSelfIntroduction(position,itemBean.getUserKeyId());
                }
            });



            //加载图片
            Glide.with(main2ContentItemHolder.mm2_profile).load(itemBean.getHeadImage()).error(R.mipmap.head_icon_default)
                    .thumbnail(Glide.with(main2ContentItemHolder.mm2_profile).load(itemBean.getHeadImage()).error(R.mipmap.head_icon_default) )
                    .into(main2ContentItemHolder.mm2_profile);

            //昵称
            main2ContentItemHolder.mm2_nickname.setText(""+itemBean.getNickName());
            //等级
            main2ContentItemHolder.mm2_level.setText("LV."+itemBean.getLevel());
            //几级接送员
            main2ContentItemHolder.mm2_goodrate.setText(""+(itemBean.getLevelText()!=null && !itemBean.getLevelText().equals("")  ? itemBean.getLevelText():"初级接送员"));

            //当前的距离
            if(itemBean.getPatriarchDistance()>=1000){
                // Values of 1000 or more are divided by 1000, kept to one decimal and rounded
                // HALF_UP, so 1250 shows as 1.3 km; 999 takes the metre branch below.
                BigDecimal decimal_nums1=new BigDecimal(""+itemBean.getPatriarchDistance());
                BigDecimal divide = decimal_nums1.divide(new BigDecimal("1000"),1, RoundingMode.HALF_UP);
                System.out.println("当前的距离是：！："+divide);
                main2ContentItemHolder.mm2_distance.setText("距离您："+divide.toString()+"公里");
            }else{
                main2ContentItemHolder.mm2_distance.setText("距离您："+itemBean.getPatriarchDistance()+"米");
            }

            //可接送范围
            if(itemBean.getWorkDistance()>15000){
                // Values above 15000 show as unlimited; exactly 15000 still takes the km branch
                // and reads 15.0.
                main2ContentItemHolder.mm2_fanwei.setText("可接送范围：不限");
            }else{
                if(itemBean.getWorkDistance()>=1000){
                    // The same one-decimal HALF_UP division as the distance above, so 2340 becomes
                    // 2.3.
                    BigDecimal decimal_nums1=new BigDecimal(""+itemBean.getWorkDistance());
                    BigDecimal divide = decimal_nums1.divide(new BigDecimal("1000"),1, RoundingMode.HALF_UP);
                    System.out.println("当前的距离是：！："+divide);
                    main2ContentItemHolder.mm2_fanwei.setText("可接送范围："+divide.toString()+"公里");
                }else{
                    main2ContentItemHolder.mm2_fanwei.setText("可接送范围："+itemBean.getWorkDistance()+"米");
                }
            }

            // Concatenating with "" goes through String.valueOf, so a null price text shows as the
            // word null.
            main2ContentItemHolder.mm2_yugu.setText(""+itemBean.getPriceText());

            //是否已经实名认证了
            if (itemBean.isRealName()){
                main2ContentItemHolder.mm2_isrename.setText("已实名");
            }else{
                main2ContentItemHolder.mm2_isrename.setText("未实名");
            }

            //性别
            if (itemBean.getSex()==0){
                // Sex code 0 is female and 1 is male; any other value gets the unknown icon and
                // text.
                main2ContentItemHolder.mm2_sex_icon.setBackgroundResource(R.mipmap.main_m1_chat_sex_img);
                main2ContentItemHolder.mm2_sex.setText("女");
            }else if (itemBean.getSex()==1){
                main2ContentItemHolder.mm2_sex_icon.setBackgroundResource(R.mipmap.main_m1_chat_sex_man_img);
                main2ContentItemHolder.mm2_sex.setText("男");
            }else{
                main2ContentItemHolder.mm2_sex_icon.setBackgroundResource(R.mipmap.unknown_sex_icon);
                main2ContentItemHolder.mm2_sex.setText("未知");
            }

            //可接送什么交通工具
            if (itemBean.getVehicle()==0){
                // Vehicle codes 0, 1 and 2 map to walking/bike, public transport and car; any
                // other value shows as other.
                main2ContentItemHolder.mm2_vehicle.setText("步行/自行车");
            }else if (itemBean.getVehicle()==1){
                main2ContentItemHolder.mm2_vehicle.setText("公共交通");
            } else if (itemBean.getVehicle()==2){
                main2ContentItemHolder.mm2_vehicle.setText("汽车");
            }else{
                main2ContentItemHolder.mm2_vehicle.setText("其他");
            }

            //年龄
            main2ContentItemHolder.mm2_age.setText(""+itemBean.getAge()+"岁");

            //周时间
            main2ContentItemHolder.mm2_weektime.setText(""+itemBean.getWeekTime());
            //日时间
            main2ContentItemHolder.mm2_daytime.setText(""+itemBean.getDayTime());

            //出发地地址
            main2ContentItemHolder.mm2_addres_start.setText(""+itemBean.getAddress());



        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so the count is never below 1 and the empty-state header
        // still appears for an empty list.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return VIEW_TYPE_HEADER_EMPTY;
        } else return VIEW_TYPE_ITEM;
    }

    public interface onRecyclerViewListener {
        /**
         * Both callbacks receive the adapter position, with the header included, and the item's
         * userKeyId.
         */
        public void onLookMessage(int position,String userKeyId);
        public void onLookSelfIntroduction(int position,String userKeyId);
    }


}
