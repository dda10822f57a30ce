/*
 * Shows one ride order on a map and takes it through its life from the parent's side. It polls the
 * order details, redraws the status text and buttons, tracks the courier, and handles confirm,
 * cancel, pay and reward actions. onCreate loads the details once, then a main-thread handler
 * repeats the load after 2 s and every 5 s after that. Each successful load goes through
 * updateView; in travel status 2 or 3 that fetches the courier's last location, which starts a
 * driving-route search, and onDriveRouteSearched redraws the route, slides the courier marker and
 * recentres the camera. Cancel, travel-status and payment steps all lead back to a details reload,
 * so the screen follows the server's state.
 */
package com.zy.cdx.main0.m0.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.beans.common.PayUnionResult;
import com.zy.cdx.dialog.M1OrderCancelDialog;
import com.zy.cdx.dialog.M1OrderDashang1;
import com.zy.cdx.dialog.M1OrderDashangDialog;
import com.zy.cdx.dialog.UnionPayDialog;
import com.zy.cdx.eventbus.MessagePay;
import com.zy.cdx.gaode.overlay.AMapUtil;
import com.zy.cdx.gaode.overlay.DrivingRouteOverlay;
import com.zy.cdx.gaode.overlay.RideRouteOverlay;
import com.zy.cdx.gaode.overlay.WalkRouteOverlay;
import com.zy.cdx.huanxin.ImHelper;
import com.zy.cdx.listennr.MainMessageListener;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.net.beans.common.JiesongyuanLastBean;
import com.zy.cdx.net.beans.common.LookDashangBeans;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.beans.common.PayResultBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.Arith;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.websocet.MessageBean;
import com.zy.cdx.websocet.MyWebSocketClient;
import com.zy.cdx.websocet.MyWebSocketListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the websocket client, for AMap route searches and for the chat
 * callbacks registered through ImHelper.
 */
public class M00OrderIngActivity extends BaseActivity2gener implements MyWebSocketListener, RouteSearch.OnRouteSearchListener, MainMessageListener {

    /**
     * Read from SpUserUtils each time connectSocket runs; it supplies the token placed in the
     * socket address.
     */
    AppUserInfo appUserInfo;
    /**
     * Courier position last passed to setRules; onDriveRouteSearched uses it as the marker's
     * animation target and as the new camera centre.
     */
    private double myLong, myLat;
    private UnionPayDialog unionPayDialog;
    private M1OrderDashangDialog m1OrderDashangDialog;//选择打赏方式的弹窗
    private M1OrderCancelDialog m1OrderCancelDialog;//取消订单dialog
    private MyWebSocketClient myWebSocketClient;

    private MCommonViewModel commonViewModel;
    private MapView mMapView = null;//地图
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private double starLong, starLat, endLong, endLat;
    private double herLong, herLat;
    private String startAddress = "";
    private String endAddress = "";
    /**
     * Set to an empty string when the server sends null, so Glide always gets a non-null
     * head-image address for the courier marker.
     */
    public String courierHeadImage = "";
    /**
     * Comes from the launching intent; with the "jsb" prefix it names the chat conversation and is
     * passed as the chat screen's uid extra.
     */
    private String toUid = "";
    private String jiazhangPhoneNumber = "";
    /**
     * Courier number from the last details load; call() dials it, and before the first load it is
     * empty.
     */
    private String jiesongyuuanPhoneNumber = "";

    private ImageView back;
    private LinearLayout distance_toend;
    private RelativeLayout mBottomLayout;
    private TextView mRotueTimeDes, mRouteDetailDes;//底层栏目
    /**
     * Both arrays are [longitude, latitude], which is why every LatLng built from them takes index
     * 1 first and index 0 second.
     */
    private double[] startPoint, endPoint;//用于绘制路线
    private LinearLayout chat_message, call_phone;
    private TextView distance_end_address, btn_dashang;
    private TextView m1_order_title;
    /**
     * Unread badge, updated in onCreate, in the chat-icon click and in
     * mainMessageOnMessageReceived.
     */
    public RoundMessageView mm1_unread;
    /**
     * Overwritten on each successful poll; the click handlers branch on these values, so they
     * follow the last server answer rather than a local guess.
     */
    private int orderTravelStatus, payStatus, totalPrice, couponPrice;
    /**
     * Passed to the payment dialog through setMoney each time the dialog is shown.
     */
    private double payPrice;//订单待支付的金额
    /**
     * When true, updateView disables the reward button and requests the amount already rewarded.
     */
    private boolean payReward;//当前是否打赏过该订单
    private FrameLayout sys_loading;
    private TextView btn_status;
    /**
     * Null until the first Glide callback in drawMarkersPickUp1 has run; the route callback and
     * updateView check it before changing the icon.
     */
    Marker pickUpMarker;//接送员的maker移动
    private LinearLayout cancel;
    private RideRouteResult mRideRouteResult;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Kept so the previous driving route can be removed from the map before the next one is drawn.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private WalkRouteResult mWalkRouteResult;
    private String startPicUp;

    /**
     * Static, so every instance and every other class reading it sees the last value; onCreate
     * overwrites it with the intent extra.
     */
    public static String orderid = "";//当前id
    /**
     * Static as well; refreshed from each successful details load.
     */
    public static String courierKeyId = "";//接送员当前id

    /**
     * True until the first successful details load. That load alone moves the camera, clears the
     * map, draws the start and end markers and opens the websocket.
     */
    private boolean isFirstGetORDER = true;
    private Handler mHandler1 = new Handler(Looper.getMainLooper());//定时刷新订单详情的handler对象
    /**
     * Reposts itself at the end of each run, so polling continues every 5000 ms until onDestroy
     * removes the callback.
     */
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {

            getUnreadCount();
            mHandler1.postDelayed(this, 5000);
        }
    };


    /**
     * Requests a fresh order-details load; the result reaches the getOrdersDetails observer set up
     * in initViewmodel.
     */
    private void getUnreadCount() {
        commonViewModel.pullOrdersDetails(orderid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main0_m01_activity_order_ing);

        // Must be read before initViewmodel, which sends the first details request with this id.
        orderid = getIntent().getStringExtra("orderid");
        toUid = getIntent().getStringExtra("toUid");

        // initview has to run before initViewmodel, because the first load and the observers use
        // sys_loading and the other views it looks up.
        initview(savedInstanceState);
        initViewmodel();
        // Subscribes onGetMessage to MessagePay events until onDestroy unregisters it.
        EventBus.getDefault().register(M00OrderIngActivity.this);
        // Removing any pending run first keeps a single polling chain.
        mHandler1.removeCallbacks(mTimeCounterRunnable);
        mHandler1.postDelayed(mTimeCounterRunnable, 2000);
        //当前对话的未读消息个数
        EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
        if (eMConversation != null) {
            int unreadCount = eMConversation.getUnreadMsgCount();
            System.out.println("当前未读数：" + eMConversation.getUnreadMsgCount());
            mm1_unread.setMessageNumber(eMConversation.getUnreadMsgCount());
        }
        // Registers this screen for chat connection and message callbacks; onDestroy releases them
        // with destroyListener.
        ImHelper.getInstance().initListener(this,this);
    }


    /**
     * Created while the activity is built on the main thread, so handleMessage runs there;
     * payAlipay posts the Alipay result to it with what = 1.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The map is only logged; the payment outcome is read from the reloaded order
                // details, not from this map.
                Map<String, String> map = (Map<String, String>) msg.obj;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    System.out.println("当前支付宝结果：key = " + entry.getKey() + ", value = " + entry.getValue());
                }
                sys_loading.setVisibility(View.VISIBLE);
                commonViewModel.pullOrdersDetails(orderid);
            }
        }
    };


    /**
     * Looks up the views, attaches the click handlers and prepares the map. MapView must get
     * onCreate with the saved state before getMap is used.
     */
    private void initview(Bundle savedInstanceState) {
        distance_end_address = findViewById(R.id.distance_end_address);
        distance_toend = findViewById(R.id.distance_toend);
        btn_dashang = findViewById(R.id.btn_dashang);
        mm1_unread = findViewById(R.id.mm1_unread);
        cancel = findViewById(R.id.cancel);

        m1_order_title = findViewById(R.id.m1_order_title);
        sys_loading = findViewById(R.id.m1order_loading);

        btn_status = findViewById(R.id.btn_status);
        // Stays disabled until updateView enables it for status 4 or for a finished order with
        // payStatus 0.
        btn_status.setEnabled(false);
        chat_message = findViewById(R.id.chat_message);
        call_phone = findViewById(R.id.call_phone);
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call is placed only once CALL_PHONE is granted, either right away or later in
                // onRequestPermissionsResult.
                getPermission();
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payStatus from the last poll decides: a paid order (1) or a cancelled one (-2)
                // only gets a toast, and any other value opens the reason dialog.
                if (payStatus == 1) {
                    ToastUtils.show("订单已支付，暂时无法取消");
                } else if (payStatus == -2) {
                    ToastUtils.show("订单已取消，无需再次取消");
                } else {
                    // The dialog is built once and reused. The chosen reason is sent with the
                    // order id, and the answer comes back through the getCancelOrder observer.
                    if (m1OrderCancelDialog == null) {
                        m1OrderCancelDialog = new M1OrderCancelDialog(M00OrderIngActivity.this, new M1OrderCancelDialog.onDialogListener() {
                            @Override
                            public void onEnter(String msg) {

                                sys_loading.setVisibility(View.VISIBLE);
                                commonViewModel.pullCancelOrder(orderid, msg);
                            }
                        });

                    }
                    if (!m1OrderCancelDialog.isShowing()) {
                        m1OrderCancelDialog.show();
                    }
                }

            }
        });

        btn_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 4 asks the server to move the order to status 5, and the getTravelOrders
                // observer then reloads the details. Status 5 opens the payment-method dialog. Any
                // other status does nothing on click.
                if (orderTravelStatus == 4) {
                    //已送到
                    sys_loading.setVisibility(View.VISIBLE);

                    commonViewModel.pullTravelOrders(orderid, 5);
                } else if (orderTravelStatus == 5) {
                    //已完成
                    if (unionPayDialog == null) {
                        unionPayDialog = new UnionPayDialog(M00OrderIngActivity.this, new UnionPayDialog.onDialogListener() {
                            @Override
                            public void toPay(int type) {

                                sys_loading.setVisibility(View.VISIBLE);
                                commonViewModel.pullPayOrder(orderid, type);
                            }
                        });

                    }
                    // setMoney runs after show on every opening, so the dialog shows the latest
                    // polled payPrice.
                    if (!unionPayDialog.isShowing()) {
                        unionPayDialog.show();
                        unionPayDialog.setMoney(payPrice);
                    }
                    //弹窗选择支付方式,去支付
                }
            }
        });

        // A new reward dialog is built on each click; its toPay callback turns the yuan text into
        // fen and creates a reward order.
        btn_dashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打赏菜单
                new M1OrderDashang1(M00OrderIngActivity.this, new M1OrderDashang1.onDialogListener() {
                    @Override
                    public void toPay(int type, String dashang, String liyou) {
                        //发起支付，金额由元换算为分
                        double fen = Math.round(Double.valueOf(dashang) * 100);
                        // Math.round returns a long that is widened into the double fen, so its
                        // string ends in ".0" and the substring strips it. Example: "12.5" →
                        // 1250.0 → "1250.0" → "1250" → 1250 fen.
                        String strfen = fen + "";
                        if (strfen.contains(".")) {
                            strfen = strfen.substring(0, strfen.indexOf("."));
                        }
                        System.out.println("打赏类型" + type + "  打赏金额" + strfen + "  打赏理由" + liyou);

                        sys_loading.setVisibility(View.VISIBLE);
                        // The result is handled by the getDashagnOrder observer, which opens the
                        // chosen payment SDK.
                        commonViewModel.pullDashangOrder(orderid, type, Integer.parseInt("" + strfen), liyou);
                    }
                }).show();
            }
        });
        //当点击聊天图标的时候，跳转至聊天界面
        chat_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前对话的未读消息个数
                EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
                // Marking the conversation read before opening the chat sets the badge to zero for
                // the messages about to be seen.
                if (eMConversation != null) {
                    //全部设置已读
                    eMConversation.markAllMessagesAsRead();
                    if (mm1_unread != null) {
                        mm1_unread.setMessageNumber(0);
                    }
                }

                Intent intent = new Intent(M00OrderIngActivity.this, M1ChatUiActivity.class);
                // The chat screen gets the same prefixed id that is used to look up the
                // conversation here.
                intent.putExtra("uid", "jsb" + toUid);
                startActivity(intent);
            }
        });

        mBottomLayout = findViewById(R.id.bottom_layout);
        mRotueTimeDes = findViewById(R.id.firstline);
        mRouteDetailDes = findViewById(R.id.secondline);

        mMapView = findViewById(R.id.m10_order_map);
        // The remaining MapView lifecycle calls are passed on in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);

        // getMap is called again in initAMap, which replaces this reference.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initAMap();
    }

    private void initViewmodel() {
        // The view model is scoped to this activity, and each LiveData observer below is tied to
        // the activity's lifecycle.
        commonViewModel = new ViewModelProvider(M00OrderIngActivity.this, new ViewModelProvider.AndroidViewModelFactory(M00OrderIngActivity.this.getApplication())).get(MCommonViewModel.class);

        commonViewModel.getOrdersDetails().observe(M00OrderIngActivity.this, new Observer<NetResource<OrderDetaisBean>>() {
            @Override
            public void onChanged(NetResource<OrderDetaisBean> data) {
                System.out.println("当前订单状态：" + data.status);
                // LOADING updates are ignored. Any other status hides the spinner; ERROR stops
                // there and keeps the stored order fields from the previous load.
                if (data.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (data.status == NetStatus.ERROR) {
                        ToastUtils.show("加载失败,请退出重新加载");
                    } else {
                        isGetOrderDetail = true;
                        //更新该列表
                        courierHeadImage = data.data.getCourierHeadImage();

                        if (courierHeadImage == null) {
                            courierHeadImage = "";
                        }
                        courierKeyId = data.data.getCourierKeyId();
                        // Every order field is overwritten here on each poll, and the click
                        // handlers read them later.
                        orderTravelStatus = data.data.getTravelStatus();
                        startAddress = data.data.getStartAddress();
                        startPoint = data.data.getStartPoint();
                        endAddress = data.data.getEndAddress();
                        endPoint = data.data.getEndPoint();
                        payStatus = data.data.getPayStatus();
                        payPrice = data.data.getPayPrice();
                        totalPrice = data.data.getTotalPrice();
                        couponPrice = data.data.getCouponPrice();

                        jiazhangPhoneNumber = data.data.getPatriarchPhoneNumber();//获取家长电话
                        jiesongyuuanPhoneNumber = data.data.getCourierPhoneNumber();//接送员电话
                        payReward = data.data.isPayReward();

                        startPicUp = data.data.getStartPicUp();//获取当前起点图片

                        System.out.println("当前订单状态：起点坐标：" + startPoint.length + "  " + startPoint[0] + "  " + startPoint[1]);
                        // After this one-time block, updateView runs for every successful load,
                        // the first one included.
                        if (isFirstGetORDER) {
                            isFirstGetORDER = false;

                            //先更新地图,绘制订单起点和终点,然后调用接口去更新接送员的位置
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(startPoint[1], startPoint[0]), 17, 0, 0));
                            // startPoint is [longitude, latitude], so the indices are swapped for
                            // LatLng; zoom 17 with no tilt or bearing.
                            aMap.moveCamera(cameraUpdate);//移动镜头

                            // clear(true) empties the map while keeping the location layer, so
                            // only the fresh start and end markers remain. It runs only on the
                            // first load, so later polls never remove the courier marker.
                            aMap.clear(true);
                            //绘制起点终点
                            drawMarkersChild(startPoint[0], startPoint[1], startAddress);
                            drawMarkersEnd(endPoint[0], endPoint[1], endAddress);


                            System.out.println("当前显示的状态是1：" + orderTravelStatus);
                            // The socket is opened only here, on the first successful load.
                            connectSocket();

                        }
                        //更新布局
                        updateView(orderTravelStatus);
                    }

                }
            }
        });

        // Each courier-location result positions the courier once and then starts a route search
        // for every usable position.
        commonViewModel.getJsyLastLocation().observe(this, new Observer<NetResource<JiesongyuanLastBean>>() {
            @Override
            public void onChanged(NetResource<JiesongyuanLastBean> data) {
                if (data.status == NetStatus.LOADING) {

                } else {
                    if (data.status == NetStatus.SUCCESS) {
                        if (data.data != null) {
                            JiesongyuanLastBean bean = data.data;
                            // A zero latitude counts as no position yet, so isFirst stays true
                            // until a non-zero latitude arrives.
                            if (isFirst) {
                                if (bean.getLatitude() != 0) {
                                    //当前第一次位置调换到司机的位置
                                    isFirst = false;
                                    //进入第一次,调整到该用户位置

                                    if (aMap != null) {
                                        // The current zoom is applied again after the move, so
                                        // centring on the courier keeps the user's zoom level.
                                        float zoom = aMap.getCameraPosition().zoom;
                                        System.out.println("当前zoom:" + zoom);
                                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(bean.getLatitude(),
                                                bean.getLongitude()));
                                        CameraUpdate cameraUpdate1 = CameraUpdateFactory.zoomTo(zoom);
                                        aMap.moveCamera(cameraUpdate);//移动镜头
                                        aMap.animateCamera(cameraUpdate1);//缩放
                                        // pickUpMarker is created only when Glide finishes. Until
                                        // then the route callback finds it null and skips the
                                        // marker update.
                                        drawMarkersPickUp(bean.getLongitude(), bean.getLatitude(), "接送员", bean.getCourierHeadImage());//绘制接送员
                                    }
                                }
                            }

                            System.out.println("当前的坐标：" + bean.getLatitude() + "   " + bean.getLongitude());
                            System.out.println("当前显示的状态是4：" + orderTravelStatus);
                            // From the courier to the start point in status 2, otherwise to the
                            // end point; the array indices are swapped because setRules takes
                            // latitude first.
                            if (bean.getLatitude() != 0) {
                                com.amap.api.maps.model.LatLng from = new com.amap.api.maps.model.LatLng(bean.getLatitude(), bean.getLongitude());
                                setRules(bean.getLatitude(), bean.getLongitude(), startPoint[1], startPoint[0], endPoint[1], endPoint[0]);
                            }
                        }
                    }
                }
            }
        });


        //操作行程启动，开始接孩子，已达终点，我知道了等行程流程操作
        commonViewModel.getTravelOrders().observe(this, new Observer<NetResource<Integer>>() {
            @Override
            public void onChanged(NetResource<Integer> data) {
                if (data.status != NetStatus.LOADING) {
                    // Whether status 5 or any other status was requested, success reloads the
                    // details and leaves the spinner up until that load arrives, and failure hides
                    // the spinner and shows the server message.
                    if (data.data == 5) {
                        if (data.status == NetStatus.SUCCESS) {
                            commonViewModel.pullOrdersDetails(orderid);
                        } else {
                            sys_loading.setVisibility(View.GONE);
                            ToastUtils.show("出现错误:" + data.message);
                        }
                    } else {
                        if (data.status == NetStatus.SUCCESS) {
                            System.out.println("当前是第几个状态：" + data.data);
                            System.out.println("当前显示的状态是2：" + data.data);

                            commonViewModel.pullOrdersDetails(orderid);
                        } else {
                            ToastUtils.show("出现错误:" + data.message);
                            sys_loading.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
        //取消订单
        commonViewModel.getCancelOrder().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> data) {
                // On success the spinner is shown again and the details reloaded, so the screen
                // reaches the cancelled state from the server's answer.
                if (data.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (data.status == NetStatus.SUCCESS) {
                        ToastUtils.show("取消进度:" + data.message);
                        //刷新界面

                        sys_loading.setVisibility(View.VISIBLE);
                        commonViewModel.pullOrdersDetails(orderid);
                    } else {
                        ToastUtils.show("取消失败:" + data.message);
                    }
                }
            }
        });
        //支付
        commonViewModel.getPayOrder().observe(this, new Observer<NetResource<PayUnionResult>>() {
            @Override
            public void onChanged(NetResource<PayUnionResult> resultBeanNetResource) {
                // Type 1 passes the prepay fields to the WeChat SDK and type 2 passes the order
                // string to Alipay; any other type does nothing. The payment is confirmed only by
                // a later details reload.
                if (resultBeanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (resultBeanNetResource.status == NetStatus.SUCCESS) {
                        System.out.println("当前返回成功");
                        //弹起相关支付方式
                        if (resultBeanNetResource.data.getType() == 1) {
                            //微信支付
                            payWechat(resultBeanNetResource.data.getPayResultBean());
                        } else if (resultBeanNetResource.data.getType() == 2) {
                            //支付宝
                            payAlipay(resultBeanNetResource.data.getPayResultBean().getOrderStr());
                        }
                    } else {
                        ToastUtils.show("请求失败:" + resultBeanNetResource.message);
                    }
                }
            }
        });
        // Same dispatch as the order payment, for the reward order created in the reward dialog.
        commonViewModel.getDashagnOrder().observe(this, new Observer<NetResource<PayUnionResult>>() {
            @Override
            public void onChanged(NetResource<PayUnionResult> resultBeanNetResource) {
                if (resultBeanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (resultBeanNetResource.status == NetStatus.SUCCESS) {
                        System.out.println("当前返回成功");
                        //弹起相关支付方式
                        if (resultBeanNetResource.data.getType() == 1) {
                            //微信支付
                            payWechat(resultBeanNetResource.data.getPayResultBean());
                        } else if (resultBeanNetResource.data.getType() == 2) {
                            //支付宝
                            payAlipay(resultBeanNetResource.data.getPayResultBean().getOrderStr());
                        }
                    } else {
                        ToastUtils.show("请求失败:" + resultBeanNetResource.message);
                    }
                }
            }
        });

        // Requested from updateView whenever payReward is true; it turns the reward button into a
        // label with the amount.
        commonViewModel.getDashangLook().observe(this, new Observer<NetResource<LookDashangBeans>>() {
            @Override
            public void onChanged(NetResource<LookDashangBeans> resultBeanNetResource) {
                if (resultBeanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (resultBeanNetResource.status == NetStatus.SUCCESS) {
                        System.out.println("当前返回成功");
                        //获取打赏金额
                        if (resultBeanNetResource.data != null) {
                            System.out.println(">>>>>>>>>>    " + resultBeanNetResource.data.getPrice());
                            // Arith.div(price, 100, 2) turns the stored amount into the yuan
                            // figure on the button, matching the reward dialog, which sends fen.
                            String s = Arith.div(resultBeanNetResource.data.getPrice(), 100, 2);
                            System.out.println(">>>>>>>>>>支付:    " + s);
                            btn_dashang.setText("已打赏" + s + "元");
                        }
                    } else {
                        ToastUtils.show("请求失败:" + resultBeanNetResource.message);
                    }
                }
            }
        });

        // Initial load, shown with the spinner; later loads come from the polling runnable.
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullOrdersDetails(orderid);
    }


    private boolean isGetOrderDetail = false;

    /**
     * Maps the travel status (0 to 4, -2, or any other value for a finished trip) and payStatus to
     * the title and to the main button's text, enabled state and background. It then sets up the
     * reward button and decides whether to track the courier. It also stores travelStatus in
     * orderTravelStatus, which the button handler reads.
     */
    public void updateView(int travelStatus) {
        System.out.println("当前显示的状态是0：" + travelStatus);
        //先更改该状态
        orderTravelStatus = travelStatus;
        if (travelStatus == 0) {
            m1_order_title.setText("等待接送员接受订单");
            btn_status.setEnabled(false);
            btn_status.setText("等待接送员接受订单");
        } else if (travelStatus == 1) {
            m1_order_title.setText("订单已接受,等待接送员出发");
            btn_status.setEnabled(false);
            btn_status.setText("订单已接受");
        } else if (travelStatus == 2) {
            m1_order_title.setText("接送员正在去接孩子");
            btn_status.setEnabled(false);
            btn_status.setText("接送员已出发");

        } else if (travelStatus == 3) {
            m1_order_title.setText("已接到孩子,正在赶往目的地");
            btn_status.setEnabled(false);
            btn_status.setText("接送员正在赶往目的地");
        } else if (travelStatus == 4) {
            m1_order_title.setText("请确认孩子已送达目的地");
            btn_status.setEnabled(true);
            btn_status.setBackgroundResource(R.drawable.shape_03bfa6_radiu_25);
            btn_status.setText("确认孩子已送达目的地");
        } else if (travelStatus == -2) {
            m1_order_title.setText("订单已取消");
            btn_status.setEnabled(false);
            btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
            btn_status.setText("订单已取消");
        } else {
            // Any status outside 0 to 4 and -2 counts as a finished trip: the bottom route panel
            // is hidden and payStatus picks the text. A payStatus other than -2, 0 or 1 leaves the
            // button as it was.
            mBottomLayout.setVisibility(View.GONE);
            System.out.println("当前的订单待支付状态：" + payStatus);
            if (payStatus == -2) {//支付已取消
                m1_order_title.setText("订单结束，支付已取消");
                btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
                btn_status.setText("订单结束，支付已取消");
                btn_status.setEnabled(false);
            } else if (payStatus == 0) {//未支付
                m1_order_title.setText("订单结束，待支付");
                btn_status.setBackgroundResource(R.drawable.shape_03bfa6_radiu_25);
                btn_status.setText("订单结束，待支付");
                btn_status.setEnabled(true);
            } else if (payStatus == 1) {//已经支付
                m1_order_title.setText("订单结束，已支付");
                btn_status.setBackgroundResource(R.drawable.shape_gray_radiu_25);
                btn_status.setText("订单结束，已支付");
                btn_status.setEnabled(false);
                // This is the only place here that makes the reward button visible: a finished,
                // paid order.
                btn_dashang.setVisibility(View.VISIBLE);
            }
        }

        //当前打赏的状态
        if (payReward) {
            // payReward comes from the last poll, and updateView runs on every poll, so a rewarded
            // order asks for the rewarded amount and shows the spinner again about every 5 s.
            btn_dashang.setEnabled(false);
            btn_dashang.setBackgroundResource(R.drawable.shape_gray_radiu_25);

            sys_loading.setVisibility(View.VISIBLE);
            commonViewModel.pullDashangLook(orderid);

        } else {
            btn_dashang.setText("打赏");
            btn_dashang.setEnabled(true);
            btn_dashang.setBackgroundResource(R.drawable.shape_03bfa6_radiu_25);
        }


        //最后判断更新地图样式
        if (travelStatus == 2 || travelStatus == 3) {
            // Only while the courier is heading to the child (2) or carrying the child (3) is the
            // last location fetched, and that result drives the route search.
            commonViewModel.pullJsyLastLocation(orderid, courierHeadImage);
        } else {
            // In any other status the distance bar is hidden, and an existing courier marker is
            // redrawn without its distance label.
            distance_toend.setVisibility(View.GONE);
            if (pickUpMarker != null) {
                drawMarkersPickUp3(courierHeadImage);
            }
        }
    }

    private boolean isFirst3 = true;


    /**
     * Guards the one-time camera move and the marker creation at the courier's first known
     * position.
     */
    private boolean isFirst = true;

    /**
     * websocket
     */

    public void connectSocket() {

        // Builds the address from the cdx.server system property, turning an http prefix into ws
        // (https into wss), and adds the stored user token as a query parameter. With no stored
        // user the address stays empty. Each call replaces myWebSocketClient.
        String socketUrl = "";
        appUserInfo = SpUserUtils.getUserInfo(this);
        if (appUserInfo != null) {
            socketUrl = System.getProperty("cdx.server", "https://api.app.example").replaceFirst("^http", "ws") + "/ws?token=" + appUserInfo.getuToken();

        }
        try {
            // A URISyntaxException is only printed, and in that case no client is created or
            // connected.
            myWebSocketClient = new MyWebSocketClient(this, new URI(socketUrl), this);
            myWebSocketClient.setConnectionLostTimeout(0);
            myWebSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen() {
    }

    /**
     * Socket messages are not used here; order changes reach the screen through the details
     * polling.
     */
    @Override
    public void onMessage(MessageBean bean) {
    }

    /**
     * Each error builds and connects a new client 5000 ms later, which replaces myWebSocketClient,
     * unless the screen has been destroyed by then.
     */
    @Override
    public void onError() {
        //当前socket出现错误
        mHandler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    connectSocket();
                }
            }
        }, 5000);
    }

    @Override
    public void closed() {
        //关闭

    }

    /**
     * Keeps the map flat and without rotate or tilt gestures, shows only the scale control, and
     * turns on live traffic with the style below.
     */
    private void initAMap() {

        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        //隐藏底部模式缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //关闭视角旋转手势
        mUiSettings.setTiltGesturesEnabled(false);
        //关闭旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
        //显示底部定位比例尺
        mUiSettings.setScaleControlsEnabled(true);
        //隐藏默认定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //设置底部logo的边距
        mUiSettings.setLogoBottomMargin(-100);
        //开启实时交通路况状态
        MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // ARGB colours, one for each congestion level, used when traffic is drawn.
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
        aMap.setMyTrafficStyle(myTrafficStyle);
        aMap.setTrafficEnabled(true);
    }


    /**
     * Stores the positions and starts an asynchronous driving-route search, whose result arrives
     * in onDriveRouteSearched on this listener. Unlike the startPoint and endPoint arrays, each
     * pair of parameters is latitude first. updateView fetches locations only in statuses 2 and 3,
     * so the non-2 branch targets the end point.
     */
    public void setRules(double mylat, double mylong, double startlat, double startlong, double enlat, double enlong) {
        myLat = mylat;
        myLong = mylong;
        starLat = startlat;
        starLong = startlong;
        endLat = enlat;
        endLong = enlong;

        RouteSearch.FromAndTo fromAndTo;
        if (orderTravelStatus == 2) {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mylat, mylong),
                    new LatLonPoint(startlat, startlong));
        } else {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(mylat, mylong),
                    new LatLonPoint(enlat, enlong));
        }

        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        routeSearch.setRouteSearchListener(this);
        // A new RouteSearch is built for each location update, and the query has no waypoints,
        // avoid areas or avoided roads.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Adds a fixed start marker, titled "起点" and showing the address as its snippet, and opens its
     * info window. Longitude comes first.
     */
    public void drawMarkersChild(double longi, double lati, String name) {
        Bitmap bMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_start_cdxing)).getBitmap();
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(lati, longi))//设置图标点坐标
                .title("起点")//设置名称
                .snippet(name)//marker描述
                .draggable(false)//不允许拖拽
                .icon(BitmapDescriptorFactory.fromBitmap(bMap));//设置图标
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
    }

    /**
     * Passes the position and head-image address on to drawMarkersPickUp1, which creates
     * pickUpMarker once the image loads or fails.
     */
    public void drawMarkersPickUp(double longi, double lati, String name, String url) {
        drawMarkersPickUp1(url, longi, lati);
    }

    /**
     * Measures the detached view with no size limit so it takes its natural size, lays it out at
     * that size, builds its drawing cache and returns Bitmap.createBitmap of that cache.
     */
    public Bitmap getViewBitmap(View addViewContent) {

        addViewContent.setDrawingCacheEnabled(true);

        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    /**
     * Inflates the courier marker layout with the distance label hidden and loads the head image
     * with Glide. Both Glide callbacks add a marker built from the view at the given position and
     * raise it above the other markers; on failure the layout's own image stays. Each call adds a
     * new marker and points pickUpMarker at it.
     */
    private void drawMarkersPickUp1(String url, double longi, double lati) {
        View view = LayoutInflater.from(M00OrderIngActivity.this).inflate(R.layout.marker_runningman, null, false);
        ImageView imageView = view.findViewById(R.id.head_icon);
        TextView head_distance = view.findViewById(R.id.head_distance);
        head_distance.setVisibility(View.GONE);
        Glide.with(M00OrderIngActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);


                MarkerOptions options = new MarkerOptions().position(new LatLng(lati, longi))//设置图标点坐标
                        .draggable(false)//不允许拖拽
                        .icon(BitmapDescriptorFactory.fromView(view));//设置图标
                pickUpMarker = aMap.addMarker(options);
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                MarkerOptions options = new MarkerOptions().position(new LatLng(lati, longi))//设置图标点坐标
                        .draggable(false)//不允许拖拽
                        .icon(BitmapDescriptorFactory.fromView(view));//设置图标
                pickUpMarker = aMap.addMarker(options);
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }
        });
    }

    /**
     * Swaps the existing pickUpMarker's icon for the courier layout showing the friendly form of
     * the distance, and writes the same text into the top distance bar. It is called only from
     * onDriveRouteSearched, after a non-null check on pickUpMarker.
     */
    private void drawMarkersPickUp2(String url, int distance) {
        View view = LayoutInflater.from(M00OrderIngActivity.this).inflate(R.layout.marker_runningman, null, false);
        ImageView imageView = view.findViewById(R.id.head_icon);
        TextView head_distance = view.findViewById(R.id.head_distance);
        String time = AMapUtil.getFriendlyLength(distance);
        head_distance.setText("距离目的地：" + time);
        distance_end_address.setText("" + time);
        head_distance.setVisibility(View.VISIBLE);
        Glide.with(M00OrderIngActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);

                pickUpMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                pickUpMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }
        });
    }

    /**
     * Same icon swap without the distance label; updateView uses it once the courier is no longer
     * being tracked.
     */
    private void drawMarkersPickUp3(String url) {
        View view = LayoutInflater.from(M00OrderIngActivity.this).inflate(R.layout.marker_runningman, null, false);
        ImageView imageView = view.findViewById(R.id.head_icon);
        TextView head_distance = view.findViewById(R.id.head_distance);
        head_distance.setVisibility(View.GONE);
        Glide.with(M00OrderIngActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);

                pickUpMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                pickUpMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                pickUpMarker.showInfoWindow();
                pickUpMarker.setToTop();
            }
        });
    }

    /**
     * Adds a fixed end marker, titled "终点" and showing the address as its snippet, and opens its
     * info window. Longitude comes first.
     */
    public void drawMarkersEnd(double longi, double lati, String name) {
        Bitmap bMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_end_cdxing)).getBitmap();
        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(lati, longi))//设置图标点坐标
                .title("终点")//设置名称
                .snippet(name)//marker描述
                .draggable(false)//不允许拖拽
                .icon(BitmapDescriptorFactory.fromBitmap(bMap));//设置图标
        Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();
    }


    /**
     * Releases what the screen started: the chat listener, the EventBus registration, the polling
     * chain, the map view and the socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //更新环信的监听
        ImHelper.getInstance().destroyListener();
        EventBus.getDefault().unregister(M00OrderIngActivity.this);
        // Without this the self-reposting runnable would keep requesting details after the screen
        // is gone.
        mHandler1.removeCallbacks(mTimeCounterRunnable);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mMapView.onDestroy();
        //关闭socket
        if (myWebSocketClient != null) {
            myWebSocketClient.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView needs the activity lifecycle calls passed on to it to keep rendering
        // correctly.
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**************************************************************************
     * 路径规划功能
     **************************************************************************/

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        // Part of OnRouteSearchListener; setRules requests driving routes only, so this only hides
        // the spinner.
        sys_loading.setVisibility(View.GONE);
    }

    /**
     * Draws the first returned path in place of the previous overlay and shows its duration and
     * distance. It then slides the courier marker to myLat/myLong over 300 ms and recentres the
     * camera there at the current zoom.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        sys_loading.setVisibility(View.GONE);
        // Only the success code with at least one path draws anything. Other codes show a toast that
        // includes the code.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // An empty but non-null path list falls through without drawing anything and
                // without a toast.
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Removing the old overlay first keeps a single driving route on the map.
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();


                    // time holds drivePath.getDistance() cut to an int; it feeds both the bottom
                    // text and the marker's distance label.
                    int time = (int) drivePath.getDistance();
                    System.out.println("当前规划的距离是：" + time + "状态：" + orderTravelStatus);
                    String des;
                    des = AMapUtil.getFriendlyTime((int) drivePath.getDuration()) + "(" + AMapUtil.getFriendlyLength(time) + ")";//行程距离与时间
                    mRotueTimeDes.setText(des);
                    LatLng from = new LatLng(myLat, myLong);

                    // The animation moves the marker from where it is to the courier's new
                    // position, so it slides instead of jumping.
                    TranslateAnimation translateAnimation = new TranslateAnimation(from);
                    long timea = 300;//动画时长300毫秒
                    translateAnimation.setDuration(timea);
                    // Skipped until the Glide callback in drawMarkersPickUp1 has created the
                    // marker.
                    if (pickUpMarker != null) {
                        drawMarkersPickUp2(courierHeadImage, time);
                        pickUpMarker.setAnimation(translateAnimation);
                        pickUpMarker.startAnimation();
                    }

                    if (aMap != null) {
                        // Applying the current zoom again after the move keeps the user's zoom
                        // level while following the courier.
                        float zoom = aMap.getCameraPosition().zoom;
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(from);
                        CameraUpdate cameraUpdate1 = CameraUpdateFactory.zoomTo(zoom);
                        aMap.moveCamera(cameraUpdate);//移动镜头
                        aMap.animateCamera(cameraUpdate1);//缩放
                    }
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

    /**
     * Would draw the first walking path, fit the camera to it and show the bottom panel; setRules
     * requests driving routes only.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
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
                    mBottomLayout.setVisibility(View.VISIBLE);

                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    mRotueTimeDes.setText(des);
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

    /**
     * Same handling for riding routes; unlike the other two callbacks, its error toast leaves out
     * the error code.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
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
                    mBottomLayout.setVisibility(View.VISIBLE);

                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    mRotueTimeDes.setText(des);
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

    /**
     * Request code 1 ties this request to the case 1 branch of onRequestPermissionsResult.
     */
    public void getPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, which Android returns when the request is interrupted, is
                // handled as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();

                } else {
                    Toast.makeText(this, "您拒绝了权限的申请,无法拨打！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * ACTION_CALL dials the courier's number from the last details load without a confirmation
     * screen; a SecurityException is only printed.
     */
    public void call() {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + jiesongyuuanPhoneNumber);
            intent.setData(data);
            startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the app id with the WeChat SDK and sends a PayReq built from the server's prepay
     * fields, with the fixed package value that WeChat app payment expects. The result is not read
     * here; onGetMessage reloads the details when a MessagePay event arrives.
     */
    private void payWechat(PayResultBean payResultBean) {
        String AppId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(AppId);
        PayReq payReq = new PayReq();
        payReq.appId = AppId;
        payReq.partnerId = payResultBean.getPartnerId();
        payReq.prepayId = payResultBean.getPrepayId();
        payReq.nonceStr = payResultBean.getNonceStr();
        payReq.timeStamp = payResultBean.getTimestamp();
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = payResultBean.getSign();
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        api.sendReq(payReq);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler, which reloads the order details on the main thread.
     */
    private void payAlipay(String orderStr) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(M00OrderIngActivity.this);
                Map<String, String> result = alipay.payV2(orderStr, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * EventBus delivers this on the main thread; any MessagePay, whatever its type, shows the
     * spinner and reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessagePay messagePay) {
        System.out.println("收到post消息，识别请求" + messagePay.type);
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullOrdersDetails(orderid);
    }

    @Override
    public void mainMessageOnConnected() {

    }

    @Override
    public void mainMessageOnDisconnected(String error) {

    }

    @Override
    public void mainMessageOnMessageReceived() {
        //当前对话的未读消息个数
        EMConversation eMConversation = EMClient.getInstance().chatManager().getConversation("jsb" + toUid);
        // Counts again from the courier conversation on each incoming message, so the badge shows
        // the SDK's current unread total.
        if (eMConversation != null) {
            int unreadCount = eMConversation.getUnreadMsgCount();
            System.out.println("当前未读数：" + eMConversation.getUnreadMsgCount());
            if (mm1_unread != null) {
                mm1_unread.setMessageNumber(eMConversation.getUnreadMsgCount());
            }
        }
    }
}
