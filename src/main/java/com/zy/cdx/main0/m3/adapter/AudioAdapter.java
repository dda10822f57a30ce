/*
 * Binds a list of audio items to rows that show each file's name and a play control. When the list
 * is empty, it falls back to a single placeholder row. Play clicks are handed, with the row's
 * item, to the onRecyclerViewListener supplied by the caller, which decides how to play it.
 */
package com.zy.cdx.main0.m3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.cdx.R;
import com.zy.cdx.main0.m3.adapter.holder.AudioHolder;
import com.zy.cdx.net.beans.common.AudiosItem;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private Context context;
    /**
     * Kept as passed, so the adapter reads the caller's list and shows later changes to it only
     * after a notify call.
     */
    private List<AudiosItem> mList;
    private AudioAdapter.onRecyclerViewListener onRecyclerViewListener;

    public AudioAdapter(Context context, List<AudiosItem> mList, AudioAdapter.onRecyclerViewListener onRecyclerViewListener) {
        this.context = context;
        this.mList = mList;
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_audio_empty, parent, false);
            RecyclerView.ViewHolder empty = new RecyclerView.ViewHolder(view) {
            };
            return empty;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_audio, parent, false);
            AudioHolder viewHolder = new AudioHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AudioHolder) {
            AudioHolder viewHolder = (AudioHolder) holder;
            AudiosItem bean = mList.get(position);
            // Shows only the part after the last slash, e.g. "/rec/a.mp3" becomes "a.mp3"; a path
            // with no slash gives index -1 + 1 = 0 and is shown whole.
            viewHolder.tvName.setText(bean.getFilePath().substring(bean.getFilePath().lastIndexOf("/") + 1, bean.getFilePath().length()));
            viewHolder.tvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewListener.onPlayClick(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder layout is drawn.
        if (mList.size() == 0) {
            return 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so position 0 of an empty list is
        // the placeholder and every row of a non-empty list is an item.
        if (mList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public interface onRecyclerViewListener {
        // 点击播放对应的音频
        void onPlayClick(AudiosItem message);

    }
}
