/*
 * Binds PoiItem search results to rows of title and snippet. Each title is rebuilt as a
 * SpannableString on bind, so the keyword last given to setList shows in a fixed colour. keyWord
 * is shared by every row and changes only through setList. A tap reports the row's current adapter
 * position to the listener and keeps no selection.
 */
package com.zy.cdx.location.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.zy.cdx.R;
import com.zy.cdx.location.utils.OnItemClickLisenter;

import java.util.List;

/**
 * Search results; every place of the typed text in a title is coloured.
 */
public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {
    private Context mContext;
    private List<PoiItem> mList;
    /**
     * Never null: setList turns null into this default, which the isEmpty check in
     * onBindViewHolder skips.
     */
    private String keyWord = "";
    private OnItemClickLisenter mOnItemClickLisenter;

    public SearchAddressAdapter(Context context, List<PoiItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The caller may pass the very list it gave before, so it is kept, not copied.
     */
    public void setList(List<PoiItem> list, String keyWord) {
        this.mList = list;
        this.keyWord = keyWord == null ? "" : keyWord;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_address_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PoiItem poiItem = mList.get(position);
        // A null title becomes empty text, so neither SpannableString nor indexOf receives null.
        String title = poiItem.getTitle() == null ? "" : poiItem.getTitle();
        SpannableString text = new SpannableString(title);
        // Without this check, an empty keyword would match at every index with a zero-length step,
        // and the loop below would never end.
        if (!TextUtils.isEmpty(keyWord)) {
            // Searches resume after the end of the last match, so matches don't overlap. With the
            // title "ab-ab-x" and the keyword "ab", spans cover 0–2 and 3–5; with "aaa" and "aa",
            // only 0–2.
            for (int i = title.indexOf(keyWord); i >= 0; i = title.indexOf(keyWord, i + keyWord.length())) {
                text.setSpan(new ForegroundColorSpan(0xff03bfa6), i, i + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(text);
        holder.address.setText(poiItem.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because the holder may be rebound. A row whose position is
                // pending (NO_POSITION) or a missing listener makes the tap do nothing.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as no rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_address_title);
            address = itemView.findViewById(R.id.search_address_detail);
        }
    }
}
