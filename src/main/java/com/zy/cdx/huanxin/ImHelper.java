/*
 * Process-wide singleton that connects the chat SDK's connection, conversation and message events
 * to the main screen and to system notifications. initListener must be called first: it stores the
 * Context and MainMessageListener, obtains the NotificationManager, creates the "chat" channel on
 * Android 8.0 and later, then registers the three listener objects, which destroyListener later
 * removes. Disconnect codes are turned into a readable reason for mainMessageOnDisconnected. Each
 * received batch pings the main listener and, when IsAtHomeUtils reports the home screen, replaces
 * any shown notification with one that opens M1ChatUiActivity for the first sender.
 */
package com.zy.cdx.huanxin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.zy.cdx.R;
import com.zy.cdx.listennr.MainMessageListener;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.utils.IsAtHomeUtils;

import java.util.List;

public class ImHelper {

    private static final String TAG = "ImHelper";
    private MainMessageListener main0MessageListener;


    //创建单例模式
    private static ImHelper mInstance;

    private ImHelper() {

    }

    /**
     * Builds the instance on first use only; the inner null check keeps two racing threads from
     * creating two instances.
     */
    public static ImHelper getInstance() {
        if (mInstance == null) {
            synchronized (ImHelper.class) {
                if (mInstance == null) {
                    mInstance = new ImHelper();
                }
            }
        }
        return mInstance;
    }

    private Context context;

    private NotificationManager manager;//用于显示通知


    //初始化监听
    public void initListener(Context context, MainMessageListener main0MessageListener) {
        this.context = context;
        this.main0MessageListener = main0MessageListener;
        // notifyNo posts through this field, so notifications can only be shown after initListener
        // has run.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the "chat"
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH);
        }

        //连接监听
        EMClient.getInstance().addConnectionListener(connectionListener);
        //回话监听
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
        //消息监听器
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    //链接监听器
    private EMConnectionListener connectionListener = new EMConnectionListener() {

        //连接改变事件账号已被删除，当前账号已在其他地方登录，账号被禁止，密码已修改等等
        String ACCOUNT_CHANGE = "account_change";
        // Reasons handed to the main listener for the matching disconnect codes in onDisconnected.
        String ACCOUNT_REMOVED = "账号已被删除";
        String ACCOUNT_CONFLICT = "登录状态已失效,请重新登录";
        String ACCOUNT_FORBIDDEN = "账号被禁止";
        String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "密码已修改,请重新登录";
        String ACCOUNT_KICKED_BY_OTHER_DEVICE = "当前账号已在其他地方登录";


        @Override
        public void onConnected() {
            EMLog.i(TAG, "onConnected");

            main0MessageListener.mainMessageOnConnected();

        }

        @Override
        public void onDisconnected(int errorCode) {
            EMLog.i(TAG, "onDisconnected =" + errorCode);

            // Maps SDK error codes to reasons: 207 removed, 206 conflict, 305 forbidden, 216
            // password changed, 217 other device, 2 a network error; any other code leaves st1
            // null.
            final String st1;
            if (errorCode == 207) {

                st1 = ACCOUNT_REMOVED;

            } else if (errorCode == 206) {

                st1 = ACCOUNT_CONFLICT;

            } else if (errorCode == 305) {
                st1 = ACCOUNT_FORBIDDEN;


            } else if (errorCode == 216) {
                st1 = ACCOUNT_KICKED_BY_CHANGE_PASSWORD;


            } else if (errorCode == 217) {
                st1 = ACCOUNT_KICKED_BY_OTHER_DEVICE;

            } else {
                if (errorCode == 2) {
                    st1 = "网络连接错误";
                } else {
                    st1 = null;
                }


            }


            // For an unmapped code such as 300, st1 is null, so the listener receives
            // "网络连接错误:300", the generic text with the raw code appended.
            if (!TextUtils.isEmpty(st1)) {
                EMLog.i(TAG, st1);


                main0MessageListener.mainMessageOnDisconnected(st1);

            } else {


                main0MessageListener.mainMessageOnDisconnected("网络连接错误:" + errorCode);


            }
        }
    };

    //回话监听器
    private EMConversationListener conversationListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            //回话更新

            EMLog.i(TAG, "会话列表更新");

        }

        @Override
        public void onConversationRead(String from, String to) {
        }
    };

    //消息监听器
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息

            EMLog.i(TAG, "当前对象的uid5:收到消息0" + (messages != null ? messages.size() : 0));

            // The main listener only learns that messages arrived, not which ones or how many.
            if (main0MessageListener != null) {
                main0MessageListener.mainMessageOnMessageReceived();
            }

            //当前在主页，提示
            if (messages != null && messages.size() > 0 && IsAtHomeUtils.isAtHome(context)) {

                System.out.println("当前对象的uid6:收到消息当前的发送人id:" + messages.get(0).getFrom());

                // Only the first message's sender is used, so a batch from several senders yields
                // a single notification pointing at the first.
                notifyNo(messages.get(0).getFrom());
            }


        }

        // Pass-through messages, read and delivery receipts, recalls and changes are only logged
        // here and reach no other listener.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息

            EMLog.i(TAG, "收到消息1");


        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执

            EMLog.i(TAG, "收到消息2");


        }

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
        //连接监听
        EMClient.getInstance().removeConnectionListener(connectionListener);
        //回话监听
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
        //移除消息监听器
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);


    }

    /**
     * Needs initListener to have run, since it uses the stored context and manager.
     */
    public void notifyNo(String senderId) {//发送通知
        //点击通知后跳转页面
        Intent intent = new Intent(context, M1ChatUiActivity.class);
        // M1ChatUiActivity receives the sender id under the "uid" extra.
        intent.putExtra("uid", senderId);
        System.out.println("当前对象的uid7:收到消息当前的发送人id:" + senderId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so the notification opens the latest sender.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Together with the fixed id 1 below, this keeps at most one chat notification visible; it
        // also removes any other notification this app has posted.
        manager.cancelAll();//删除原有通知
        Notification notification = new NotificationCompat.Builder(context, "chat")//在8以上的系统设置通道
                .setContentTitle("收到聊天消息")//设置通知栏标题
                .setContentText("点击查看详细")//设置通知栏内容
                .setWhen(System.currentTimeMillis())//设置发送时间
                .setSmallIcon(R.mipmap.main_m1_title_messageall_img)//设置小图标
                .setDefaults(Notification.DEFAULT_ALL)//设置自带的声音和震动
                .setColor(Color.parseColor("#03BFA6"))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))//设置图标
                .setContentIntent(pendingIntent)//设置跳转
                .setAutoCancel(true)//点击后通知消失
                .build();
        manager.notify(1, notification);//设置id，多个通知区分
    }

    //添加通道，并设置通道优先级
    private void createNotificationChannel(String id, String name, int importance) {
        // Re-creating an existing channel id does not add a second channel, so calling
        // initListener again leaves a single "chat" channel.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

}
