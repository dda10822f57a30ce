package com.zy.cdx.main0.m1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMUserInfo;
import com.zy.cdx.R;
import com.zy.cdx.utils.TimeTranslation;
import com.zy.cdx.wigdet.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation rows: avatar, name, last message, its time and the unread count. A row whose
 * counterpart is not yet known asks the listener once (gengxinTouxiang) and shows the id until
 * updateMap supplies the profile. A tap opens the chat; a long press offers to delete it.
 */
public class Main1Adapter extends RecyclerView.Adapter<Main1Adapter.Holder> {

    private final Context context;
    private final List<EMConversation> mList;
    private final onRecyclerViewListener onRecyclerViewListener;
    /** Profiles by conversation id; a key mapped to null is being fetched. */
    private final Map<String, EMUserInfo> userMap = new HashMap<>();

    /** The list is kept by reference; the caller changes it in place and notifies. */
    public Main1Adapter(Context context, List<EMConversation> list, onRecyclerViewListener l) {
        this.context = context;
        mList = list;
        onRecyclerViewListener = l;
    }

    /** Stores the profile fetched for the conversation; the caller notifies. */
    public void updateMap(String key, EMUserInfo info) {
        userMap.put(key, info);
    }

    /** The fetch for key failed: forget it so the next bind asks again. */
    public void updateMap(String key) {
        userMap.remove(key);
    }

    public void clearMap() {
        userMap.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EMConversation conversation = mList.get(position);
        String key = conversation.conversationId();
        EMUserInfo info = userMap.get(key);
        if (info == null && !userMap.containsKey(key)) {
            userMap.put(key, null);
            onRecyclerViewListener.gengxinTouxiang(key);
        }
        String name = key;
        if (info != null) {
            // The signature carries the real name, preferred over the nickname.
            name = !TextUtils.isEmpty(info.getSignature()) ? info.getSignature() : info.getNickName();
        }
        holder.m1_item_name.setText("" + name);
        GlideUtils.loadImage(holder.m1_item_head, info == null ? null : info.getAvatarUrl());

        EMMessage last = conversation.getLastMessage();
        holder.m1_item_message.setText(last == null ? "" : summary(last));
        holder.m1_item_time.setText(last == null ? "" : TimeTranslation.getDetailTime(context, last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        holder.m1_item_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.m1_item_unread.setText(unread > 99 ? "99+" : "" + unread);

        holder.itemView.setOnClickListener(v -> onRecyclerViewListener.onLookClickMessage(key));
        holder.itemView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setMessage("删除该会话？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", (dialog, which) -> onRecyclerViewListener.onLookDeleteMessage(key))
                    .show();
            return true;
        });
    }

    private static String summary(EMMessage message) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            default:
                return "[消息]";
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface onRecyclerViewListener {
        /** Open the chat with the conversation id. */
        void onLookClickMessage(String key0);

        /** Fetch the counterpart's profile for the conversation id. */
        void gengxinTouxiang(String key1);

        /** Delete the conversation. */
        void onLookDeleteMessage(String key2);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView m1_item_head;
        TextView m1_item_name, m1_item_message, m1_item_time, m1_item_unread;

        Holder(View itemView) {
            super(itemView);
            m1_item_head = itemView.findViewById(R.id.m1_item_head);
            m1_item_name = itemView.findViewById(R.id.m1_item_name);
            m1_item_message = itemView.findViewById(R.id.m1_item_message);
            m1_item_time = itemView.findViewById(R.id.m1_item_time);
            m1_item_unread = itemView.findViewById(R.id.m1_item_unread);
        }
    }
}
