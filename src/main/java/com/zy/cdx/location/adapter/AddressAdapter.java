/*
 * Binds PoiItem places to RecyclerView rows showing the title, the snippet and a check mark, with
 * one selected index shared by all rows. A tap moves that index, redraws the list so the mark
 * follows, and hands the index to OnItemClickLisenter. Callers read the same index later through
 * getSelectPositon.
 */
package com.zy.cdx.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.zy.cdx.R;
import com.zy.cdx.location.utils.OnItemClickLisenter;

import java.util.List;

/**
 * Places around the map centre. A tapped row becomes the selected one (checked) before the
 * listener hears of it; a new list selects row 0 again.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context mContext;
    private List<PoiItem> mList;
    /**
     * Starts at 0, so the first row shows the mark before any tap; with an empty list, no row
     * shows it.
     */
    private int selectPosition = 0;
    private OnItemClickLisenter mOnItemClickLisenter;

    public AddressAdapter(Context context, List<PoiItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The caller may pass the very list it gave before, so it is kept, not copied.
     */
    public void setList(List<PoiItem> list) {
        this.mList = list;
        this.selectPosition = 0;
        // Redraws every row, so the mark moves back to row 0.
        notifyDataSetChanged();
    }

    public int getSelectPositon() {
        return selectPosition;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.mOnItemClickLisenter = onItemClickLisenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PoiItem poiItem = mList.get(position);
        holder.title.setText(poiItem.getTitle());
        holder.address.setText(poiItem.getSnippet());
        // INVISIBLE, not GONE, keeps the mark's space in the layout whether or not it shows.
        holder.check.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured from the position argument, because the
                // holder may be rebound to another row. It is NO_POSITION while a layout change is
                // pending.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selectPosition = index;
                // The whole list is redrawn because the previously checked row must lose its mark
                // as well.
                notifyDataSetChanged();
                if (mOnItemClickLisenter != null) {
                    mOnItemClickLisenter.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as no rows, so the adapter can be created before results arrive.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView address;
        ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.address_title);
            address = itemView.findViewById(R.id.address_detail);
            check = itemView.findViewById(R.id.address_check);
        }
    }
}
