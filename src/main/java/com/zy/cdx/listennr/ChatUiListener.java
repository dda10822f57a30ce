/*
 * Callbacks through which ImChatActivityHelper passes the SDK's received, pass-through and
 * read-receipt message lists onward.
 */
package com.zy.cdx.listennr;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface ChatUiListener {


    /**
     * 收到普通消息
     */
    void onMessageReceived(List<EMMessage> messages);


    /**
     * 收到透传消息
     */
    void onCmdMessageReceived(List<EMMessage> messages);


    /**
     * 收到已读回执
     */
    void onMessageRead(List<EMMessage> messages);

}
