/*
 * Lazily created singleton that registers one message listener with the chat SDK and forwards
 * received, pass-through and read-receipt message lists to a single ChatUiListener. initListener
 * stores the target and registers; destroyListener unregisters that same listener object. A later
 * initListener call replaces the forwarding target, because every call registers the same
 * msgListener instance. Delivery, recall and change events are only logged.
 */
package com.zy.cdx.huanxin;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.zy.cdx.listennr.ChatUiListener;

import java.util.List;

public class ImChatActivityHelper {

    private static final String TAG = "ImChatActivityHelper";
    private ChatUiListener chatUiListener;


    private static ImChatActivityHelper mInstance;

    private ImChatActivityHelper() {

    }

    /**
     * Creates the instance on the first call only; the second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static ImChatActivityHelper getInstance() {
        if (mInstance == null) {
            synchronized (ImChatActivityHelper.class) {
                if (mInstance == null) {
                    mInstance = new ImChatActivityHelper();
                }
            }
        }
        return mInstance;
    }

    //初始化监听
    public void initListener(ChatUiListener chatUiListener) {

        // Set before registering so the listener already has a target when the first event is
        // delivered.
        this.chatUiListener = chatUiListener;
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    //消息监听器
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息

            EMLog.i(TAG, "收到消息0" + (messages != null && !messages.isEmpty() ? messages.get(0).getFrom() : ""));


            // Null lists are dropped rather than forwarded; empty lists are still passed on.
            if (messages != null) {
                chatUiListener.onMessageReceived(messages);
            }


        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息

            EMLog.i(TAG, "收到消息1");


            if (messages != null) {
                chatUiListener.onCmdMessageReceived(messages);
            }


        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执

            EMLog.i(TAG, "收到消息2");


            if (messages != null) {
                chatUiListener.onMessageRead(messages);
            }


        }

        // Delivery receipts, recalls and message changes stop here and never reach the UI
        // listener.
        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执

            EMLog.i(TAG, "收到消息3");


        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回

            EMLog.i(TAG, "收到消息4");


        }


        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动

            EMLog.i(TAG, "收到消息5");


        }
    };

    //移除监听
    public void destroyListener() {
        //移除消息监听器
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
