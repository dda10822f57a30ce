// Stands in for the Hyphenate (Easemob) chat SDK, which needs native libraries and Easemob's server.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One message. The sender's conversation keeps the sent object; the recipient's keeps a copy
 * with the same id, direction RECEIVE and unread. Parcelling carries the id only: the message
 * read back is the one this process created.
 */
public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong SEQ = new AtomicLong();

    private final Type type;
    private final Direct direct;
    private final String msgId;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile EMMessageBody body;
    private volatile String from;
    private volatile String to;
    private volatile long msgTime = System.currentTimeMillis();
    private volatile Status status;
    private volatile ChatType chatType = ChatType.Chat;
    private volatile boolean unread;
    private volatile boolean acked;
    private volatile EMCallBack callback;

    private EMMessage(Type type, Direct direct, String msgId) {
        this.type = type;
        this.direct = direct;
        this.msgId = msgId;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND, System.currentTimeMillis() + "-" + SEQ.incrementAndGet());
        m.from = EMClient.getInstance().getCurrentUser();
        m.status = Status.CREATE;
        EMClient.getInstance().chatManager().register(m);
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.setTo(to);
        return m;
    }

    /**
     * This stub ignores sendOriginalImage, whereas the real SDK records it on the image body to
     * decide whether the full-size picture is sent.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage m = createSendMessage(Type.IMAGE);
        m.addBody(new EMImageMessageBody(filePath != null ? new File(filePath) : null));
        m.setTo(to);
        return m;
    }

    /** The recipient's copy: same id, body, time and attributes. */
    EMMessage receivedCopy() {
        EMMessage c = new EMMessage(type, Direct.RECEIVE, msgId);
        c.body = body;
        c.from = from;
        c.to = to;
        c.msgTime = msgTime;
        c.status = Status.SUCCESS;
        c.chatType = chatType;
        c.unread = true;
        synchronized (attributes) {
            c.attributes.putAll(attributes);
        }
        return c;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    /** The sender; set to the logged-in account on creation. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Sent: the recipient has read it. Received: the read ack went out. */
    public boolean isAcked() {
        return acked;
    }

    void setAcked(boolean acked) {
        this.acked = acked;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public void setAttribute(String key, JSONObject value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            Object v = attributes.get(key);
            if (!(v instanceof String)) {
                throw new HyphenateException(EMClient.ERR_ATTRIBUTE, "no string attribute " + key);
            }
            return (String) v;
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            Object v = attributes.get(key);
            return v instanceof String ? (String) v : defaultValue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String id = in.readString();
            EMMessage m = EMClient.getInstance().chatManager().created(id);
            // An id this process never registered comes back here as a blank failed TXT message in
            // the SEND direction, since this stub parcels only the id; the real SDK rebuilds the
            // message from the data written into the parcel.
            if (m == null) {
                m = new EMMessage(Type.TXT, Direct.SEND, id);
                m.body = new EMTextMessageBody("");
                m.status = Status.FAIL;
            }
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
