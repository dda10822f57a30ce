/*
 * Shows a location-based content list with pull-to-refresh, a grid of filter titles, banners and a
 * switch that publishes the user's info. onCreateView finds the views and wires the switch, the
 * address picker and the refresh layout. onViewCreated gets two activity-scoped view models and
 * observes their results, builds both adapters and sets up the location client. The coordinates
 * come from the saved default address, or from a permission request followed by the first location
 * fix. The shared latitude and longitude fields gate every list request, and each result either
 * replaces or extends mContentList, the list the content adapter shows.
 */
package com.zy.cdx.main0.m2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m2.adapter.Main2Content1Adapter;
import com.zy.cdx.main0.m2.adapter.Main2TitleAdapter;
import com.zy.cdx.main0.m2.bean.Main2RefreshBannerBean;
import com.zy.cdx.main0.m2.bean.Main2RefreshContentBean;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.main0.m2.M2ContentListItemBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.utils.sp.SpJiazhangDefaultAddressUtils;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.viewmodel.main0.M2ViewModel;
import com.zy.cdx.wigdet.spinner.beans.Spinner3Bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is its own refresh and load-more listener; onCreateView registers it with the
 * refresh layout, so pull gestures arrive at onRefresh and onLoadMore below.
 */
public class Main02Fragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView contentRecy;
    private RecyclerView titleRecy;
    private Main2Content1Adapter main2ContentAdapter;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * an address pick from a chat return.
     */
    private static final int cityChange = 101;
    private static final int chatReturn = 102;

    private M2ViewModel m2ViewModel;
    private MCommonViewModel commonViewModel;
    private FrameLayout sys_loading;

    private Switch switch_public;
    /**
     * Each inner list is one filter column whose first entry is its heading and whose remaining
     * entries are the options; the same instance goes to the title adapter and to updateCondition.
     */
    private List<LinkedList<String>> mTitleList =new ArrayList<>();
    private List<Spinner3Bean> mList1 =new ArrayList<>();
    /**
     * The content adapter holds this same list, so observers change it in place and then call
     * notifyDataSetChanged rather than handing over a new list.
     */
    private List<M2ContentListItemBean> mContentList =new ArrayList<>();
    /**
     * Used both as the request page size and as the threshold for the end of data: a page with
     * fewer items than this ends load-more.
     */
    private int pageSize = 10;

    /**
     * A latitude of exactly 0 is read as no location yet, and every list request is refused until
     * it changes.
     */
    private double latitude = 0;
    private double longitude = 0;

    private TextView m2_location_content;//地址
    private TextView m2_titile_lis2;//筛选

    private List<BannerListItem> mBannerList =new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getArguments();
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.main_m2_main2_fragment, container, false);

        switch_public = root.findViewById(R.id.switch_public);
        switch_public.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked called from code (the restore below and the result observer) also
                // fires this listener; only a real tap leaves the button pressed, so only taps
                // send a network update.
                if (!buttonView.isPressed()) {
                    return;
                }
                System.out.println("手动触发的，调用接口去更新，并且保存状态到sp");

                // commonViewModel is assigned only in onViewCreated, so a change that arrives
                // before then is dropped.
                if(commonViewModel!=null){
                    commonViewModel.pullPublicInfo(switch_public.isChecked());
                }
            }
        });

        // The switch starts from the saved user info that the publicInfo observer rewrites after
        // each successful update.
        boolean userInfo = SpUserUtils.getUserInfo(getContext()).isPublicInfo();

        switch_public.setChecked(userInfo);

        m2_location_content = root.findViewById(R.id.m2_location_content);
        m2_location_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),M3AddressActivity.class);
                // The picked address comes back in onActivityResult under cityChange as a
                // serializable extra named bean.
                intent.putExtra("type",1);
                startActivityForResult(intent,cityChange);
            }
        });

        titleRecy = root.findViewById(R.id.m2_titile_list);

        m2_titile_lis2 = root.findViewById(R.id.m2_titile_lis2);
        m2_titile_lis2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        sys_loading = root.findViewById(R.id.m2_loading);
        //刷新布局
        refreshLayout = root.findViewById(R.id.m2_refreshLayout);
        //设置 Header

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //设置 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //刷新数据
        refreshLayout.setOnRefreshListener(this);
        //加载更多做数据
        refreshLayout.setOnLoadMoreListener(this);


        contentRecy = root.findViewById(R.id.m2_recyclerView);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are scoped to the host activity, so they outlive this view and are
        // shared with anything else that asks the same activity for them.
        commonViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(MCommonViewModel.class);

        //mvvm声明m2ViewModel
        m2ViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(M2ViewModel.class);

        m2ViewModel.getM2BannertList().observe(getViewLifecycleOwner(), new Observer<NetResource<Main2RefreshBannerBean>>() {
            @Override
            public void onChanged(NetResource<Main2RefreshBannerBean> netResource) {
            }
        });
        m2ViewModel.getM2ContentList().observe(getViewLifecycleOwner(), new Observer<NetResource<Main2RefreshContentBean>>() {
            @Override
            public void onChanged(NetResource<Main2RefreshContentBean> netResource) {
                // LOADING is ignored here; any finished state hides the overlay and ends whichever
                // indicator matches the request type, so data must carry the flush flag even on
                // ERROR.
                if (netResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if(netResource.data.isFlushType()){
                        //如果是下拉刷新
                        refreshLayout.finishRefresh();
                    }else{
                        //如果是上拉加载
                        refreshLayout.finishLoadMore();
                    }

                    if(netResource.status == NetStatus.ERROR){
                        //错误提示
                        ToastUtils.show(netResource.message+"");
                    }else{
                        //动态
                        List<M2ContentListItemBean> listItemBeans = netResource.data.getListItemBeans();
                        System.out.println("开始显示数据"+listItemBeans);
                        if(listItemBeans!=null){
                            // With pageSize 10, a page of 7 items marks the footer as having no
                            // more data, while exactly 10 keeps load-more enabled.
                            if(listItemBeans.size()< pageSize){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            System.out.println("开始显示数据"+listItemBeans.size());

                            // A refresh (flush) result replaces the list; a load-more result is
                            // appended after the items already shown.
                            if(netResource.data.isFlushType()){

                                mContentList.clear();
                            }

                            mContentList.addAll(listItemBeans);

                            main2ContentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // The result of pullPublicInfo. Data must hold the requested value even on ERROR, because
        // the switch is then set to its opposite to undo the user's tap.
        commonViewModel.getPublicInfo().observe(getViewLifecycleOwner(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                if (booleanNetResource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);

                    boolean isPublic = booleanNetResource.data.booleanValue();

                    if (booleanNetResource.status == NetStatus.ERROR) {
                        //修改页面数据
                        switch_public.setChecked(!isPublic);
                        ToastUtils.show("设置失败");
                    } else {
                        ToastUtils.show("设置成功");

                        // Writing the new flag into the saved user info lets the next onCreateView
                        // restore the switch to it.
                        AppUserInfo appUserInfo = SpUserUtils.getUserInfo(getContext());
                        if(appUserInfo!=null){
                            appUserInfo.setPublicInfo(isPublic);
                            SpUserUtils.saveUserInfo(getContext(),appUserInfo);
                        }

                        //修改页面数据
                        switch_public.setChecked(isPublic);
                    }
                }
            }
        });

        commonViewModel.getBannerList().observe(getViewLifecycleOwner(), new Observer<NetResource<List<BannerListItem>>>() {
            @Override
            public void onChanged(NetResource<List<BannerListItem>> listNetResource) {
                if (listNetResource.status != NetStatus.LOADING) {
                    if(listNetResource.status == NetStatus.ERROR){
                        //错误提示
                        ToastUtils.show(listNetResource.message+"");
                    }else{
                        // Banners are replaced wholesale and the adapter receives the same list,
                        // followed by a full refresh of the content list.
                        mBannerList.clear();
                        mBannerList.addAll(listNetResource.data);

                        main2ContentAdapter.updataBanner(mBannerList);
                        main2ContentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Banners are requested once each time the view is created; refresh gestures do not
        // request them again.
        commonViewModel.pullBannerList();

        // Both adapters must exist before initData runs below, because initData notifies
        // main2ContentAdapter.
        initTitle();
        initContent();

        //初始化定位
        try {
            // If construction throws, the client stays null, every later null check skips
            // location, and only a manually picked address can unlock the list.
            mLocationClient = new AMapLocationClient(getContext());//声明mLocationClient对象
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置定位回调监听
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(mLocationListener);
        }

        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位场景为出行
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // Location updates run continuously every 1000 ms; the listener stops the client itself
        // after the first successful fix.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);

        //给定位客户端对象设置定位参数
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
        }

        // A saved default address takes priority over GPS, and its coordinates start loading at
        // once without asking for permission.
        if (SpJiazhangDefaultAddressUtils.getAddressInfo(getContext()) != null) {
            M3AddressListItemBean addressInfo = SpJiazhangDefaultAddressUtils.getAddressInfo(getContext());
            m2_location_content.setText(addressInfo.getAddress() + "");
            latitude = addressInfo.getLatitude();
            longitude = addressInfo.getLongitude();
            initData();
        } else {
            System.out.println("启动定位去定位");
            initPermission();
        }
    }


    public void initTitle(){
        mTitleList.clear();
        mList1.clear();

        // The first entry of each list is the column heading, and the options follow it.
        LinkedList<String> titles = new LinkedList<>(Arrays.asList("年龄", "18-30", "31-60岁", "61-70岁", "不限"));
        LinkedList<String> titles2 = new LinkedList<>(Arrays.asList("性别", "男", "女", "不限"));
        LinkedList<String> titles3 = new LinkedList<>(Arrays.asList("距离", "<1公里", "<5公里", "<15公里", "不限"));
        mTitleList.add(titles);
        mTitleList.add(titles2);
        mTitleList.add(titles3);


        mList1.add(new Spinner3Bean("步行/自行车", 0, false));
        mList1.add(new Spinner3Bean("公共交通", 1, false));
        mList1.add(new Spinner3Bean("汽车", 2, false));
        mList1.add(new Spinner3Bean("不限", 2, false));

        // The adapter reports the column index and the option index, and the view model reads the
        // selection state from the two shared lists.
        Main2TitleAdapter adapter = new Main2TitleAdapter(getContext() ,mTitleList,mList1, new Main2TitleAdapter.onRecyclerViewListener(){
            @Override
            public void onLookMessage(int position1, int position) {
                for (int index = 0; index < mList1.size(); index++) {
                    System.out.println("当前是否被选中"+position+"    "+mList1.get(index).isSelected()+mList1.get(index).getName());
                }

                m2ViewModel.updateCondition(position1,position,mTitleList,mList1);
            }
        });
        // Four columns per row in the filter title grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),4);
        titleRecy.setLayoutManager(linearLayoutManager);
        titleRecy.setAdapter(adapter);
    }

        public void initContent(){

        main2ContentAdapter = new Main2Content1Adapter(getContext(), mContentList, new Main2Content1Adapter.onRecyclerViewListener(){
            @Override
            public void onLookMessage(int position, String uid) {

                Intent intent = new Intent(getContext(),M1ChatUiActivity.class);
                intent.putExtra("uid","jsb"+uid);
                // The chat is opened for a result so that returning with RESULT_OK can make the
                // host activity update its message state.
                startActivityForResult(intent,chatReturn);

            }
            @Override
            public void onLookSelfIntroduction(int position, String uid) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecy.setLayoutManager(linearLayoutManager);

        contentRecy.setAdapter(main2ContentAdapter);

    }

    //开始请求数据
    private void initData(){
        // Without a location the request is skipped and the spinner and refresh indicator are
        // cleared, so neither stays showing.
        if (latitude == 0) {
            ToastUtils.show("定位失败，请手动选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        } else {
            sys_loading.setVisibility(View.VISIBLE);
            // Old items are cleared before the new first page is requested, so a list for a
            // previous address never shows under the new one.
            mContentList.clear();
            main2ContentAdapter.notifyDataSetChanged();

            // First page with the flush flag set, so the content observer replaces the list
            // instead of appending.
            m2ViewModel.pullM2List(true, 1, pageSize, longitude, latitude);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The same location gate as initData, but only the pull indicator is ended; the current
        // list stays.
        if (latitude == 0) {
            ToastUtils.show("请选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        } else {
            m2ViewModel.pullM2List(true, 1, pageSize, longitude, latitude);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (latitude == 0) {
            ToastUtils.show("请选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishLoadMore();
        } else {
            // Load-more sends the flush flag as false and derives the next page number from how
            // many items are already loaded.
            m2ViewModel.pullM2List(false, getNowPageNum(), pageSize,longitude, latitude);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:"+data+"    "+requestCode);
        // The chosen address is saved as the default, so the next view creation uses it instead of
        // GPS, and loading restarts from page 1.
        if(requestCode == cityChange && resultCode == Activity.RESULT_OK){
            if(data!=null){
                M3AddressListItemBean bean = (M3AddressListItemBean)data.getSerializableExtra("bean");
                SpJiazhangDefaultAddressUtils.saveAddressInfo(getContext(),bean);
                m2_location_content.setText(""+bean.getAddress());
                latitude = bean.getLatitude();
                longitude = bean.getLongitude();
                initData();
            }
        }else if(requestCode == chatReturn && resultCode == Activity.RESULT_OK){
            ((MainActivity0) getActivity()).mainMessageOnMessageReceived();
        }
    }

    public int getNowPageNum(){
        // The page number comes from the current list size and pageSize, so it depends on
        // mContentList holding only items loaded page by page.
        return PageNum.getNowPageNum(mContentList,pageSize);
    }

    @Override
    public void onDestroyView() {
        // The client is released with the view and set to null, so a later startLocation call or
        // listener check does nothing.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                System.out.println("Nora当前定位刷新1" + amapLocation.getLatitude() + "   " + amapLocation.getLongitude() + "  :" + amapLocation.getAddress());
            }
            // Only the first successful fix is handled: isFirs is cleared, the client is stopped,
            // and later fixes and failures fall through this check.
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && isFirs) {
                isFirs = false;
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析amapLocation获取相应内容。
                    if (latitude == 0) {
                        m2_location_content.setText("" + amapLocation.getAddress());
                        latitude = amapLocation.getLatitude();
                        longitude = amapLocation.getLongitude();
                        initData();
                    }
                } else {
                    //定位失败
                    ToastUtils.show("定位失败，请手动选择您所在的地址");
                }
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    /**
     * Starts true and is set false by the first successful fix; nothing in this class sets it back
     * to true.
     */
    boolean isFirs = true;

    //  权限适配
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};  //需要动态申请的权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        System.out.println("权限回调1");

        // 321 is the request code passed by initPermission; results for other codes are ignored.
        if (requestCode == 321) {
            System.out.println("权限回调2");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                System.out.println("权限回调3");
                //权限没有通过
                if (paramArrayOfInt.length == 0 || paramArrayOfInt[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //权限已通过，开始定位
                    System.out.println("权限回调4");
                    startLocation();
                }
            } else {
                //这个说明系统版本在6.0之下，不需要动态申请权限
                startLocation();
            }
        }
    }

    private void initPermission() {
        // Runtime permission requests exist only from API 23 (M); below that the permission is
        // granted at install time, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //再次判断是否有权限，如果没有的话还是进行申请，如果有就算了。
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED
            ) {
                //没有权限，需要去申请
                System.out.println("权限回调0");
                // The answer arrives asynchronously in onRequestPermissionsResult, which calls
                // startLocation if the permission was granted.
                requestPermissions(permissions, 321);
            } else {
                startLocation();
            }

        } else {
            //这个说明系统版本在6.0之下，不需要动态申请权限
            startLocation();
        }
    }

    /**
     * Stopping before starting makes this call restart a client that is already running; it does
     * nothing if construction failed or the view was destroyed.
     */
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.startLocation();//开始定位

        }
    }
}
