// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's chat with one peer (the id), oldest message first. Everything stays in memory,
 * so all messages are "loaded"; loadMoreMsgFromDB pages back through the same list.
 */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    void add(EMMessage message) {
        synchronized (EMClient.LOCK) {
            messages.add(message);
        }
    }

    EMMessage find(String msgId) {
        synchronized (EMClient.LOCK) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(msgId)) {
                    return m;
                }
            }
            return null;
        }
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public int getAllMsgCount() {
        synchronized (EMClient.LOCK) {
            return messages.size();
        }
    }

    /**
     * Up to pageSize messages just before startMsgId, oldest first; with an empty id, the newest
     * pageSize. An unknown id gives none.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (EMClient.LOCK) {
            int end = messages.size();
            if (startMsgId != null && !startMsgId.isEmpty()) {
                end = messages.indexOf(find(startMsgId));
            }
            if (end <= 0 || pageSize <= 0) {
                return new ArrayList<>();
            }
            return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
        }
    }

    public EMMessage getLastMessage() {
        synchronized (EMClient.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    long lastTime() {
        EMMessage last = getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    public int getUnreadMsgCount() {
        synchronized (EMClient.LOCK) {
            int n = 0;
            for (EMMessage m : messages) {
                if (m.isUnread()) {
                    n++;
                }
            }
            return n;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMClient.LOCK) {
            for (EMMessage m : messages) {
                m.setUnread(false);
            }
        }
    }

    public void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) {
            m.setUnread(false);
        }
    }
}
