/*
 * Lists system messages in a RecyclerView and shows one placeholder row when the list is empty.
 * The constructor's type decides which side of each message is shown. A value of 0 takes the
 * courier's head image and name; any other value takes the patriarch's. getItemCount and
 * getItemViewType both check mList.size() to choose between the placeholder and M1SystemHolder
 * rows. onBindViewHolder fills the image, name, time, content and message type, and passes row
 * taps to onLookClick with the bound bean.
 */
package com.zy.cdx.main1.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zy.cdx.R;
import com.zy.cdx.main1.adapter.holder.M1SystemHolder;
import com.zy.cdx.net.beans.common.SystemMessageListItemBean;
import com.zy.cdx.utils.TimeTranslation;

import java.util.List;

public class M1SysMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SystemMessageListItemBean> mList;
    private M1SysMessageAdapter.onRecyclerViewListener onRecyclerViewListener;


    /**
     * This is read on every bind; only 0 selects the courier fields, and every other value falls
     * to the patriarch branch.
     */
    private int type = 0;//0接送员，1是家长

    public static final int VIEW_TYPE_EMPTY = 0;//视图类型为空
    public static final int VIEW_TYPE_ITEM = 1;//视图类型为子项

    public M1SysMessageAdapter(Context context, int type, List<SystemMessageListItemBean> mList, M1SysMessageAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
        this.type = type;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main1_m1_adapter_system_empty, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main1_m1_adapter_system_item, parent, false);
            return new M1SystemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        if (holder instanceof M1SystemHolder) {
            M1SystemHolder itemHolder = (M1SystemHolder) holder;
            final SystemMessageListItemBean bean = mList.get(position);
            String headImage = "";
            if (type == 0) {
                headImage = bean.getCourierHeadImage();
            } else {
                headImage = bean.getPatriarchHeadImage();
            }


            Glide.with(itemHolder.m3_profile).load(headImage).error(R.mipmap.head_icon_default).thumbnail(Glide.with(itemHolder.m3_profile).load(
                    headImage).error(R.mipmap.head_icon_default)).into(itemHolder.m3_profile);

            String nickname = "";
            if (type == 0) {

                // On the courier side a non-empty true name wins; a null or empty one falls back
                // to the courier nickname. The patriarch side always uses the nickname.
                if (bean.getCourierTrueName() != null && !bean.getCourierTrueName().equals("")) {
                    nickname = bean.getCourierTrueName();
                } else {
                    nickname = bean.getCourierNickName();
                }
            } else {
                nickname = bean.getPatriarchNickName();
            }
            itemHolder.m3_nickname.setText("" + nickname);

            // Appending "000" multiplies the value by 1000 as text, e.g. 1600000000 becomes
            // 1600000000000. The string TimeTranslation returns is what gets displayed.
            String createTime = TimeTranslation.conversionTime(bean.getCreateTime() + "000");
            itemHolder.m3_createtime.setText("" + createTime);

            // Without the empty-string prefix, a null content makes the TextView show empty text
            // rather than the word null.
            itemHolder.m3_content.setText(bean.getContent());

            itemHolder.m3_messagetype.setText("" + bean.getMessageTypeText());
            // bean is final, so the listener receives the message bound at this position.
            itemHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onRecyclerViewListener.onLookClick(bean);
                }
            });

        }

    }

    @Override
    public int getItemCount() {

        if (mList.size() == 0) {
            // This one row is the empty placeholder, which onBindViewHolder leaves untouched.
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mList.size() == 0) {
            //如果集合长度0，则是空布局
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }

    }


    public interface onRecyclerViewListener {

        void onLookClick(SystemMessageListItemBean bean);//查看点击
    }

}
