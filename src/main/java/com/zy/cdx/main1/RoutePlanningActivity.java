/*
 * Plans and draws a driving route on a map from the device's current location to one end of a
 * pickup order, and redraws it as the location changes. onCreate reads the order from intent
 * extras, parsing its JSON into one of two bean types chosen by the custom flag, then sets up the
 * map and view-model observers whose fetched order details can replace the addresses, points and
 * travel status. Each accepted location fix starts an asynchronous drive query in setRules, and
 * onDriveRouteSearched clears the map and draws the route plus start and end markers. Coordinates
 * are kept as {longitude, latitude} arrays.
 */
package com.zy.cdx.main1;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.yisingle.map.marker.library.marker.BaseMarkerView;
import com.yisingle.map.marker.library.view.PointMarkerView;
import com.yisingle.map.marker.library.viewholder.MapInfoWindowViewHolder;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.gaode.overlay.AMapUtil;
import com.zy.cdx.gaode.overlay.DrivingRouteOverlay;
import com.zy.cdx.gaode.overlay.RideRouteOverlay;
import com.zy.cdx.gaode.overlay.WalkRouteOverlay;
import com.zy.cdx.http.api.GetTaskDetailApi;
import com.zy.cdx.huanxin.ImHelper;
import com.zy.cdx.net.beans.common.OrderDetaisBean;
import com.zy.cdx.net.beans.common.PatriarchInfoBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

/**
 * Registers itself as the map's location listener, the route search listener and the back button's
 * click handler, so all three kinds of callback run on this instance.
 */
public class RoutePlanningActivity  extends BaseActivity2gener implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, View.OnClickListener
{
    /**
     * Static, so the current order id is shared by every instance and stays readable after this
     * activity finishes; onCreate overwrites it from the intent and the observers refetch details
     * with it.
     */
    public static String orderid="";
    private MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private String startAddress="";
    private String endAddress="";
    /**
     * Latest nonzero location fix, set in onMyLocationChange and used as the route origin.
     */
    private double myLat, myLong;
    /**
     * Courier position as passed in the intent extras, defaulting to 0 when an extra is absent.
     */
    private double myLat1, myLong1;
    /**
     * Stored as {longitude, latitude}: every reader takes index 1 as latitude and index 0 as
     * longitude.
     */
    private double[] startPoint;
    private double[] endPoint;
    /**
     * Selects which type the intent JSON is parsed into: true fills infoBean, false fills
     * infoBean2, and only the matching one is non-null.
     */
    private boolean custom;
    private PatriarchInfoBean infoBean2;
    private GetTaskDetailApi.JobDetail infoBean;
    private ImageView back;
    private PointMarkerView<String> endMarkerView;
    private PointMarkerView<String> startPointMarkerView;
    /**
     * Static copy of the status last passed to updateView; onMyLocationChange branches on it.
     */
    public static int nowTravelOrderStatus; //当前行程订单状态
    public static String patriarchKeyId = "";  //家长注册id
    public static String courierKeyId = "";   //接送员注册id
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    private RideRouteResult mRideRouteResult;
    private FrameLayout sys_loading;
    /**
     * Starts at 0 and is replaced only when an order-details result arrives.
     */
    private int orderTravelStatus;
    private MCommonViewModel commonViewModel;
    private AppUserInfo appUserInfo;
    private boolean payReward;
    private String startPicUp;
    /**
     * Cleared on the first nonzero fix so the camera is centred only once, leaving later panning
     * to the user.
     */
    private boolean isFirst=true;
    private boolean isGetOrderStatus=false;
    private String toUid="";//词订单对方的环信id
    private int order = 0;
    private int type = 0;//0家庭到学校  1学校到家庭

    /**
     * Order matters: the extras and the parsed bean must be set before initViewmodel copies
     * addresses and points out of them, and initview must run first because updateView, called
     * from initViewmodel, clears aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_planning);
        // Keeps the screen on and dismisses the keyguard so the route stays visible while the
        // activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        String json = getIntent().getStringExtra("json");
        myLong1 = getIntent().getDoubleExtra("longitude",0d); //当前接送员所在位置经度
        myLat1 = getIntent().getDoubleExtra("latitude",0d);  //当前接送员所在位置纬度
        type = getIntent().getIntExtra("type",0);  //0家庭到学校  1学校到家庭
        custom = getIntent().getBooleanExtra("custom",false);
        // The json extra holds one of two shapes; parsing it into the other class would leave the
        // address and coordinate fields unset.
        if (custom)
        {
            infoBean= new Gson().fromJson(json,GetTaskDetailApi.JobDetail.class);
        }
        else
        {
            infoBean2= new Gson().fromJson(json,PatriarchInfoBean.class);
        }
        orderid = getIntent().getStringExtra("orderid");
        toUid = getIntent().getStringExtra("toUid");
        order = getIntent().getIntExtra("order",0);//0订单没有失效或者完成    1订单失效或者完成
        initview(savedInstanceState);
        initViewmodel();
        appUserInfo = SpUserUtils.getUserInfo(this);

        // Asks for fine location if not yet granted; the map's location layer, which drives every
        // route update, needs it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION  }, 102);
        }
    }

    /**
     * Forwards savedInstanceState to the MapView before getMap, since the map view's lifecycle has
     * to begin with its onCreate.
     */
    private void initview(Bundle savedInstanceState)
    {
        sys_loading = findViewById(R.id.m1order_loading);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        mMapView = findViewById(R.id.m10_order_map);
        mMapView.onCreate(savedInstanceState);// 必须要写

        if (aMap == null)
        {
            aMap = mMapView.getMap();
        }
        initAMap();
    }

    /**
     * Fills the route endpoints from whichever intent bean was parsed, then attaches observers.
     * The two bean types name their fields differently: the custom bean has explicit home and
     * school coordinates, while the other uses plain longitude and latitude for the school end.
     */
    private void initViewmodel()
    {
        if (custom)
        {
            startAddress = infoBean.getHomeAddress();
            startPoint = new double[]{infoBean.getHomeLongitude(), infoBean.getHomeLatitude()};
            endAddress = infoBean.getSchoolAddress();
            endPoint = new double[]{infoBean.getSchoolLongitude(), infoBean.getSchoolLatitude()};
        }
        else
        {
            startAddress = infoBean2.getAddress();
            startPoint = new double[]{infoBean2.getHomeLongitude(), infoBean2.getHomeLatitude()};
            endAddress = infoBean2.getSchoolAddress();
            endPoint = new double[]{infoBean2.getLongitude(), infoBean2.getLatitude()};
        }

        // Records status 0 and clears the map before any fetched status exists.
        updateView(orderTravelStatus);
        // The view model is scoped to this activity, so its LiveData outlive configuration
        // changes, and each observer below is tied to this activity's lifecycle.
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getOrdersDetails().observe(this, new Observer<NetResource<OrderDetaisBean>>() {
            @Override
            public void onChanged(NetResource<OrderDetaisBean> netResource)
            {
                // A non-loading result replaces the intent-derived addresses and points with the
                // server's, so later location fixes route to the fetched endpoints; updateView
                // then stores the new status and clears the map until the next route result
                // redraws it.
                if (netResource.status != NetStatus.LOADING)
                {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR)
                    {
                        ToastUtils.show("加载失败,请退出重新加载");
                    }
                    else
                    {
                        courierKeyId = netResource.data.getCourierKeyId();
                        patriarchKeyId = netResource.data.getPatriarchKeyId();
                        orderTravelStatus = netResource.data.getTravelStatus();
                        isGetOrderStatus = true;

                        startAddress = netResource.data.getStartAddress();
                        startPoint = netResource.data.getStartPoint();
                        endAddress = netResource.data.getEndAddress();
                        endPoint = netResource.data.getEndPoint();
                        payReward = netResource.data.isPayReward();
                        startPicUp = netResource.data.getStartPicUp();
                        updateView(orderTravelStatus);
                    }
                }
            }
        });
        // A successful travel-order result is chained into a fresh order-details fetch for the
        // same orderid, whose observer above updates the view; on failure the loading overlay is
        // hidden here because no follow-up request starts.
        commonViewModel.getTravelOrders().observe(this, new Observer<NetResource<Integer>>() {
            @Override
            public void onChanged(NetResource<Integer> netResource)
            {
                if (netResource.status != NetStatus.LOADING)
                {
                    if (netResource.status == NetStatus.SUCCESS)
                    {
                        commonViewModel.pullOrdersDetails(orderid);
                    } else
                    {
                        ToastUtils.show("出现错误:" + netResource.message);
                        sys_loading.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Shows the overlay while loading and, on success, chains to pullPicupsStart for the same
        // order.
        commonViewModel.getPicUps().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource)
            {
                if (netResource.status == NetStatus.LOADING)
                {
                    sys_loading.setVisibility(View.VISIBLE);
                }
                else
                {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.SUCCESS)
                    {
                        commonViewModel.pullPicupsStart(orderid);
                    } else
                    {
                        ToastUtils.show("出现错误:" + netResource.message);
                    }
                }
            }
        });
        commonViewModel.getPicUpsStart().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource)
            {
            }
        });
        // After a successful cancel the overlay is shown again at once and order details are
        // refetched, so the screen reflects the new travel status when that result hides the
        // overlay.
        commonViewModel.getCancelOrder().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource)
            {
                if (netResource.status != NetStatus.LOADING)
                {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.SUCCESS)
                    {
                        ToastUtils.show("取消进度:" + netResource.message);
                        sys_loading.setVisibility(View.VISIBLE);
                        commonViewModel.pullOrdersDetails(orderid);
                    }
                    else
                    {
                        ToastUtils.show("取消失败:" + netResource.message);
                    }
                }
            }
        });
        // The overlay is shown up front and hidden by whichever arrives first: a route search
        // callback or a non-loading result from one of the observers.
        sys_loading.setVisibility(View.VISIBLE);
        // Only failures are surfaced for the upload result; any non-loading result hides the
        // overlay.
        commonViewModel.getUploadAudio().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> netResource)
            {
                if (netResource.status != NetStatus.LOADING)
                {
                    sys_loading.setVisibility(View.GONE);
                    if (netResource.status == NetStatus.ERROR)
                    {
                        ToastUtils.show("请求失败："+netResource.message);
                    }
                }
            }
        });
    }

    /**
     * Stores the status in the static field and wipes overlays and markers while keeping the
     * my-location marker (the true argument), so a stale route is not left on screen after the
     * endpoints change.
     */
    public void updateView(int state)
    {
        nowTravelOrderStatus = state;
        aMap.clear(true);
    }

    /**
     * Disables zoom buttons and tilt and rotate gestures, turns on traffic colouring and builds
     * the location style. Location is enabled and the listener attached last, after the custom
     * icon load has been started.
     */
    private void initAMap(){
        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//去掉缩放按钮
        mUiSettings.setTiltGesturesEnabled(false); // 禁止倾斜
        mUiSettings.setRotateGesturesEnabled(false); // 禁止旋转
        mUiSettings.setScaleControlsEnabled(true); // 是否显示比例尺
        mUiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setLogoBottomMargin(-100);//隐藏logo
        MyTrafficStyle myTrafficStyle=new MyTrafficStyle();
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
//设置道路交通态势颜色
        aMap.setMyTrafficStyle(myTrafficStyle);
//设置道路交通态势为开启状态，不设置的情况下默认不开启
        aMap.setTrafficEnabled(true);
        // 通过aMap对象设置定位数据源的监听
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(6);
        // A zero stroke width with a fully transparent stroke and fill hides the accuracy circle
        // around the location icon.
        myLocationStyle.strokeWidth(0);
        //设置定位蓝点的Style
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // When no stored user or avatar URL exists, an empty URL is passed on to the marker
        // loader.
        String url = "";
        if (SpUserUtils.getUserInfo(this)!=null && SpUserUtils.getUserInfo(this).getUavapor()!=null){
            url = SpUserUtils.getUserInfo(this).getUavapor();
        }
        setJiesongyuanMaker(myLocationStyle,url);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
    }

    /**
     * Builds the location icon from a layout with its distance label hidden and the avatar loaded
     * asynchronously. The style is applied to the map only inside the Glide callbacks, so the map
     * keeps its default location icon until the image resolves; on failure the layout is rendered
     * without the avatar, so an icon is still set.
     */
    private void setJiesongyuanMaker(MyLocationStyle myLocationStyle,String jiesongyuanUrl){
        View markerView = LayoutInflater.from(this).inflate(R.layout.marker_runningman, null, false);
        ImageView headicon = markerView.findViewById(R.id.head_icon);
        TextView distance = markerView.findViewById(R.id.head_distance);
        distance.setVisibility(View.GONE);
        Glide.with(this).asBitmap().load(jiesongyuanUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                headicon.setImageBitmap(resource);
                // fromView renders the inflated layout into a bitmap at this moment, so the avatar
                // has to be on headicon before this call.
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(markerView));
                aMap.setMyLocationStyle(myLocationStyle);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(markerView));
                aMap.setMyLocationStyle(myLocationStyle);
            }
        });

    }
    /**
     * Parameters are latitude first. With type 0 the destination is the start point, otherwise the
     * end point; the origin is always the given current position. The result arrives later in
     * onDriveRouteSearched.
     */
    public void setRules(double myLat,double myLong,double startp1,double startp2,double endp1,double endp2){
        RouteSearch mRouteSearch = null;
        RouteSearch.FromAndTo mFromAndTo ;
        if (type == 0)
        {
            mFromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(myLat, myLong), new LatLonPoint(startp1, startp2));
        }
        else
        {
            mFromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(myLat, myLong), new LatLonPoint(endp1, endp2));
        }

        try {
            mRouteSearch = new RouteSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mRouteSearch.setRouteSearchListener(this);
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);// 异步路径规划驾车模式查询
    }

    /**
     * 终点
     * @param childLongi
     * @param childLat
     * @param childAddress
     */
    public void drawMarkersChild(double childLongi, double childLat, String childAddress, String distance) {
        //路线规划的终点的Icon
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_start_cdxing)).getBitmap();
        // Places the marker whose info window is labelled as the end point, using the
        // maker_start_cdxing icon; the longitude-first arguments are flipped into LatLng's
        // latitude-first order.
        endMarkerView = ((PointMarkerView.Builder) new PointMarkerView.Builder(getApplicationContext(), aMap)
                .setPosition(new LatLng(childLat, childLongi))
                .setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)))
                .create();
        // The info window's text view receives whatever string is later passed to showInfoWindow.
        endMarkerView.bindInfoWindowView(new BaseMarkerView.BaseInfoWindowView<String>(R.layout.info_window, "start") {
            @Override
            public void bindData(MapInfoWindowViewHolder holder, String value){
                holder.setText(R.id.tvInfoWindow, value);
            }
        });
        endMarkerView.addToMap();
        // An empty distance shows the address line alone; otherwise a second line with the
        // distance is appended after a newline.
        if (TextUtils.isEmpty(distance))
        {
            endMarkerView.showInfoWindow("终点：" + childAddress);
        }
        else
        {
            endMarkerView.showInfoWindow("终点：" + childAddress+"\n距离："+distance);
        }

    }

    /**
     * 起点
     * @param parentLongi
     * @param parentLat
     * @param parentAddress
     */
    public void drawMarkersEnd(double parentLongi, double parentLat, String parentAddress, String distance) {
        //路线规划的起点的Icon
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.maker_end_cdxing)).getBitmap();
        // Mirrors the end marker, labelled as the start point with the maker_end_cdxing icon and
        // kept in startPointMarkerView.
        startPointMarkerView = ((PointMarkerView.Builder) new PointMarkerView.Builder(getApplicationContext(), aMap)
                .setPosition(new LatLng(parentLat, parentLongi))
                .setIcon(BitmapDescriptorFactory.fromBitmap(bitmap)))
                .create();
        startPointMarkerView.bindInfoWindowView(new BaseMarkerView.BaseInfoWindowView<String>(R.layout.info_window, "start") {
            @Override
            public void bindData(MapInfoWindowViewHolder holder, String value){
                holder.setText(R.id.tvInfoWindow, value);
            }
        });
        startPointMarkerView.addToMap();
        // A distance is passed here only from onDriveRouteSearched when type is 0.
        if (TextUtils.isEmpty(distance))
        {
            startPointMarkerView.showInfoWindow("起点：" + parentAddress);
        }
        else
        {
            startPointMarkerView.showInfoWindow("起点：" + parentAddress+"\n距离："+distance);
        }
    }

    /**
     * Also stops the listener held by the ImHelper singleton and destroys the map view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImHelper.getInstance().destroyListener();  //关闭环信消息监听
        if (mMapView!=null){
            mMapView.onDestroy();// 必须要写
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();// 必须要写
    }
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();// 必须要写
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 必须要写
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Runs on each location fix. A latitude of exactly 0 is treated as no fix and ignored. Every
     * accepted fix starts a new drive search, so the route and markers are recomputed from the
     * latest position each time; startPoint and endPoint must already be set by initViewmodel.
     */
    @Override
    public void onMyLocationChange(Location location)
    {
        if (location.getLatitude() != 0)
        {
            myLat = location.getLatitude();
            myLong = location.getLongitude();
            if (isFirst)
            {
                isFirst = false;
                // Zoom level 17 with no tilt and no bearing.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                        17,0, 0));//中心点为当前位置经纬度
                if (aMap !=null)
                {
                    aMap.moveCamera(mCameraUpdate);
                }
            }
            // The arrays hold {longitude, latitude}, so index 1 goes in as latitude and index 0 as
            // longitude.
            setRules(myLat,myLong,startPoint[1], startPoint[0],endPoint[1], endPoint[0]);
            if (nowTravelOrderStatus == 0 || nowTravelOrderStatus == 1)
            {
            }
            else if (nowTravelOrderStatus ==2)
            {
                LatLng startLatLng = new LatLng(myLat, myLong);
                LatLng endLatLng = new LatLng(endPoint[1] ,endPoint[0]);
                AMapUtils.calculateLineDistance(endLatLng,startLatLng);
            }
            else if (nowTravelOrderStatus == 3)
            {
                LatLng startLatLng = new LatLng(endPoint[1] ,endPoint[0]);
                LatLng endLatLng = new LatLng(myLat, myLong) ;
                AMapUtils.calculateLineDistance(startLatLng,endLatLng);
            }
        }
    }

    public void daohang(double myLat,double myLong,double chufaLat,double chufaLong,double mudidiLat,double mudidiLong){
    }
    /**
     * Only hides the loading overlay; bus results are not drawn.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        sys_loading.setVisibility(View.GONE);
    }

    /**
     * Draws the first returned path. A non-success code shows a toast with the code appended; a
     * null result or null path list shows the same message without it. A non-null but empty path
     * list falls through with nothing shown.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorcode) {
        sys_loading.setVisibility(View.GONE);
        // Any code other than success shows the toast with the code
        // added.
        if (errorcode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {

                    mDriveRouteResult=driveRouteResult;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if(drivePath==null){
                        return;
                    }
                    // Clearing first (keeping the location marker) stops routes and markers from
                    // stacking up, since a new result arrives after every location fix.
                    aMap.clear(true);
                    // The overlay uses the start and target positions echoed back in the result,
                    // which are the current position and the destination chosen in setRules.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this,aMap,drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(),null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//不显示节点图标
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Path distance is in metres and truncated to int, e.g. 1234.7 becomes 1234,
                    // before AMapUtil formats it for the label.
                    int dis = (int) drivePath.getDistance();
                    drivePath.getDuration();
                    // The distance label goes on the marker at the searched destination: the start
                    // marker when type is 0, the end marker otherwise, matching the target picked
                    // in setRules.
                    if (type == 0)
                    {
                        drawMarkersChild(endPoint[0], endPoint[1], endAddress,"");
                        drawMarkersEnd(startPoint[0],startPoint[1],startAddress,AMapUtil.getFriendlyLength(dis));
                    }
                    else
                    {
                        drawMarkersChild(endPoint[0], endPoint[1], endAddress,AMapUtil.getFriendlyLength(dis));
                        drawMarkersEnd(startPoint[0],startPoint[1],startAddress,"");
                    }

                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtils.show("对不起,没有搜索到相关数据");
                }
            } else {
                ToastUtils.show("对不起,没有搜索到相关数据");
            }
        } else {
            ToastUtils.show("对不起,没有搜索到相关数据"+errorcode);
        }
    }

    /**
     * Same checks as the drive callback, but draws a walking overlay on the current map without
     * clearing it first, then zooms the camera to fit the route.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorcode) {
        sys_loading.setVisibility(View.GONE);
        if (errorcode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult=walkRouteResult;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    if(walkPath==null){
                        return;
                    }
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    walkPath.getDistance();
                    walkPath.getDuration();

                } else if (walkRouteResult != null
                        && walkRouteResult.getPaths() == null) {
                    ToastUtils.show("对不起,没有搜索到相关数据");

                }

            } else {
                ToastUtils.show("对不起,没有搜索到相关数据");

            }
        } else {
            ToastUtils.show("对不起,没有搜索到相关数据" + errorcode);
        }
    }

    /**
     * Follows the walk callback for riding paths, except that a non-success code shows the toast
     * without the code.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorcode) {
        sys_loading.setVisibility(View.GONE);
        if (errorcode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    mRideRouteResult=rideRouteResult;
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    if(ridePath==null){
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    rideRouteOverlay.removeFromMap();
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();

                    ridePath.getDistance();
                    ridePath.getDuration();
                } else if (rideRouteResult != null
                        && rideRouteResult.getPaths() == null) {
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
     * Only the back button is registered here, and it closes the activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back){
            finish();
        }
    }
}
