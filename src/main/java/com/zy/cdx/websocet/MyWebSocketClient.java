/*
 * Wraps a Java-WebSocket client so its connection events reach a MyWebSocketListener. Open, close
 * and error are forwarded as bare notifications, and incoming text is parsed into MessageBean
 * before delivery. Every event and each outgoing send is also printed to standard output.
 */
package com.zy.cdx.websocet;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zy.cdx.utils.JsonUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 自定义websocket
 */
public class MyWebSocketClient extends WebSocketClient {
    private MyWebSocketListener socketListener;
    private Context context;
    public MyWebSocketClient(Context context, URI serverURI, MyWebSocketListener listener) {
        super(serverURI);
        this.context = context;
        this.socketListener = listener;
        System.out.println("WebSocketClient:初始化通道"+serverURI.getAuthority()+serverURI.getPath());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        System.out.println("WebSocketClient:打开通道");
        socketListener.onOpen();
    }

    @Override
    public void send(String text) {
        super.send(text);
        System.out.println("WebSocketClient:发送数据："+text);
    }

    @Override
    public void onMessage(String message) {
        try {
            System.out.println("WebSocketClient:接受消息" +JsonUtils.isJson(message)+"   "+ message);
            // Non-JSON text is logged and dropped without reaching the listener. Parse errors and
            // exceptions thrown by the listener are caught and printed here.
            if (JsonUtils.isJson(message)) {
                MessageBean mesagebean = (MessageBean) JsonUtils.fromJson(message, new TypeToken<MessageBean>() {
                }.getType());
                socketListener.onMessage(mesagebean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The close code, reason and remote flag are only logged; the listener learns just that
        // the channel closed.
        socketListener.closed();
        System.out.println("WebSocketClient:通道关闭 code:"+code +"  reason:"+reason+"  remote:"+remote);
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
        // The exception is not passed on; the listener only learns that an error occurred.
        socketListener.onError();
        System.out.println("WebSocketClient:连接错误:"+ex.toString());
    }
}
