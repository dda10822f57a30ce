/*
 * This service opens a WebSocket when created and starts continuous high-accuracy AMap location at
 * 1000 ms intervals. Each location update calls putMessage, which sends an "OrderTrack" JSON
 * message only when the stored user type is 2 and the socket is OPEN. A socket error schedules a
 * reconnect 5000 ms later on a main-looper handler. onDestroy cancels pending reconnects, closes
 * the socket and stops location. Bound clients reach the instance through MyBinder.
 */
package com.zy.cdx.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.websocet.MessageBean;
import com.zy.cdx.websocet.MyWebSocketClient;
import com.zy.cdx.websocet.MyWebSocketListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TestTwoService extends Service implements MyWebSocketListener {

    /**
     * This stays null if the AMapLocationClient constructor throws, so every later use checks for
     * null.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * The callback prints the latitude and then calls putMessage, so a message attempt follows
     * each location update.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            System.out.println("TrackLog当前定位刷新1" + aMapLocation.getLatitude());
            TestTwoService.this.putMessage();
        }
    };



    /**
     * onBind returns this binder, and in-process clients call getService on it to reach the
     * running service.
     */
    private MyBinder binder = new MyBinder();
    private final Random generator = new Random();
    /**
     * Because the handler is bound to the main looper, reconnects run on the main thread. That
     * also lets removeCallbacksAndMessages(null) in onDestroy cancel any that are still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        Log.i("TrackLog", "TestTwoService - onCreate - Thread = " + Thread.currentThread().getName());
        super.onCreate();
        // The socket client is built before location starts because putMessage dereferences
        // myWebSocketClient on the first update.
        connectSocket();

        // A constructor exception is caught and only printed, which leaves mLocationClient null
        // and skips the listener and start calls below.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位
        }catch (Exception e){
            e.printStackTrace();
            //初始化定位错误
        }
        //设置定位回调监听
        if (null != mLocationClient) {
            mLocationClient.setLocationListener(mLocationListener);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景为出行
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //设置定位模式为高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //持续定位，不只获取一次定位结果
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        //设置发起定位请求的时间间隔，单位毫秒
        option.setInterval(1000L);


        if(null != mLocationClient){
            mLocationClient.setLocationOption(option);
            //先停止再启动，使新的定位参数生效
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }



    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("TrackLog", "TestTwoService - onStartCommand - startId = " + startId + ", Thread = " + Thread.currentThread().getName());
        // START_REDELIVER_INTENT asks the system to restart the service after it is killed and to
        // deliver the last intent again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("TrackLog", "TestTwoService - onBind - Thread = " + Thread.currentThread().getName());
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("TrackLog", "TestTwoService - onUnbind - from = " + intent.getStringExtra("from"));
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public void onDestroy() {
        Log.i("TrackLog", "TestTwoService - onDestroy - Thread = " + Thread.currentThread().getName());
        super.onDestroy();
        // Pending reconnect runnables are removed before the socket is closed, so a queued
        // connectSocket cannot open a new socket afterwards.
        mHandler.removeCallbacksAndMessages(null);

        if (myWebSocketClient != null) {
            myWebSocketClient.close();
        }

        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }



    }

    /**
     * nextInt covers the whole int range, negative values included.
     */
    public int getRandomNumber() {
        return generator.nextInt();
    }

    /**
     * connectSocket sets this and putMessage reads it. When no user is stored it is null, and
     * putMessage then sends nothing.
     */
    AppUserInfo appUserInfo;
    private MyWebSocketClient myWebSocketClient;

    public void connectSocket(){
        // The URL stays "" when no user info is stored.
        String url = "";
        if((appUserInfo = SpUserUtils.getUserInfo(this)) != null){
            System.out.println("apptoken loaded");
            // The base address comes from the "cdx.server" system property. replaceFirst("^http",
            // "ws") turns an https prefix into wss and http into ws, and then "/ws?token=" plus
            // the user's uToken is appended.
            url =  System.getProperty("cdx.server", "https://api.cdx.example").replaceFirst("^http", "ws") + "/ws?token=" + appUserInfo.getuToken();
        }
        try {
            myWebSocketClient = new MyWebSocketClient(this,new URI(url), this);
            myWebSocketClient.setConnectionLostTimeout(0);
            myWebSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


    }



    public void putMessage(){
        System.out.println("TrackLogWebSocketClient:"  + myWebSocketClient.getReadyState().name());

        if(appUserInfo != null){
                // Only user type 2 sends anything. The type 1 branch does nothing.
                if (appUserInfo.getUserType() == 2) {

                    // The ready state is compared by its enum name. A message produced while the
                    // socket is connecting or closed is dropped, not queued.
                    if (myWebSocketClient.getReadyState().name() != null && myWebSocketClient.getReadyState().name().equals("OPEN")) {
                        JSONObject jsonObjectParent = new JSONObject();
                        JSONObject jsonObjectSon = new JSONObject();


                        try {
                            jsonObjectParent.put("cmd","OrderTrack");

                            jsonObjectSon.put("orderKeyId", "3fa85f64-5717-4562-b3fc-2c963f66afa6");
                            jsonObjectSon.put("userKeyId", "3fa85f64-5717-4562-b3fc-2c963f66afa6");
                            jsonObjectSon.put("courierKeyId", "3fa85f64-5717-4562-b3fc-2c963f66afa6");
                            jsonObjectSon.put("longitude", 0);
                            jsonObjectSon.put("latitude", 0);
                            // The timestamp is whole seconds held as a string: 12345678 ms becomes
                            // "12345".
                            jsonObjectSon.put("timestamp", ""+System.currentTimeMillis()/1000L);

                            // The envelope carries the command under "cmd" and the data object
                            // under "payload".
                            jsonObjectParent.put("payload", jsonObjectSon);
                            myWebSocketClient.send(jsonObjectParent.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (appUserInfo.getUserType() == 1) {

                }
        }

    }



    @Override
    public void onOpen() {

    }

    @Override
    public void closed() {

    }

    @Override
    public void onError() {
        // Each error replaces myWebSocketClient with a newly built, connecting client 5000 ms later,
        // unless the service has been destroyed by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // connectSocket reads the stored user again, so a changed token is used in the new
                // URL.
                connectSocket();
            }
        }, 5000);

    }

    @Override
    public void onMessage(MessageBean messageBean) {

    }

    /**
     * getService returns the service object itself, which works only for clients in the same
     * process.
     */
    public class MyBinder extends Binder {
        public TestTwoService getService() {
            return TestTwoService.this;
        }
    }


}
