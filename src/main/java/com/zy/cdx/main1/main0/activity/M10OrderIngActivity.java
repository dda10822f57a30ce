/*
 * Drives the screen for one in-progress order. Order details are loaded through MCommonViewModel,
 * and each successful details response reaches updateView, which redraws the start and end
 * markers, sets the title and action button for the travel status, and starts or stops the audio
 * recorder and the ten-minute photo countdown. AMap location fixes move the camera and request a
 * driving route, whose overlay and distance are shown. The action button either advances the
 * status through the view model or opens M10OrderUpPicActivity, and both paths end in a details
 * reload. Camera photos go out as chat images to conversation "jsb" + toUid, and recording is cut
 * into five-minute MP3 segments, each uploaded with the order id.
 */
package com.zy.cdx.main1.main0.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.yanzhenjie.permission.AndPermission;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.M1OrderCancelDialog;
import com.zy.cdx.eventbus.JiesongyuanPaizhao;
import com.zy.cdx.eventbus.MessageWrap;
import com.zy.cdx.gaode.overlay.AMapUtil;
import com.zy.cdx.gaode.overlay.DrivingRouteOverlay;
import com.zy.cdx.gaode.overlay.RideRouteOverlay;
import com.zy.cdx.gaode.overlay.WalkRouteOverlay;
import com.zy.cdx.huanxin.ImHelper;
import com.zy.cdx.listennr.MainMessageListener;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.CommonUtils;
import com.zy.cdx.utils.CountDownTimerUtil;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own AMap location listener, its own route-search listener, the click listener for
 * back, the action button, navigation and chat, and the chat-message listener registered through
 * ImHelper. Because of this, all callbacks share the fields below on the main thread.
 */
public class M10OrderIngActivity extends BaseActivity2gener implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, View.OnClickListener, MainMessageListener {
    /**
     * Absolute path of the photo file created before Android 10. onActivityResult reads it for
     * REQUEST_CODE_TAKE_PICTURE when isAndroidQ is false.
     */
    private String mCameraImagePath;
    /**
     * Chooses between a MediaStore Uri (Android 10 and later) and a FileProvider or file Uri
     * (earlier versions), both when opening the camera and when reading its result.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;    // 适配android 10
    private static final int REQUEST_CODE_TAKE_PICTURE = 3;
    /**
     * Output Uri handed to the camera app. On Android 10 and later, onActivityResult turns it back
     * into a File before sending. It is null if no Uri could be created.
     */
    private Uri mCameraUri;

    /**
     * Latest fix from onMyLocationChange. The value stays 0 until the first fix with a non-zero
     * latitude, and the action button treats a longitude of 0 as having no position.
     */
    private double myLat;
    private double myLong;

    private boolean payReward;   //是否打赏
    private String startPicUp;
    /**
     * Both arrays hold longitude at index 0 and latitude at index 1: setRules, the distance
     * calculation and navigation all read index 1 as latitude. They stay null until the first
     * successful details response, and onMyLocationChange skips route planning while either one is
     * null.
     */
    private double[] startPoint;   //开始位置
    private String startAddress = "";
    private double[] endPoint;  //结束位置
    private String endAddress = "";
    private MapView mMapView = null;
    private FrameLayout sys_loading;
    private AMap aMap;
    private UiSettings mUiSettings;
    private ImageView back;
    private TextView btn_status;  //订单状态
    private TextView btn_describe;  //描述
    private LinearLayout btn_daohang;  //导航
    private TextView start_address;
    private TextView end_address;
    /**
     * Only the first usable fix sets a fixed zoom of 17. Later fixes recenter the map and keep
     * whatever zoom the user chose.
     */
    private boolean isFirst = true;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Kept so the previous driving route can be removed before the next one is drawn. Without
     * this, every location fix would stack another line on the map.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private WalkRouteResult mWalkRouteResult;
    private RideRouteResult mRideRouteResult;
    private boolean isGetOrderStatus = false;
    private String toUid = "";
    private LinearLayout call_phone;  //电话
    private M1OrderCancelDialog m1OrderCancelDialog;
    private MCommonViewModel commonViewModel;
    /**
     * Instance copy of the status from the last details response. The cancel button and the
     * navigation button read it, while the action button and location callbacks read the static
     * nowTravelOrderStatus that updateView sets to the same value.
     */
    private int orderTravelStatus;
    //以下为userinfo
    private AppUserInfo appUserInfo;
    /**
     * Intent extra. When it equals 1, onCreate opens the camera immediately through onGetMessage.
     */
    private int order = 0;

    /**
     * Shared recorder singleton. Its state decides whether a recording is started at status 3 (or
     * when a photo is confirmed at status 2) and stopped at status 4 or when a drop-off photo is
     * confirmed at status 3.
     */
    final RecordManager recordManager = RecordManager.getInstance();

    public TextView daojishi;
    public LinearLayout daojishi_root;
    public LinearLayout camera_view;
    private TextView m1_order_title;
    private TextView distance_end_address;
    private LinearLayout distance_toend;
    private LinearLayout cancel_root;
    private TextView cancel;
    private LinearLayout chat_message;   //聊天
    public RoundMessageView mm1_unread;
    /**
     * These are static, so other classes can read them without a reference to this activity. They
     * keep the values of the last order opened here until another instance overwrites them.
     */
    public static int nowTravelOrderStatus;
    public static String orderid = "";
    public static String courierKeyId = "";  //当前接送员
    public static String patriarchKeyId = "";//当前家长
    /**
     * Ten-minute countdown (10 * 60 * 1000 = 600000 ms) that ticks every 1000 ms. updateView and
     * the picups-start observer restart or finish it, depending on the status and on the server's
     * start time.
     */
    private CountDownTimerUtil countDownTimer = new CountDownTimerUtil(10 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            // Worked example: with 185000 ms left, minutes is 185000 / 60000 = 3 and seconds is
            // 185000 % 60000 / 1000 = 5. The pattern "##.##" adds no padding, so the text reads
            // "3:5s"; with 600000 ms left it reads "10:0s".
            int minutes = (int) Math.floor(millisUntilFinished / 60000);
            long seconds = millisUntilFinished % 60000 / 1000;
            String timeFormat = minutes + ":" + decimalFormat.format(seconds) + "s";
            if (daojishi != null) {
                daojishi.setText("" + timeFormat);
                daojishi.setTextColor(getResources().getColor(R.color.black));
            }
        }

        @Override
        public void onFinish() {
            // Also called directly, without waiting for the timer to run out, whenever the status
            // is not 3 or the server's start time is already ten minutes old. This shows the
            // timeout text in red.
            if (daojishi != null) {
                daojishi.setText("拍照已超时");
                daojishi.setTextColor(getResources().getColor(R.color.colorTextRed));
            }
        }
    };

    /**
     * Filled from order details. call() dials only jiazhangPhoneNumber.
     */
    private String jiazhangPhoneNumber = "";
    private String jiesongyuuanPhoneNumber = "";
    private String audioPath;

    //环信头像昵称
    private String toUidNickName = "";
    private String toUidHeadIcon = "";
    private String toUidRealName = "";
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";

    /**
     * Sets up the screen in this order: intent extras, views and the map, view-model observers
     * together with the first details request, then user info, the chat badge, the recorder, and
     * finally the runtime permission prompts. initview must run before initViewmodel, because the
     * observers use sys_loading and the other views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_m10_activity_order_ing);
        // Keeps the display on and dismisses the keyguard while the order screen is in front, so
        // location updates keep flowing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        EventBus.getDefault().register(this);

        // Writes the static orderid that every view-model call and upload in this class sends.
        orderid = getIntent().getStringExtra("orderid");

        toUid = getIntent().getStringExtra("toUid");
        order = getIntent().getIntExtra("order", 0);

        initview(savedInstanceState);
        initViewmodel();

        // The current user's name, avatar and ID-card name become the send_* attributes on
        // outgoing chat messages. They stay empty strings if no user info is stored.
        appUserInfo = SpUserUtils.getUserInfo(this);
        if (appUserInfo != null) {
            myUidNickName = appUserInfo.getUname();
            myUidHeadIcon = appUserInfo.getUavapor();
            myUidRealName = appUserInfo.getIdcardName();
        }

        // Request code 102 has no branch in onRequestPermissionsResult. A grant here only takes
        // effect through the map's own location layer.
        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        }
        //环信消息红点
        EMConversation im = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
        // Shows the unread count of the chat with this order's counterpart. The conversation id is
        // always "jsb" + toUid, the same id used for reading, marking read and sending.
        if (im != null) {
            int unreadMsgs = im.getUnreadMsgCount();
            mm1_unread.setMessageNumber(im.getUnreadMsgCount());
        }
        // Registers this activity as the MainMessageListener. onDestroy removes it with
        // destroyListener.
        ImHelper.getInstance().initListener(this, this);  //监听环信消息


        // Reuses the event handler to request camera permission or open the camera as soon as the
        // screen opens.
        if (order == 1) {
            onGetMessage(JiesongyuanPaizhao.getInstance(0));
        }


        daojishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        //录音

        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // The recorder is set to MP3 at 44100 Hz with 16-bit PCM encoding before init. Each change
        // is applied to the config object returned by getRecordConfig.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(44100));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        recordManager.init(getApplication(), true);

        // Segments are written under "Record/com.zy.cdx/" on the external storage root. Writing
        // there depends on the storage permissions requested below.
        String rootPath = String.format(java.util.Locale.getDefault(), "%s/Record/com.zy.cdx/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(rootPath);

        initRecordEvent();

        // Asks for storage and microphone access at runtime with no result callback. Recording
        // started later depends on these grants.
        AndPermission.with(M10OrderIngActivity.this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .start();

    }

    /**
     * Wires the recorder callbacks. Only the result listener does real work; the state, sound-size
     * and FFT listeners log or do nothing.
     */
    private void initRecordEvent() {

        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e("录音", "onStateChange " + state.name());

                switch (state) {
                    case PAUSE:
                    case IDLE:
                    case RECORDING:
                    case STOP:
                    case FINISH:
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Log.i("录音", "onError " + error);
            }
        });
        recordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                Log.e("录音", "声音大小：" + soundSize);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The segment cycle runs like this: the timer calls stop every five minutes, and
                // this result callback restarts recording as long as the timer's disposable is
                // still set. stopTimer nulls that field, which is what ends the cycle.
                if (disposable != null) {
                    recordManager.start();
                }
                audioPath = result.getAbsolutePath();
                // Each finished segment is uploaded with the order id. The name joins "A", a
                // double between 10,000,000 and 100,000,000, the current millis and ".mp3". Java
                // prints doubles of that size in E notation, so a random value of 0.5 gives
                // "A5.5E7" followed by the millis.
                commonViewModel.uploadAudio("A" + (9 * Math.random() + 1) * 10000000 + System.currentTimeMillis() + ".mp3", audioPath, orderid);

            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
            }
        });
    }

    /**
     * Non-null only while the five-minute segment timer is running. The recorder's result callback
     * checks it to decide whether to restart recording.
     */
    private Disposable disposable;

    //定时分段录音
    private void timer() {
        // Emits first after 300 seconds and then every 300 seconds on an io thread. The tick is
        // observed on the main thread, where it only stops the recorder; upload and restart happen
        // in the result callback. Errors are swallowed.
        disposable = Observable
                .interval(300, 300, TimeUnit.SECONDS)//5分钟一次
                .subscribeOn(Schedulers.io())//后台线程处理
                .observeOn(AndroidSchedulers.mainThread())//调度线程，更新UI必须使用主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {

                        //停止当前录音, 结果回调中上传并重新开始录音
                        recordManager.stop();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    //停止定时器
    private void stopTimer() {
        // Disposing and nulling the field together means a later segment result does not restart
        // recording. Calling stopTimer again is harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    private void initview(Bundle savedInstanceState) {
        // Binds the views, attaches the click handlers and creates the map. The action button
        // starts disabled until updateView enables it for statuses 0 to 3.
        m1_order_title = findViewById(R.id.m1_order_title);
        distance_end_address = findViewById(R.id.distance_end_address);
        distance_toend = findViewById(R.id.distance_toend);
        camera_view = findViewById(R.id.camera_view);
        daojishi_root = findViewById(R.id.daojishi_root);
        daojishi = findViewById(R.id.daojishi);

        mm1_unread = findViewById(R.id.mm1_unread);

        call_phone = findViewById(R.id.call_phone);
        //sys_loading
        sys_loading = findViewById(R.id.m1order_loading);
        back = findViewById(R.id.back);
        btn_status = findViewById(R.id.btn_status);
        btn_describe = findViewById(R.id.btn_describe);
        btn_daohang = findViewById(R.id.btn_daohang);
        start_address = findViewById(R.id.start_address);
        end_address = findViewById(R.id.end_address);

        back.setOnClickListener(this);
        btn_status.setOnClickListener(this);
        btn_daohang.setOnClickListener(this);
        chat_message = findViewById(R.id.chat_message);
        chat_message.setOnClickListener(this);
        btn_status.setEnabled(false);

        cancel = findViewById(R.id.cancel);
        cancel_root = findViewById(R.id.cancel_root);
        cancel_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling is only offered for statuses 0, 1 and 2. Status 5 and -2 get their
                // own messages, and 3, 4 and any other value get the generic "not finished"
                // message.
                if (orderTravelStatus >= 0 && orderTravelStatus <= 2) {
                    // The dialog is built once and reused. Confirming shows the loader and sends
                    // the reason to pullCancelOrder, whose observer reloads details on success.
                    if (m1OrderCancelDialog == null) {
                        m1OrderCancelDialog = new M1OrderCancelDialog(M10OrderIngActivity.this, new M1OrderCancelDialog.onDialogListener() {
                            @Override
                            public void onEnter(String reason) {
                                sys_loading.setVisibility(View.VISIBLE);
                                commonViewModel.pullCancelOrder(orderid, reason);
                            }
                        });
                    }
                    if (!m1OrderCancelDialog.isShowing()) {
                        m1OrderCancelDialog.show();
                    }
                } else if (orderTravelStatus == 5) {
                    ToastUtils.show("订单已完成,暂时无法取消");
                } else if (orderTravelStatus == -2) {
                    ToastUtils.show("订单已取消");
                } else {
                    ToastUtils.show("订单未完成,暂时无法取消");
                }

            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through getPermission, so the call is placed either right away or after the
                // CALL_PHONE grant under request code 1.
                getPermission();

            }
        });
        camera_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without CAMERA permission this requests it with code 100, and
                // onRequestPermissionsResult opens the camera once it is granted.
                int check = ContextCompat.checkSelfPermission(M10OrderIngActivity.this, Manifest.permission.CAMERA);
                if (check == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(M10OrderIngActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                }

            }
        });


        mMapView = findViewById(R.id.m10_order_map);
        // The MapView must get the saved state here. It also needs the lifecycle forwarding in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initAMap();
    }


    /**
     * Creates the shared view model and observes each of its results. It then shows the loader and
     * starts the first details request, whose success runs updateView.
     */
    private void initViewmodel() {
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getOrdersDetails().observe(M10OrderIngActivity.this, new Observer<NetResource<OrderDetaisBean>>() {
            @Override
            public void onChanged(NetResource<OrderDetaisBean> orderDetaisBeanNetResource) {
                // Any non-loading result hides the loader. On error nothing else changes, so the
                // screen keeps its previous status. On success, the fields are copied before
                // updateView, because updateView reads startPoint and endPoint.
                if (orderDetaisBeanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (orderDetaisBeanNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("加载失败,请退出重新加载");
                    } else {

                        // These values go to the static fields shown above, so other classes see
                        // the latest order's ids.
                        courierKeyId = orderDetaisBeanNetResource.data.getCourierKeyId();
                        patriarchKeyId = orderDetaisBeanNetResource.data.getPatriarchKeyId();
                        orderTravelStatus = orderDetaisBeanNetResource.data.getTravelStatus();
                        jiazhangPhoneNumber = orderDetaisBeanNetResource.data.getPatriarchPhoneNumber();
                        jiesongyuuanPhoneNumber = orderDetaisBeanNetResource.data.getCourierPhoneNumber();

                        //环信相关
                        toUidNickName = orderDetaisBeanNetResource.data.getPatriarchNickName();
                        toUidHeadIcon = orderDetaisBeanNetResource.data.getPatriarchHeadImage();
                        toUidRealName = orderDetaisBeanNetResource.data.getPatriarchTrueName();

                        isGetOrderStatus = true;
                        startAddress = orderDetaisBeanNetResource.data.getStartAddress();
                        startPoint = orderDetaisBeanNetResource.data.getStartPoint();
                        endAddress = orderDetaisBeanNetResource.data.getEndAddress();
                        endPoint = orderDetaisBeanNetResource.data.getEndPoint();
                        payReward = orderDetaisBeanNetResource.data.isPayReward();
                        startPicUp = orderDetaisBeanNetResource.data.getStartPicUp();
                        updateView(orderTravelStatus);
                    }
                }
            }
        });
        commonViewModel.getTravelOrders().observe(M10OrderIngActivity.this, new Observer<NetResource<Integer>>() {
            @Override
            public void onChanged(NetResource<Integer> integerNetResource) {
                if (integerNetResource.status != NetStatus.LOADING) {
                    // A status change succeeded, so details are fetched again, and the details
                    // observer redraws the screen for the new status. The loader stays visible
                    // until that reply arrives.
                    if (integerNetResource.status == NetStatus.SUCCESS) {
                        commonViewModel.pullOrdersDetails(orderid);
                    } else {
                        ToastUtils.show("出现错误:" + integerNetResource.message);
                        sys_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        commonViewModel.getPicUps().observe(M10OrderIngActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if (stringNetResource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.SUCCESS) {
                        // Reached after sendHuanxinMessage calls pullPicups. On success, the photo
                        // start time is fetched and drives the countdown.
                        commonViewModel.pullPicupsStart(orderid);
                    } else {
                        ToastUtils.show("出现错误:" + stringNetResource.message);
                    }
                }
            }
        });
        commonViewModel.getPicUpsStart().observe(M10OrderIngActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if (stringNetResource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.SUCCESS) {
                        String timeStart = stringNetResource.data;
                        // The data is read as a numeric string of seconds. Null or 0 means no
                        // start time, which shows the timeout text. Example: a start 240 seconds
                        // ago gives an elapsed time of 240000 ms, which is below 600000, so 360000
                        // ms remain and onTick would show "6:0s". An elapsed time of 600000 or
                        // more finishes the timer right away.
                        if (stringNetResource.data != null && Long.parseLong(timeStart) != 0) {
                            long timeStartEntity = Long.parseLong(timeStart) * 1000;
                            long timeEnd = System.currentTimeMillis();
                            long countDown = timeEnd - timeStartEntity;
                            //超过10分钟
                            if (countDown >= 10 * 60 * 1000) {
                                countDownTimer.cancel();
                                countDownTimer.onFinish();
                                if (daojishi != null) {
                                    daojishi.setText("拍照已超时");
                                    daojishi.setTextColor(getResources().getColor(R.color.colorTextRed));
                                }
                            } else {
                                // The remaining time is passed to the timer before cancel and
                                // start. This way a reload picks up the countdown from the
                                // server's start time instead of starting again at ten minutes.
                                countDownTimer.setMillisInFuture(10 * 60 * 1000 - countDown);
                                countDownTimer.cancel();
                                countDownTimer.start();
                            }
                        } else {
                            if (daojishi != null) {
                                daojishi.setText("拍照已超时");
                                daojishi.setTextColor(getResources().getColor(R.color.colorTextRed));
                            }
                            return;
                        }
                    } else {
                        ToastUtils.show("出现错误:" + stringNetResource.message);
                    }
                }
            }
        });
        commonViewModel.getCancelOrder().observe(M10OrderIngActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if (stringNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    // On success the loader is shown again right after being hidden, because a
                    // details reload follows immediately.
                    if (stringNetResource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("取消进度:" + stringNetResource.message);
                        sys_loading.setVisibility(View.VISIBLE);
                        commonViewModel.pullOrdersDetails(orderid);
                    } else {
                        ToastUtils.show("取消失败:" + stringNetResource.message);
                    }
                }
            }
        });
        // Only the first details load is started here. Every later reload comes from a status
        // change, a cancel, or a returning photo upload.
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullOrdersDetails(orderid);

        //上传录音
        commonViewModel.getUploadAudio().observe(M10OrderIngActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                // Segment uploads succeed without any message. Only an error shows a toast.
                if (stringNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (stringNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("请求失败：" + stringNetResource.message);
                    }
                }
            }
        });
    }


    /**
     * Runs only after a successful details load, so startPoint and endPoint are set by then. It
     * publishes the status to the static field read by the button and the location callbacks. It
     * then clears the map, keeping the my-location layer, and redraws both markers before setting
     * the text for the status.
     */
    public void updateView(int orderTravelStatus) {
        nowTravelOrderStatus = orderTravelStatus;
        //清空数据
        aMap.clear(true);
        //画点
        drawMarkersChild(startPoint[0], startPoint[1], startAddress);
        drawMarkersEnd(endPoint[0], endPoint[1], endAddress);

        start_address.setText("" + startAddress);
        end_address.setText("" + endAddress);

        //orderTravelStatus 0=待接受;1=准备出发;2=拍照确认接到孩子;3=护送中;4=等待家长确认;5=已完成;-2=已取消
        if (orderTravelStatus == 0) {
            // Status 0 is the only one, besides the final statuses, that posts "停止". The cancel
            // label also reads as a refusal here.
            m1_order_title.setText("是否接受订单");
            btn_status.setEnabled(true);
            btn_status.setText("接受订单");
            btn_status.setBackgroundResource(R.drawable.shape_03bfa6_radiu_25);
            EventBus.getDefault().post(MessageWrap.getInstance("停止"));
            cancel.setText("拒绝订单");

        } else if (orderTravelStatus == 1) {
            m1_order_title.setText("准备去接孩子");
            btn_status.setEnabled(true);
            btn_status.setText("我已出发,开始接送");
            btn_status.setBackgroundResource(R.drawable.shape_03bfa6_radiu_25);

            // This notice appears on every details load that returns status 1, including reloads.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("1、接送过程中请尽量避免切换应用程序并保持手机长亮状态以免家长无法及时获得位置更新信息。\n2、接到孩子后平台会全程实时录音，请您知悉。\n3、请确认您的实际出发点和地图显示位置相符。");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();

            // Statuses 1, 2, 3, 4 and -2 post "开始"; status 0 and the final branch post "停止". The
            // receivers are EventBus subscribers outside this file.
            EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            cancel.setText("取消订单");

        } else if (orderTravelStatus == 2) {
            m1_order_title.setText("请拍照确认接到孩子");
            btn_status.setEnabled(true);
            btn_status.setText("拍照确认接到孩子");
            btn_status.setTextColor(getResources().getColor(R.color.bg_03BFA6));
            btn_status.setBackgroundResource(R.drawable.shape_green_radiu_25);
            // Request code 103 posts "开始" again once location access is granted.
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
            }

            EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            cancel.setText("取消订单");

        } else if (orderTravelStatus == 3) {

            //启动录音
            if (recordManager.getState() != RecordHelper.RecordState.RECORDING) {
                // Recording starts at status 3 only if it is not already running, so a reload does
                // not start a second recorder or a second timer.
                recordManager.start();
                timer();
            }

            m1_order_title.setText("请护送孩子前往目的地");
            btn_status.setEnabled(true);
            btn_status.setText("确认孩子已送达目的地");
            btn_status.setTextColor(getResources().getColor(R.color.bg_03BFA6));
            btn_status.setBackgroundResource(R.drawable.shape_green_radiu_25);
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
            }

            EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            cancel.setText("取消订单");

        } else if (orderTravelStatus == 4) {


            // Recording stops at status 4. stopTimer comes after stop, so the result callback's
            // restart depends on the field still being set when the segment result arrives.
            if (recordManager.getState() == RecordHelper.RecordState.RECORDING) {
                recordManager.stop();  //停止录音
                stopTimer();
            }

            m1_order_title.setText("等待家长确认订单");
            btn_status.setEnabled(false);
            btn_status.setText("请等待家长确认订单");
            btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
            EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            cancel.setText("取消订单");
        } else if (orderTravelStatus == -2) {
            m1_order_title.setText("订单已取消");
            btn_status.setEnabled(false);
            btn_status.setText("订单已取消");
            btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
            EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            cancel.setText("取消订单");
        } else {
            m1_order_title.setText("已完成接送");
            btn_status.setEnabled(false);
            btn_status.setText("订单完成");
            btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
            EventBus.getDefault().post(MessageWrap.getInstance("停止"));
            cancel.setText("取消订单");
        }

        //倒计时
        if (orderTravelStatus == 3) {
            // At status 3 the server's photo start time sets the countdown. At every other status
            // the countdown is hidden, cancelled and finished.
            commonViewModel.pullPicupsStart(orderid);
            if (daojishi != null) {
                daojishi_root.setVisibility(View.VISIBLE);
            }
        } else {
            if (daojishi != null) {
                daojishi_root.setVisibility(View.GONE);
            }
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    /**
     * Reads the map again from the MapView and sets up gestures, controls, the traffic layer and
     * the my-location layer. It also registers this activity for location changes.
     */
    private void initAMap() {
        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);  //zoom按钮
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setLogoBottomMargin(-100);

        // Colors used for the four traffic levels, from heavily congested to smooth.
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
        aMap.setMyTrafficStyle(myTrafficStyle);
        aMap.setTrafficEnabled(true);

        // Location fixes are requested every 5000 ms, and each fix that reaches onMyLocationChange
        // also requests a driving route. The accuracy circle is drawn fully transparent.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5 * 1000);
        myLocationStyle.myLocationType(6);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // Uses the stored user's avatar URL, or an empty string when no user info or avatar is
        // stored.
        String jiesongyuantouxiang = SpUserUtils.getUserInfo(this) == null ? "" : SpUserUtils.getUserInfo(this).getUavapor() == null ? "" : SpUserUtils.getUserInfo(this).getUavapor();
        setJiesongyuanMaker(myLocationStyle, jiesongyuantouxiang);

        // The location layer is enabled before Glide finishes loading. The custom marker style is
        // applied only later, in the Glide callbacks.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);


    }

    /**
     * Inflates the marker layout, hides its distance label and loads the avatar as a bitmap. The
     * view is turned into the location icon only after the load ends. On success the avatar is in
     * the view; on failure the icon is built from the layout without it.
     */
    private void setJiesongyuanMaker(MyLocationStyle myLocationStyle, String urls) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.marker_runningman, null, false);
        ImageView headicon = inflate.findViewById(R.id.head_icon);
        TextView textView = inflate.findViewById(R.id.head_distance);
        textView.setVisibility(View.GONE);
        Glide.with(this).asBitmap().load(urls).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                headicon.setImageBitmap(resource);
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(inflate));
                aMap.setMyLocationStyle(myLocationStyle);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(inflate));
                aMap.setMyLocationStyle(myLocationStyle);
            }
        });
    }

    /**
     * Status 2 routes from the current position to the (tolat, tolong) pair, which
     * onMyLocationChange fills from startPoint. Every other status routes to (toendlat, toendlong)
     * from endPoint. Only a driving route is requested, and the result arrives in
     * onDriveRouteSearched.
     */
    public void setRules(double mylat, double mylong, double tolat, double tolong, double toendlat, double toendlong) {
        RouteSearch.FromAndTo fromAndTo = null;
        if (nowTravelOrderStatus == 2) {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mylat, mylong), new LatLonPoint(tolat, tolong));
        } else {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mylat, mylong), new LatLonPoint(toendlat, toendlong));
        }


        // A new RouteSearch is created on every call, so each location fix starts its own
        // asynchronous query.
        RouteSearch mRouteSearch = null;
        try {
            mRouteSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        mRouteSearch.setRouteSearchListener(this);
        // Mode 0 with no waypoints, no avoid areas and an empty avoid-road string asks for a plain
        // driving route.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);


    }


    /**
     * 在地图上添加marker
     */
    public void drawMarkersChild(double
                                         lat, double lng, String address) {
        // The first parameter is used as longitude and the second as latitude, since LatLng takes
        // latitude first. Callers pass startPoint[0], startPoint[1], which puts the array's
        // latitude in place. The info window opens as soon as the marker is added.
        Bitmap bMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_start_cdxing)).getBitmap();

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lng, lat))
                .title("起点")
                .snippet(address)
                .draggable(false).zIndex(-1f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(bMap));
        aMap.addMarker(markerOptions).showInfoWindow();
    }


    /**
     * 在地图上添加marker
     */
    public void drawMarkersEnd(double lat, double
            lng, String address) {
        // Same order as the start marker: the lat parameter ends up as longitude. Passing
        // endPoint[0], endPoint[1] therefore places the marker correctly.
        Bitmap bMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_end_cdxing)).getBitmap();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lng, lat))
                .title("终点")
                .snippet(address)
                .draggable(false).zIndex(-1f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(bMap));
        aMap.addMarker(markerOptions).showInfoWindow();
    }

    @Override
    public void onDestroy() {
        // The recorder, segment timer and countdown are stopped before super.onDestroy. After
        // that, EventBus and the chat listener are unregistered and the MapView is destroyed.
        recordManager.stop();
        stopTimer();
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImHelper.getInstance().destroyListener();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView needs every activity lifecycle call forwarded to it, so that it can pause
        // and resume rendering and location.
        mMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state so that the mMapView.onCreate call in initview can restore it.
        mMapView.onSaveInstanceState(outState);

    }

    //finish
    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A fix with latitude 0 is ignored entirely, so myLat and myLong keep their previous
        // values.
        if (location.getLatitude() == 0) {
            return;
        }
        myLat = location.getLatitude();
        myLong = location.getLongitude();
        if (isFirst) {
            isFirst = false;
            //设置一下初始位置
            CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            if (aMap != null) {
                aMap.moveCamera(cameraUpdate);
            }
        } else {
            LatLng mylatlng = new LatLng(location.getLatitude(), location.getLongitude());
            if (aMap != null) {
                // Later fixes center on the new position first, then animate to the current zoom
                // level. This keeps any zoom the user set.
                float mapZoom = aMap.getCameraPosition().zoom;
                CameraUpdate center = CameraUpdateFactory.newLatLng(mylatlng);
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(mapZoom);
                aMap.moveCamera(center);
                aMap.animateCamera(zoom);
            }
        }
        //规划
        if (startPoint == null || endPoint == null) {
            return;
        }
        // The array values are passed in latitude, longitude order to match setRules' parameters,
        // because index 1 holds latitude.
        setRules(myLat, myLong, startPoint[1], startPoint[0], endPoint[1], endPoint[0]);

        // Re-enables the action button on every fix for statuses 0 to 3 and sets the label and
        // colors for statuses 2 and 3. For status 3 this overrides the label set in updateView.
        if (nowTravelOrderStatus == 0) {
            btn_status.setEnabled(true);
        } else if (nowTravelOrderStatus == 1) {
            btn_status.setEnabled(true);
        } else if (nowTravelOrderStatus == 2) {
            LatLng a = new LatLng(myLat, myLong);
            LatLng b = new LatLng(endPoint[1], endPoint[0]);
            float d = AMapUtils.calculateLineDistance(b, a);
            btn_status.setEnabled(true);
            btn_status.setText("拍照确认接到孩子");
            btn_status.setTextColor(getResources().getColor(R.color.bg_03BFA6));
            btn_status.setBackgroundResource(R.drawable.shape_green_radiu_25);
        } else if (nowTravelOrderStatus == 3) {
            LatLng a = new LatLng(myLat, myLong);
            LatLng b = new LatLng(endPoint[1], endPoint[0]);
            float d = AMapUtils.calculateLineDistance(b, a);
            btn_status.setEnabled(true);
            btn_status.setText("拍照确认孩子已送达目的地");
            btn_status.setTextColor(getResources().getColor(R.color.bg_03BFA6));
            btn_status.setBackgroundResource(R.drawable.shape_green_radiu_25);
        }

        // The distance row, filled by onDriveRouteSearched, is shown only during statuses 2 and 3.
        if (nowTravelOrderStatus == 2 || nowTravelOrderStatus == 3) {
            distance_toend.setVisibility(View.VISIBLE);
        } else {
            distance_toend.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        // Only hides the loader; bus routes are not drawn.
        sys_loading.setVisibility(View.GONE);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The first path of a successful result replaces the previous overlay and sets the summary
        // text and the distance row. An empty result or a failed query only shows a toast, and the
        // error code is appended on failure.
        sys_loading.setVisibility(View.GONE);
        // Only the first returned path is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    // The old overlay is removed before the new one is created, so only one route
                    // is on the map. removeFromMap on the new overlay before addToMap clears
                    // anything it may already hold.
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false); //设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();


                    // The distance and duration are cast to whole numbers before formatting. The
                    // same formatted distance fills both the summary and the distance row.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = "全程" + AMapUtil.getFriendlyLength(dis) + ",约" + AMapUtil.getFriendlyTime(dur);
                    btn_describe.setText(des);
                    distance_end_address.setText("" + AMapUtil.getFriendlyLength(dis));
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show("对不起,没有搜索到相关数据");
                }

            } else {
                ToastUtils.show("对不起,没有搜索到相关数据");
            }
        } else {
            ToastUtils.show("对不起,没有搜索到相关数据" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {


        // Draws a walking path like the driving one but creates a new overlay each time and zooms
        // to fit it. It does not keep a reference, so an earlier walking overlay is not removed.
        sys_loading.setVisibility(View.GONE);
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    if (walkPath == null) {
                        return;
                    }
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = "全程" + AMapUtil.getFriendlyLength(dis) + ",约" + AMapUtil.getFriendlyTime(dur);
                    btn_describe.setText(des);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show("对不起,没有搜索到相关数据");
                }

            } else {
                ToastUtils.show("对不起,没有搜索到相关数据");
            }
        } else {
            ToastUtils.show("对不起,没有搜索到相关数据" + errorCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

        // Same flow as the walking result for cycling routes. A failed query shows the toast
        // without the error code.
        sys_loading.setVisibility(View.GONE);
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    if (ridePath == null) {
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = "全程" + AMapUtil.getFriendlyLength(dis) + ",约" + AMapUtil.getFriendlyTime(dur);
                    btn_describe.setText(des);
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.show("对不起,没有搜索到相关数据");
                }

            } else {
                ToastUtils.show("对不起,没有搜索到相关数据");
            }
        } else {
            ToastUtils.show("对不起,没有搜索到相关数据");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 103 comes from the location prompts in updateView, code 100 from the camera
        // prompts, and code 1 from getPermission. Only code 1 reacts to a denial, with a toast.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(MessageWrap.getInstance("开始"));
            }
        }

        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }

        if (requestCode == 1) { // 拨打电话权限

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call(); // 执行拨打电话
            } else {
                Toast.makeText(this,
                        "您拒绝了权限的申请,无法拨打！", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_status:
                sys_loading.setVisibility(View.VISIBLE);
                // The loader is shown first. Statuses 0 and 1 leave it visible until the
                // travel-orders reply arrives, while 2 and 3 hide it again because they open the
                // upload screen. Status 0 sends 1 and status 1 sends 2 together with the position.
                if (nowTravelOrderStatus == 0) {  //接受订单
                    commonViewModel.pullTravelOrders(orderid, 1);
                } else if (nowTravelOrderStatus == 1) {  //出发


                    // A longitude of 0 means no fix has arrived yet. The status change needs a
                    // position, so it is not sent.
                    if (myLong == 0) {
                        ToastUtils.show("当前定位坐标为0,请打开定位权限重新定位,需要上传定位信息");
                        return;
                    }
                    commonViewModel.pullTravelOrders(orderid, 2, myLong, myLat);
                } else if (nowTravelOrderStatus == 2) {   //拍照确认接到孩子

                    if (myLong == 0) {
                        ToastUtils.show("当前定位坐标为0,请打开定位权限重新定位,需要上传定位信息");
                        return;
                    }

                    //启动录音
                    if (recordManager.getState() != RecordHelper.RecordState.RECORDING) {
                        // Confirming the pick-up photo starts recording and the segment timer,
                        // unless recording is already running.
                        recordManager.start();
                        timer();
                    }


                    sys_loading.setVisibility(View.GONE);
                    // Type 0 asks the upload screen for the pick-up photo and type 1 for the
                    // drop-off photo. Both use request code 1, whose OK result reloads details.
                    Intent intent = new Intent(M10OrderIngActivity.this, M10OrderUpPicActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("long", myLong);
                    intent.putExtra("lat", myLat);
                    startActivityForResult(intent, 1);
                } else if (nowTravelOrderStatus == 3) { //拍照确认送达


                    if (myLong == 0) {
                        ToastUtils.show("当前定位坐标为0,请打开定位权限重新定位,需要上传定位信息");
                        return;
                    }
                    // Recording stops before the drop-off photo screen opens, the same way as at
                    // status 4.
                    if (recordManager.getState() == RecordHelper.RecordState.RECORDING) {
                        recordManager.stop();  //停止录音
                        stopTimer();
                    }
                    sys_loading.setVisibility(View.GONE);
                    Intent intent = new Intent(M10OrderIngActivity.this, M10OrderUpPicActivity.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("type", 1);
                    intent.putExtra("long", myLong);
                    intent.putExtra("lat", myLat);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_daohang:
                // At status 2 the start pair is passed as zeros. At other statuses the start and
                // end points are passed in latitude, longitude order, which requires the order
                // details to be loaded.
                if (orderTravelStatus == 2) {
                    daohang(myLat, myLong, 0, 0, endPoint[1], endPoint[0]);
                } else {
                    daohang(myLat, myLong, startPoint[1], startPoint[0], endPoint[1], endPoint[0]);
                }
                break;
            case R.id.chat_message:  //聊天

                //置为0
                EMConversation im = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
                // Opening the chat marks the conversation as read and resets the badge to 0. The
                // chat screen receives the same "jsb" + toUid id.
                if (im != null) {
                    im.markAllMessagesAsRead();
                    if (mm1_unread != null) {
                        mm1_unread.setMessageNumber(0);
                    }
                }

                Intent intent = new Intent(M10OrderIngActivity.this, M1ChatUiActivity.class);
                intent.putExtra("uid", "jsb" + toUid);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the upload screen with OK reloads details so the new status is drawn. If
        // the result carries a non-empty "imgFile" path, that image is also sent into the chat.
        if (resultCode == RESULT_OK && requestCode == 1) {  //上传照片返回
            sys_loading.setVisibility(View.VISIBLE);
            commonViewModel.pullOrdersDetails(orderid);

            if (data != null) {
                String imgFile = data.getStringExtra("imgFile");
                if (imgFile != null && !imgFile.equals("")) {
                    sendHuanxinImg(imgFile);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PICTURE) {  //发送聊天照片
            // On Android 10 and later, the MediaStore Uri is copied to a File through CommonUtils
            // and nothing is sent if that yields null. Earlier versions send the path saved in
            // openCamera.
            if (isAndroidQ) {
                // Android 10 使用图片uri加载
                File file = CommonUtils.uriToFileApiQ(M10OrderIngActivity.this, mCameraUri);
                if (file != null) {
                    sendHuanxinImg(file.getPath());
                }
            } else {
                // 使用图片路径加载
                sendHuanxinImg(mCameraImagePath);
            }
        }
    }


    /**
     * 动态获取程序操作权限   拨打电话
     */
    public void getPermission() {
        // Calls immediately when CALL_PHONE is already granted. Otherwise it requests the
        // permission with code 1, and onRequestPermissionsResult calls after a grant.
        int hasCallPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    1); // 自定义的code
        } else {
            call(); // 有权限，执行拨打电话代码
        }
    }

    /**
     * 拨打电话代码片段
     */
    public void call() {
        // ACTION_CALL dials directly instead of opening the dialer. A SecurityException, thrown
        // when the permission is missing, is caught and only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel:" + jiazhangPhoneNumber));
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    //环信监听
    @Override
    public void mainMessageOnConnected() {

    }


    @Override
    public void mainMessageOnDisconnected(String error) {

    }

    @Override
    public void mainMessageOnMessageReceived() {
        //获取消息
        EMConversation im = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
        // Recomputes the badge from the conversation's unread count on every received message, so
        // it stays correct after read or delete actions.
        if (im != null) {
            int unreadMsgs = im.getUnreadMsgCount();
            if (mm1_unread != null) {
                mm1_unread.setMessageNumber(im.getUnreadMsgCount());
            }
        }
    }

    /**
     * Does nothing if no app can handle the capture intent or no output Uri could be made.
     * Otherwise it grants the camera app write access to the Uri and waits for
     * REQUEST_CODE_TAKE_PICTURE.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(this
                                , getPackageName() + ".fileprovider"
                                , photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }

            // Stored even when null. The Android 10 branch of onActivityResult reads this field.
            mCameraUri = photoUri;
            if (photoUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
            }
        }
    }


    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // Inserts an empty image row into external storage when it is mounted and into internal
        // storage otherwise. The returned Uri is where the camera writes.
        if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建保存图片的文件
     */
    private File createImageFile() throws IOException {
        // Names the file "cdx_" plus the local date and time down to the second with a .png
        // suffix. Two photos within the same second get the same name.
        String imageName = "cdx_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".png";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File file = new File(storageDir, imageName);
        // Returns null when the storage holding the file is not mounted. openCamera then leaves
        // the Uri null and does not start the camera.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file))) {
            return null;
        }
        return file;
    }


    /**
     * Builds an image message to "jsb" + toUid, passing false to the SDK's send-original flag, and
     * hands it to sendHuanxinMessage.
     */
    private void sendHuanxinImg(String filePath) {
        EMMessage message = EMMessage.createImageSendMessage(filePath, false, "jsb" + toUid);
        sendHuanxinMessage(message);
    }

    public void sendHuanxinMessage(EMMessage message) {
        // Every message sent through here is a one-to-one chat and carries the sender's and
        // receiver's name, avatar and real name as custom attributes. The receiver values come
        // from the order details, so they stay empty if details have not loaded yet.
        message.setChatType(EMMessage.ChatType.Chat);
        //环信头像昵称 单聊可以添加
        message.setAttribute("send_name", myUidNickName);
        message.setAttribute("send_headImg", myUidHeadIcon);
        message.setAttribute("send_realname", myUidRealName);
        message.setAttribute("rec_name", toUidNickName);
        message.setAttribute("rec_headImg", toUidHeadIcon);
        message.setAttribute("rec_realname", toUidRealName);

        ToastUtils.show("已发送");
        EMClient.getInstance().chatManager().sendMessage(message);

        // After each send, the photo is reported to the server. A successful reply leads to
        // pullPicupsStart and a countdown refresh.
        commonViewModel.pullPicups(orderid);

    }


    /**
     * Runs on the main thread for any JiesongyuanPaizhao event and also directly from onCreate
     * when order is 1. It opens the camera right away or asks for permission with code 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(JiesongyuanPaizhao msg) {
        //拍照
        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (check == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }

    }


    /**
     * Receives the current position, the start point and the end point, each in latitude,
     * longitude order, from the navigation button.
     */
    public void daohang(double nowLat, double nowLong, double startLat, double startLong, double endLat, double endLong) {

    }
}
