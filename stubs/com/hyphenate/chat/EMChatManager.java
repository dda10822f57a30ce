// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations of every account of this process, kept in memory. Sending stores the message
 * with the sender and a received copy with the recipient, logged in or not; status callbacks
 * and listeners run later on the main looper, as after a server round trip.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> byAccount = new HashMap<>();
    private final Map<String, EMMessage> created = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    void register(EMMessage message) {
        synchronized (EMClient.LOCK) {
            created.put(message.getMsgId(), message);
        }
    }

    EMMessage created(String msgId) {
        synchronized (EMClient.LOCK) {
            return created.get(msgId);
        }
    }

    /** The account's conversation with peer; created when asked and missing. */
    private EMConversation conversation(String account, String peer, EMConversation.EMConversationType type,
            boolean create) {
        Map<String, EMConversation> own = byAccount.get(account);
        EMConversation c = own == null ? null : own.get(peer);
        if (c == null && create) {
            if (own == null) {
                own = new HashMap<>();
                byAccount.put(account, own);
            }
            c = new EMConversation(peer, type);
            own.put(peer, c);
        }
        return c;
    }

    public void sendMessage(final EMMessage message) {
        final boolean ok;
        boolean changed = false;
        EMMessage copy = null;
        synchronized (EMClient.LOCK) {
            String me = client.getCurrentUser();
            String from = message.getFrom() != null ? message.getFrom() : me;
            String to = message.getTo();
            ok = me != null && from != null && to != null && !to.isEmpty() && message.getBody() != null;
            if (ok) {
                message.setFrom(from);
                message.setMsgTime(System.currentTimeMillis());
                message.setStatus(EMMessage.Status.INPROGRESS);
                if (message.getBody() instanceof EMImageMessageBody) {
                    ((EMImageMessageBody) message.getBody()).upload();
                }
                EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                        ? EMConversation.EMConversationType.Chat
                        : message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
                changed = from.equals(me) && conversation(from, to, type, false) == null;
                conversation(from, to, type, true).add(message);
                // Only one-to-one chats reach the recipient here; group and chat-room messages are
                // stored with the sender alone, while Easemob delivers them to the group's
                // members.
                if (type == EMConversation.EMConversationType.Chat && !from.equals(to)) {
                    EMMessage received = message.receivedCopy();
                    if (to.equals(me)) {
                        changed |= conversation(to, from, type, false) == null;
                        copy = received;
                    }
                    conversation(to, from, type, true).add(received);
                }
            } else {
                message.setStatus(EMMessage.Status.FAIL);
            }
        }
        final EMMessage delivered = copy;
        final boolean conversationsChanged = changed;
        // Easemob calls status callbacks back on its own worker thread, not on the main looper as
        // here.
        EMClient.post(() -> {
            EMCallBack cb = message.getMessageStatusCallback();
            if (ok) {
                message.setStatus(EMMessage.Status.SUCCESS);
                if (cb != null) {
                    cb.onSuccess();
                }
            } else if (cb != null) {
                cb.onError(EMClient.ERR_NOT_SENT, "not logged in, or no recipient or body");
            }
            if (conversationsChanged) {
                for (EMConversationListener l : conversationListeners) {
                    l.onCoversationUpdate();
                }
            }
            if (delivered != null) {
                List<EMMessage> list = Collections.singletonList(delivered);
                for (EMMessageListener l : messageListeners) {
                    if (delivered.getType() == EMMessage.Type.CMD) {
                        l.onCmdMessageReceived(list);
                    } else {
                        l.onMessageReceived(list);
                    }
                }
            }
        });
    }

    /** The logged-in account's conversation with id, or null. */
    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        synchronized (EMClient.LOCK) {
            String me = client.getCurrentUser();
            return me == null || id == null ? null : conversation(me, id, type, createIfNotExists);
        }
    }

    /** The logged-in account's conversations by id, the latest message's first. */
    public Map<String, EMConversation> getAllConversations() {
        List<EMConversation> list;
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> own = byAccount.get(client.getCurrentUser());
            list = own == null ? new ArrayList<EMConversation>() : new ArrayList<>(own.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (EMConversation c : list) {
            result.put(c.conversationId(), c);
        }
        return result;
    }

    /** Removes the conversation and its messages, which live nowhere else. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored and the messages go with the conversation either way; Easemob
        // keeps the local messages when it is false.
        boolean removed;
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> own = byAccount.get(client.getCurrentUser());
            removed = own != null && own.remove(id) != null;
        }
        if (removed) {
            EMClient.post(() -> {
                for (EMConversationListener l : conversationListeners) {
                    l.onCoversationUpdate();
                }
            });
        }
        return removed;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Everything is already in memory. */
    public void loadAllConversations() {
    }

    /** Marks a received message, and the sender's copy, as read-acknowledged. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = requireLogin();
            EMConversation mine = conversation(me, to, EMConversation.EMConversationType.Chat, false);
            EMMessage m = mine == null ? null : mine.find(msgId);
            if (m != null && m.direct() == EMMessage.Direct.RECEIVE) {
                acknowledge(me, m);
            }
        }
    }

    /** Acknowledges every received message of the conversation. */
    public void ackConversationRead(String conversationId) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = requireLogin();
            EMConversation mine = conversation(me, conversationId, EMConversation.EMConversationType.Chat, false);
            if (mine != null) {
                for (EMMessage m : mine.getAllMessages()) {
                    if (m.direct() == EMMessage.Direct.RECEIVE) {
                        acknowledge(me, m);
                    }
                }
            }
        }
    }

    /**
     * Both copies are flagged at once and no listener hears of it; in Easemob the sender's
     * onMessageRead fires when the read ack arrives.
     */
    private void acknowledge(String me, EMMessage received) {
        received.setAcked(true);
        EMConversation theirs = conversation(received.getFrom(), me, EMConversation.EMConversationType.Chat, false);
        EMMessage sent = theirs == null ? null : theirs.find(received.getMsgId());
        if (sent != null) {
            sent.setAcked(true);
        }
    }

    private String requireLogin() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMClient.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return me;
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (EMClient.LOCK) {
            if (listener != null && !messageListeners.contains(listener)) {
                messageListeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        synchronized (EMClient.LOCK) {
            if (listener != null && !conversationListeners.contains(listener)) {
                conversationListeners.add(listener);
            }
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }
}
