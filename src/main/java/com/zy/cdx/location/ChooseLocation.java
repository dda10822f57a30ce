/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen as a result. A
 * device fix, a map drag, a pick from the search panel or a tap on a list row each move the
 * camera. The first three also start a nearby POI search, and its results fill the address list.
 * These paths share the isSearchData flag, the static location and the list mList. The flag stops
 * camera moves started by code from triggering a second search.
 */
package com.zy.cdx.location;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.location.adapter.AddressAdapter;
import com.zy.cdx.location.fragment.SearchFragment;
import com.zy.cdx.location.utils.DataConversionUtils;
import com.zy.cdx.location.utils.OnItemClickLisenter;
import com.zy.cdx.location.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three markers on the map: a blue one for the device fix, a red one for a row picked in the
 * list, and one with a transparent icon that refleshMark places.
 */
public class ChooseLocation extends BaseActivity2gener {

    private MapView mMapView;
    private ImageView mIvBack;
    private ImageView mIvSearch;
    private ImageView mIvLocation;
    private LinearLayout search_root;
    private ObjectAnimator mTransAnimator;
    private ImageView mIvCenterLocation;
    private TextView mBtSend;
    private RecyclerView mRecyclerView;
    /**
     * Taken from mMapView in initDatas. Every listener and marker call goes through it, so
     * initListener has to run after initDatas.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;

    /**
     * Replaced on each doSearchQuery call. onPoiSearched compares each result's query with it, so
     * only the newest search updates the list.
     */
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;
    private onPoiSearchLintener mOnPoiSearchListener;

    private AddressAdapter mAddressAdapter;
    /**
     * This same list object is handed to AddressAdapter in initDatas. Both search callbacks clear
     * and refill it in place. After a refresh, its first entry is userSelectPoiItem when one is
     * set.
     */
    private List<PoiItem> mList;

    private SearchFragment searchFragment;

    private AMapLocationListener mAMapLocationListener;

    /**
     * Page count reported by the last successful POI result. It stays 0 until a result arrives,
     * which still lets page 0 be fetched.
     */
    private int searchAllPageNum;
    private int searchNowPageNum;//当前页数，从0开始

    private View search_dissmiss;

    /**
     * The place that heads the address list after a refresh. It is set from a location fix, a
     * search pick or a reverse geocode, and cleared when the user drags the map.
     */
    private PoiItem userSelectPoiItem;

    private Marker mMarker;
    private Marker mSelectByListMarker;
    private Marker mLocationGpsMarker;
    private FrameLayout search_fragment;

    /**
     * Static, so the last successful fix outlives this screen and is shared by every instance. It
     * stays null until the first fix succeeds.
     */
    public static AMapLocation location;
    private boolean isSearchData = false;//地图移动后是否可以搜索
    /**
     * Updated from the camera stop that runs a search, so moveMapCamera re-centres the map at the
     * zoom the user last used.
     */
    private float zoom = 14f;
    private View.OnClickListener mOnClickListener;
    private Gson gson;

    /**
     * Request code matched in onActivityResult when the returned intent carries the "searchInfo"
     * extra.
     */
    private static final int SEARCHREQUESTCODE = 0x03E9;

    /**
     * Asks the input method service to hide the soft keyboard for the window that holds the
     * recycler view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRecyclerView.getApplicationWindowToken(), 0);
    }

    /**
     * Hides the whole search panel as well as the keyboard. The iv_search button makes the panel
     * visible again.
     */
    public void closeSearchFragment() {
        hideKeyboard();
        search_root.setVisibility(View.GONE);
    }

    /**
     * Called with a place chosen in the search panel. It closes the panel, makes the place the
     * head of the list, searches around it and moves the camera there. Any exception is printed,
     * not rethrown.
     */
    public void getSearchData(PoiItem poiItem) {
        hideKeyboard();

        System.out.println("当前选择的城市是：" + poiItem.getCityName());

        search_root.setVisibility(View.GONE);
        try {
            userSelectPoiItem = poiItem;
            if (userSelectPoiItem != null) {
                isSearchData = false;
                // If no fix exists yet, the picked item's own city is used. isSearchData is cleared
                // first so the coming camera move does not start a second search.
                doSearchQuery(true, "", location != null ? location.getCity() : userSelectPoiItem.getCityName(), userSelectPoiItem.getLatLonPoint());
                moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Order matters. initDatas needs the views found here, initListener needs mAMap and
        // mAddressAdapter from initDatas, and initPermission may start locating, which needs the
        // listener set up in initListener.
        initView();
        initDatas(savedInstanceState);
        initListener();
        initPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is told of each lifecycle step: resume and pause here, and saved state and
        // destroy below.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a place returned under SEARCHREQUESTCODE. Like getSearchData, it clears
        // isSearchData before the camera move, but it reads the city from the stored fix. Any
        // exception is printed and swallowed.
        try {
            if (data != null) {
                if (SEARCHREQUESTCODE == requestCode) {
                    userSelectPoiItem = data.getParcelableExtra("searchInfo");
                    if (userSelectPoiItem != null) {
                        isSearchData = false;
                        doSearchQuery(true, "", location.getCity(), userSelectPoiItem.getLatLonPoint());
                        moveMapCamera(userSelectPoiItem.getLatLonPoint().getLatitude(), userSelectPoiItem.getLatLonPoint().getLongitude());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        mMapView = findViewById(R.id.map);
        mIvBack = findViewById(R.id.iv_back);
        mIvSearch = findViewById(R.id.iv_search);
        mIvLocation = findViewById(R.id.iv_location);

        search_root = findViewById(R.id.search_root);
        search_dissmiss = findViewById(R.id.search_dissmiss);
        search_fragment = findViewById(R.id.search_fragment);

        mIvCenterLocation = findViewById(R.id.iv_center_location);

        mBtSend = findViewById(R.id.bt_send);
        mRecyclerView = findViewById(R.id.recyclerview);

        // Puts SearchFragment into the search_fragment container with an empty argument bundle. A
        // freshly built fragment is not yet added, so the add branch is the one taken.
        // executePendingTransactions carries out the add right away instead of later on the main
        // loop.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();

        searchFragment = new SearchFragment();
        searchFragment.setArguments(bundle);

        if (!searchFragment.isAdded()) {
            ft.add(R.id.search_fragment, searchFragment);
        } else {
            ft.show(searchFragment);
        }
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

    }

    private void initListener() {

        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Searches around the new centre only when a fix exists and isSearchData is set.
                // In that case it turns the locate icon black, hides the red list marker, drops
                // the head place, bounces the pin and fetches page 0 for the centre point.
                if (ChooseLocation.location != null && cameraPosition != null && isSearchData) {
                    mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    zoom = cameraPosition.zoom;
                    if (mSelectByListMarker != null) {
                        mSelectByListMarker.setVisible(false);
                    }
                    userSelectPoiItem = null;
                    startTransAnimator();
                    doSearchQuery(true, "", location.getCity(), new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
                }
                // Re-arms searching after a move started by code, so the next drag by the user
                // does search.
                if (!isSearchData) {
                    isSearchData = true;
                }
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map also arms searching, so the camera stop that follows is handled
                // as a user move.
                isSearchData = true;
            }
        });

        mOnPoiSearchListener = new onPoiSearchLintener();

        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // On success the list is rebuilt with the converted address first and the POIs
                // around it after. The same list object goes back to the adapter, and the view
                // scrolls to the top. Other result codes are ignored.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (regeocodeResult != null) {
                        userSelectPoiItem = DataConversionUtils.changeToPoiItem(regeocodeResult);
                        if (mList != null) {
                            mList.clear();
                        }
                        mList.addAll(regeocodeResult.getRegeocodeAddress().getPois());

                        if (userSelectPoiItem != null) {
                            mList.add(0, userSelectPoiItem);
                        }
                        for (int index = 0; index < mList.size(); index++) {
                            System.out.println("当前搜索到的数据，开始搜索1========:>>>getcity   " + mList.get(index).getCityName() + "=code:");
                        }
                        mAddressAdapter.setList(mList);
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };

        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every step of handling the fix runs inside this try, so an exception is printed
                // and the fix is simply not used.
                try {
                    System.out.println("定位存储1");
                    if (aMapLocation != null) {
                        // 停止定位， 获取一次定位结果即可
                        stopLocation();
                        System.out.println("定位存储2");

                        // On success the fix is kept in the static field, saved as JSON under
                        // "locationInfo", handed to the search fragment and then acted on. On
                        // failure, a toast explains the error code and the log gets the code and
                        // text.
                        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            location = aMapLocation;
                            System.out.println("定位存储3" + gson.toJson(location));
                            SPUtils.putString(ChooseLocation.this, "locationInfo", gson.toJson(location));
                            if (searchFragment != null) {
                                searchFragment.updateLocation(location);
                            }
                            doWhenLocationSucess();
                        } else {
                            //定位失败
                            showToastWithErrorInfo(aMapLocation.getErrorCode());
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mAddressAdapter.setOnItemClickLisenter(new OnItemClickLisenter() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Clears isSearchData so this camera move does not replace the list. Then it
                    // centres on the tapped row and shows the red marker there, leaving the list
                    // as it is.
                    isSearchData = false;
                    mIvLocation.setImageResource(R.mipmap.location_gps_black);
                    moveMapCamera(mList.get(position).getLatLonPoint().getLatitude(), mList.get(position).getLatLonPoint().getLongitude());
                    refleshSelectByListMark(mList.get(position).getLatLonPoint().getLatitude(), mList.get(position).getLatLonPoint().getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.iv_search:
                        search_root.setVisibility(View.VISIBLE);
                        break;
                    case R.id.iv_location:
                        // The locate button turns its icon green and hides the red list marker. It
                        // then starts locating if there is no fix yet, or reuses the stored fix.
                        mIvLocation.setImageResource(R.mipmap.location_gps_green);
                        if (mSelectByListMarker != null) {
                            mSelectByListMarker.setVisible(false);
                        }
                        if (location == null) {
                            startLocation();
                        } else {
                            doWhenLocationSucess();
                        }
                        break;
                    case R.id.bt_send:
                        // 发送数据
                        if (mList != null && mList.size() > 0 && mAddressAdapter != null) {
                            // Clamps the adapter's selected position into the list. For example,
                            // -1 becomes 0, and with 31 items, 40 becomes 30. The result carries
                            // the city of the first row plus the title and coordinates of the
                            // selected row, with RESULT_OK. Nothing is sent when the list is
                            // empty.
                            int index = mAddressAdapter.getSelectPositon();
                            if (index < 0) {
                                index = 0;
                            } else if (index >= mList.size()) {
                                index = mList.size() - 1;
                            }
                            PoiItem poiItem = mList.get(index);
                            System.out.println("当前地址是111L:" + poiItem.getTitle() + "   lat:  city：" + poiItem.getCityName() + "  city:" + mList.get(0).getCityName());
                            Intent intent = new Intent();
                            intent.putExtra("city", mList.get(0).getCityName());
                            intent.putExtra("address", poiItem.getTitle());
                            intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude());
                            intent.putExtra("lon", poiItem.getLatLonPoint().getLongitude());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case R.id.search_dissmiss:
                        // Same as closeSearchFragment: hides the keyboard and the search panel.
                        hideKeyboard();
                        search_root.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };

        mIvBack.setOnClickListener(mOnClickListener);
        mIvSearch.setOnClickListener(mOnClickListener);
        mIvLocation.setOnClickListener(mOnClickListener);
        mBtSend.setOnClickListener(mOnClickListener);
        search_dissmiss.setOnClickListener(mOnClickListener);
    }

    private void initDatas(Bundle savedInstanceState) {
        // The map view is created with the saved state before its map is read.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();
        mUiSettings = mAMap.getUiSettings();
        // The built-in zoom and my-location buttons are turned off. The iv_location button and the
        // blue marker cover locating.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mAMap.setMyLocationEnabled(false);

        mList = new ArrayList<>();
        mAddressAdapter = new AddressAdapter(this, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAddressAdapter);

        gson = new Gson();
        // Moves the centre pin up 80 px and back over 800 ms. It serves as a bounce when a drag
        // starts a search.
        mTransAnimator = ObjectAnimator.ofFloat(mIvCenterLocation, "translationY", new float[]{0.0F, -80.0F, 0.0F});
        mTransAnimator.setDuration(800);
    }


    /**
     * Created lazily in initLocation and kept for the life of the screen. onDestroy stops and then
     * destroys it.
     */
    private AMapLocationClient locationClient = null;
    /**
     * startLocation applies this option to the client just before starting, so it replaces the
     * option set in initLocation.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        // Builds the client only once. If construction throws, the client stays null and
        // startLocation returns without locating.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            //设置定位参数和定位回调监听
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Option set applied when the client is first built in initLocation.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This setter is static, so it affects the location library as a whole, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setMockEnable(true);//设置是否允许模拟位置
        return mOption;
    }

    /**
     * All five are requested together with code 321, but initPermission checks only the first four
     * before asking.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    //权限获取
    private void initPermission() {
        // Below Android 6.0 permissions come with install, so locating starts at once. From 6.0
        // on, a request is made if any of the first four is missing, and locating then starts from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ret1 = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
            int ret2 = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]);
            int ret3 = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]);
            int ret4 = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[3]);
            if (ret1 != PackageManager.PERMISSION_GRANTED || ret2 != PackageManager.PERMISSION_GRANTED
                    || ret3 != PackageManager.PERMISSION_GRANTED || ret4 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 321);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Builds the client if needed, reapplies locationOption and starts locating. The listener
     * stops it again after the first callback.
     */
    public void startLocation() {
        initLocation();
        if (locationClient == null) {
            return;
        }
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Locating is stopped before the map view and the client are destroyed.
        stopLocation();
        mMapView.onDestroy();

        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    private void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Makes the fix the head of the list, searches around it, centres the camera and moves the
     * blue marker there. isSearchData is cleared first, so the camera stop that follows does not
     * search again from the map centre.
     */
    private void doWhenLocationSucess() {
        isSearchData = false;
        userSelectPoiItem = DataConversionUtils.changeToPoiItem(location);
        doSearchQuery(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
        moveMapCamera(location.getLatitude(), location.getLongitude());
        refleshLocationMark(location.getLatitude(), location.getLongitude());
    }

    /**
     * Leaves a running bounce alone, so drags in quick succession do not restart it midway.
     */
    private void startTransAnimator() {
        if (mTransAnimator != null) {
            if (!mTransAnimator.isRunning()) {
                mTransAnimator.start();
            }
        }
    }

    /**
     * Animates to the point at the stored zoom. It does nothing before mAMap is set.
     */
    private void moveMapCamera(double lat, double lon) {
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom));
        }
    }

    /**
     * Creates the marker with a transparent icon on first use, then only moves it.
     */
    private void refleshMark(double lat, double lon) {
        if (mMarker == null) {
            mMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), android.R.color.transparent)))
                    .draggable(true));
        }
        mMarker.setPosition(new LatLng(lat, lon));
    }

    /**
     * Creates the blue fix marker once and moves it on later fixes.
     */
    private void refleshLocationMark(double lat, double lon) {
        if (mLocationGpsMarker == null) {
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.location_blue)))
                    .draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(lat, lon));
    }

    /**
     * Creates the red list-pick marker once and moves it. It is made visible again after a drag or
     * the locate button hid it.
     */
    private void refleshSelectByListMark(double lat, double lon) {
        if (mSelectByListMarker == null) {
            mSelectByListMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.location_red)))
                    .draggable(true));
        }
        mSelectByListMarker.setPosition(new LatLng(lat, lon));
        if (!mSelectByListMarker.isVisible()) {
            mSelectByListMarker.setVisible(true);
        }
    }


    /**
     * Builds a keyword query with no type or city and 30 results per page, limited to a 10000 m
     * circle around lp when lp is given. A refresh fetches page 0. Otherwise the page number grows
     * by one, and the call returns once it passes searchAllPageNum. For example, with a page count
     * of 3, pages 0 to 3 are requested and the call that would reach page 4 returns early.
     */
    protected void doSearchQuery(boolean isRefresh, String keyWords, String cityNow, LatLonPoint lp) {
        mQuery = new PoiSearch.Query(keyWords, "", "");
        mQuery.setPageSize(30);
        if (isRefresh) {
            searchNowPageNum = 0;
        } else {
            searchNowPageNum++;
        }
        if (searchNowPageNum > searchAllPageNum) {
            return;
        }
        mQuery.setPageNum(searchNowPageNum);
        try {
            mPoiSearch = new PoiSearch(this, mQuery);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        // The shared listener is told whether this is a refresh before the search starts, since
        // that decides whether the list is rebuilt or extended.
        mOnPoiSearchListener.IsReflsh(isRefresh);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if (lp != null) {
            mPoiSearch.setBound(new PoiSearch.SearchBound(lp, 10000, true));
        }
        mPoiSearch.searchPOIAsyn();
    }

    /**
     * Asks for the address within 10000 m of the point using the "autonavi" coordinate type. The
     * answer arrives asynchronously at mOnGeocodeSearchListener.
     */
    private void getAddressInfoByLatLong(double latitude, double longitude) throws AMapException {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 10000, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Receives POI results for doSearchQuery. Its isReflsh flag is set before each search and
     * chooses between rebuilding and extending mList.
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {
        private boolean isReflsh;

        public void IsReflsh(boolean isReFlsh) {
            this.isReflsh = isReFlsh;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                if (poiResult != null && poiResult.getQuery() != null) {
                    // The page count is stored for every successful result, before the query
                    // check.
                    searchAllPageNum = poiResult.getPageCount();
                    // Only the result of the latest query changes the list; results of older
                    // queries are dropped.
                    if (poiResult.getQuery().equals(mQuery)) {
                        // On a refresh the list is emptied and the head place put back first. A
                        // next-page result is appended after the current rows.
                        if (isReflsh && mList != null) {
                            mList.clear();
                            if (userSelectPoiItem != null) {
                                mList.add(0, userSelectPoiItem);
                            }
                        }
                        mList.addAll(poiResult.getPois());
                        if (mAddressAdapter != null) {
                            mAddressAdapter.setList(mList);
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                        if (mList.size()>0&&searchFragment != null) {
                            // Builds a location from the first row, using its province name as the
                            // provider string. It passes that row's coordinates, city and city
                            // code to the search fragment.
                            Location test = new Location(mList.get(0).getProvinceName());
                            AMapLocation locationtest = new AMapLocation(test);
                            locationtest.setLongitude(mList.get(0).getLatLonPoint().getLongitude());
                            locationtest.setLatitude(mList.get(0).getLatLonPoint().getLatitude());
                            locationtest.setCity(mList.get(0).getCityName());
                            locationtest.setCityCode(mList.get(0).getCityCode());
                            searchFragment.updateLocation(locationtest);
                        }
                        for (int index = 0; index < mList.size(); index++) {
                            System.out.println("当前搜索到的数据，开始搜索2========:>>>getcity   " + mList.get(index).getCityName() + "=code:");
                        }
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    /**
     * Known error codes get a specific hint. Any other code shows the generic text with its
     * number, as a long toast on the application context.
     */
    private void showToastWithErrorInfo(int errorCode) {
        String intent = "定位错误码：" + errorCode;
        switch (errorCode) {
            case 4:
                intent = "请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒。";
                break;
            case 7:
                intent = "请仔细检查key绑定的sha1值与apk签名sha1值是否对应。";
                break;
            case 12:
                intent = "请在设备的设置中开启app的定位权限。";
                break;
            case 18:
                intent = "建议手机关闭飞行模式，并打开WIFI开关。";
                break;
            case 19:
                intent = "建议手机插上sim卡，打开WIFI开关。";
                break;
            default:
                break;
        }

        Toast.makeText(getApplicationContext(), intent, Toast.LENGTH_LONG).show();
    }

    //权限获取回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made in initPermission with code 321 is handled here, and only on
        // Android 6.0 or later.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 权限获取结果回调
                if (grantResults.length > 0) {
                    // The fine location permission decides whether location starts.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        Toast mToast = Toast.makeText(this, "请开启权限", Toast.LENGTH_LONG);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                    } else {
                        startLocation();
                    }
                } else {
                    // An empty results array, which Android reports when the request is cancelled,
                    // also shows the toast.
                    Toast mToast = Toast.makeText(this, "请开启权限", Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        }
    }
}
