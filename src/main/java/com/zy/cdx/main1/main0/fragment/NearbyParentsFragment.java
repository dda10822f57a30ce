/*
 * Lists parents near a chosen location within a selectable radius, with pull-to-refresh and paging
 * through an M0ViewModel scoped to the host activity. The location comes from one of three
 * sources: the saved default address, the ChooseLocation screen, or an AMap fix taken once after
 * the fine-location permission is granted. A latitude of 0 means no location is known yet, and
 * every load path then shows a prompt instead of calling the network. The LiveData observer
 * finishes the refresh or load-more animation, then replaces or appends mList. Tapping a row opens
 * a chat, and a successful return from that chat is passed on to MainActivity1.
 */
package com.zy.cdx.main1.main0.fragment;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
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
import com.zy.cdx.location.ChooseLocation;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.main1.main0.adapter.NearbyParentsAdapter;
import com.zy.cdx.main1.main0.bean.M2RefreshListBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.beans.main1.m0.M3PatriarchListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.utils.sp.SpJiesongyuanDefaultAddressUtils;
import com.zy.cdx.viewmodel.main1.M0ViewModel;
import com.zy.cdx.wigdet.spinner.NiceSpinner2;
import com.zy.cdx.wigdet.spinner.OnSpinnerItemSelected2Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/*附近的家长*/
public class NearbyParentsFragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, NearbyParentsAdapter.onRecyclerViewListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NearbyParentsAdapter main102Adapter;
    //定义一个List数据源
    private List<M3PatriarchListItemBean> mList = new ArrayList<>();
    //等待转圈圈界面
    private FrameLayout sys_loading;
    /*位置选择部分代码*/
    /*标题栏下方下拉列表*/
    public NiceSpinner2 m2_title_spinner;
    //地址选择
    private LinearLayout m1_choose_location;
    private TextView m2_location_content;
    /**
     * These request codes must stay distinct, because onActivityResult tells the returning screens
     * apart only by them.
     */
    private static final int cityChange = 101;
    protected static final int chatReturn = 102;
    private final int locationChange=103;//地址选择页面请求码
    //---region---MVVM控件声明----------------
    private M0ViewModel m0ViewModel;

    /**
     * Used as the page size and as the end-of-data test: a reply shorter than 10 marks the footer
     * as having no more data.
     */
    private int pageSize = 10;//分页页大小

    /**
     * Only latitude is tested against 0 (in initData, onRefresh, onLoadMore and the spinner
     * listener), so latitude 0 alone blocks loading whatever longitude holds.
     */
    private double latitude = 0; //当前的维度
    private double longitude = 0; //当前的经度
    /**
     * Radius in meters sent with every request; 8000 matches spinner position 0, so the first load
     * agrees with the default label.
     */
    private int distance = 8000;//距离筛选

    /**
     * Builds the distance spinner, the address picker, the refresh layout and the list; the
     * spinner callback uses m0ViewModel, which is assigned in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View view = inflater2.inflate(R.layout.main1_m1_fragment_main02, container, false);


        /*位置选择部分代码*/
        //下来列表，距离选择
        m2_title_spinner = view.findViewById(R.id.m2_title_spinner);
        // The order of these labels must match the position-to-distance mapping in the listener
        // below.
        List<String> dataset = new LinkedList<>(Arrays.asList("默认<8公里", "<1公里", "<5公里", "<15公里", "<30公里"));
        m2_title_spinner.attachDataSource(dataset);
        //点击时立即触发改变，新建一个改变后地址的判断器
        m2_title_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelected2Listener() {
            @Override
            public void onItemSelected(NiceSpinner2 parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                System.out.println("当前点击的是" + item + "  position:" + position + "  id:" + id);
                //当前已经选择，进行网络请求，条件的需要数字信息
                if (position == 0) {
                    // Maps spinner position to meters, for example position 3 gives 15000; a
                    // position outside 0–4 leaves the previous distance in place.
                    distance = 8000; //默认8公里,8000米
                } else if (position == 1) {
                    distance = 1000; //1公里
                } else if (position == 2) {
                    distance = 5000; //5公里
                } else if (position == 3) {
                    distance = 15000;//15公里
                } else if (position == 4) {
                    distance = 30000;  //30公里
                }
                //请求网络数据
                if (latitude == 0) {
                    //给出提示
                    ToastUtils.show("请选择您所在的地址");
                } else {
                    // Asks for page 1 as a refresh with the new radius, so the observer replaces
                    // mList with the result; the loading overlay is not shown for this request.
                    m0ViewModel.postPatriarchInfo(true, 1, pageSize, longitude, latitude, distance);
                }
            }
        });

        // 地址选择布局的点击监听
        m1_choose_location = view.findViewById(R.id.m1_choose_location);//地址选择
        m1_choose_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择地址
                Intent intent=new Intent(getContext(), ChooseLocation.class);
                // The picked address comes back through onActivityResult under locationChange.
                startActivityForResult(intent,locationChange);//选择一个地址


            }
        });
        //默认地址显示
        m2_location_content = view.findViewById(R.id.m2_location_content);//第三段显示地址栏

        //获取刷新控件
        refreshLayout = view.findViewById(R.id.m02_refreshLayout);
        // 设置拖动刷新组件
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // 刷新监听器
        refreshLayout.setOnRefreshListener(this);
        //加载更多监听器
        refreshLayout.setOnLoadMoreListener(this);

        //取得RecyclerView控件对象
        recyclerView = view.findViewById(R.id.m02_recyclerView);
        sys_loading = view.findViewById(R.id.m02_loading);

        // The field outlives view recreation, so it is emptied before the adapter is built around
        // this same list instance.
        mList.clear();
        main102Adapter = new NearbyParentsAdapter(getContext(), mList, this);
        //布置对象
        LinearLayoutManager manager = new LinearLayoutManager(getContext());  //获取LinearLayoutManager对象
        //设置为垂直布局
        manager.setOrientation(RecyclerView.VERTICAL);
        //一定要RecyclerView对象设置LayoutManager对象,管理器
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(main102Adapter);

        return view;
    }


    /**
     * Registers the observer before any request below is started, then sets up the location
     * client, then loads from the saved address or starts the permission and location flow.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*实例化viewmodel*/
        m0ViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(M0ViewModel.class);

        // The observer is tied to this fragment's view lifecycle and stops receiving once the view
        // is destroyed.
        m0ViewModel.getPatriarchInfo()
                .observe(getViewLifecycleOwner(), new Observer<NetResource<M2RefreshListBean>>() {
                    //里面是观察的代码段…
                    @Override
                    public void onChanged(NetResource<M2RefreshListBean> m3PatriarchListItemBeanNetResource) {
                        //通知数据显示使用规则
                        System.out.println("当前请求返回：" + m3PatriarchListItemBeanNetResource.status);
                        // Only finished results are handled; the data's isFlushType flag decides
                        // whether the header or the footer animation is ended.
                        if (m3PatriarchListItemBeanNetResource.status != NetStatus.LOADING) {
                            //隐藏请求进度条
                            sys_loading.setVisibility(View.GONE);
                            if (m3PatriarchListItemBeanNetResource.data.isFlushType()) {//当前是刷新
                                refreshLayout.finishRefresh();//结束刷新
                            } else {
                                refreshLayout.finishLoadMore();//结束加载更多
                            }
                            //数据有用,并且赋值到View上
                            if (m3PatriarchListItemBeanNetResource.status == NetStatus.ERROR) {
                                //报出错误信息
                                ToastUtils.show("" + m3PatriarchListItemBeanNetResource.message);
                            } else {
                                //取得需要显示的列表项信息
                                M2RefreshListBean m0Bean = m3PatriarchListItemBeanNetResource.data;
                                // A null list leaves mList and the adapter unchanged, though the
                                // spinner and animation are already finished above.
                                List<M3PatriarchListItemBean> listBeans= m0Bean.getListBeans();
                                System.out.println("开始显示数据" + listBeans);
                                if (listBeans != null) {
                                    //如果当前请求结果不足，提示无更多数据
                                    if (listBeans.size() < pageSize) {
                                        //无数据了，结束加载更多
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    System.out.println("开始显示数据" + listBeans.size());
                                    // A refresh result replaces the rows and a load-more result
                                    // appends; for example, 10 rows plus a page of 3 gives 13 rows
                                    // and the no-more-data footer.
                                    if (m3PatriarchListItemBeanNetResource.data.isFlushType()) {//如果当前刷新，单独修改为空
                                        mList.clear();
                                    }
                                    mList.addAll(listBeans);
                                    //List数据变化,模拟通知数据改变
                                    main102Adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                });
        /*开始定位业务*/
        try {
            //我的定位
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            // If construction throws, mLocationClient stays null; every later use checks for null,
            // so no fix arrives and the user has to pick an address by hand.
            e.printStackTrace();
        }
        //设置定位回调监听
        if (mLocationClient != null) {
            // Results arrive in mLocationListener, which handles only the first one.
            mLocationClient.setLocationListener(mLocationListener);
        }
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //定位的模式以高精度模式 ，网络+传感器+GPS
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,设置为false为后台计时器定位，设置为true为单次定位
        mLocationOption.setOnceLocation(false);
        //设置第一次快速定位
        mLocationOption.setOnceLocationLatest(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        // Positioning repeats every 1000 ms until the listener stops it after the first fix,
        // successful or not.
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
        }

        //存取默认地址的信息后判断
        if(SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext())!=null){
            // A saved default address takes priority over positioning: its coordinates are loaded
            // and the list is requested at once, and no permission or location flow starts.
            m2_location_content.setText(""+SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getAddress());
           latitude=SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getLatitude(); //当前的维度
           longitude=SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getLongitude(); //当前的经度

           //主动请求数据
            initData();
        }else{
            //无默认地址前将请求定位
            System.out.println("启动定位去定位");
            // With no saved address, location is requested only after the permission check passes
            // or is granted.
            initPermission();

        }
    }

    @Override
    public void onDestroyView() {
        // Releases the location client with the view and clears the field, so the listener's stop
        // call and startLocation skip it afterward.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Loads the first page for the current location; the page index is read after mList is
     * cleared, so it is what PageNum gives for an empty list.
     */
    private void initData() {
        //请求数据
        if(latitude==0) {
            //给出提示
            ToastUtils.show("请选择您所在的地址");
            //隐藏请求进度条
            sys_loading.setVisibility(View.GONE);
            // No request is sent on this path, so any running refresh animation has to be ended
            // here or it would keep spinning.
            refreshLayout.finishRefresh();//结束刷新
        }else {
            //显示请求进度条
            sys_loading.setVisibility(View.VISIBLE);
            //清除影响视线的List集合
            mList.clear();
            // Redraws at once so the old rows disappear while the new request is pending.
            main102Adapter.notifyDataSetChanged();
            //开始请求网络
            m0ViewModel.postPatriarchInfo(true, getNowPageNum(), pageSize, longitude, latitude, distance);
        }
    }

    //刷新事件处理
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without a location, the pull is ended right away with a prompt; otherwise page 1 is
        // requested and the observer ends the animation.
        if(latitude==0){
            //给出提示
            ToastUtils.show("请选择您所在的地址");
            //隐藏请求进度条
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();//结束刷新
        }else {
            //返回第一页，刷新
            m0ViewModel.postPatriarchInfo(true, 1, pageSize, longitude, latitude, distance);
        }
    }

    /*上拉加载事件处理*/
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Same guard for load more; the footer has to be finished here because no result will
        // arrive to finish it.
        if(latitude==0){
            //给出提示
            ToastUtils.show("请选择您所在的地址");
            //隐藏请求进度条
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishLoadMore();//结束加载更多
        }else{
            //加载更多
            m0ViewModel.postPatriarchInfo(false, getNowPageNum(), pageSize, longitude, latitude, distance);
        }

    }

    /*创建从家长附近下单的聊天界面,作为任务处理*/
    @Override
    public void onLookMessage(int item, String cItemID) {
        //点击传递信息并且打开对话框
        Intent intent = new Intent(getContext(), M1ChatUiActivity.class);
        //传递家长ID
        intent.putExtra("uid", "jsb" + cItemID);
        // The chat screen receives the parent id with a "jsb" prefix, plus task_type and jobType,
        // both set to 0.
        intent.putExtra("task_type", 0);
        intent.putExtra("jobType", 0);
        // The chat result is handled under chatReturn in onActivityResult.
        startActivityForResult(intent,chatReturn);
    }

    //处理子页面返回的结果
    @Override
    public void onActivityResult(int rqCode, int reCode, Intent data) {
        super.onActivityResult(rqCode, reCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + rqCode);
        // Results are routed by request code, and each branch acts only when the result code is
        // RESULT_OK.
        if (rqCode == cityChange) {
            // Check which request we're responding to
            if (reCode == Activity.RESULT_OK) {
                // Make sure the request was successful
                if (data != null) {
                    //取得返回的对象
                    M3AddressListItemBean bean = (M3AddressListItemBean)data.getSerializableExtra("bean");
                   //保存当前默认位置
                    SpJiesongyuanDefaultAddressUtils.saveAddressInfo(getContext(),bean);
                    //显示地址
                    m2_location_content.setText("" + bean.getAddress());
                    // This branch saves and shows the returned address but starts no request, so
                    // the list changes only on the next refresh or spinner change.
                    latitude=bean.getLatitude(); //当前的维度
                    longitude = bean.getLongitude(); //当前的经度
                }
            }
        }else if(rqCode==chatReturn){
            if(reCode==Activity.RESULT_OK){
                //设置返回后需要执行的语句
                ((MainActivity1) getActivity()).mainMessageOnMessageReceived();

            }
        }else if(rqCode==locationChange){
            if(reCode==Activity.RESULT_OK){
                //表示成功定位，进行解析
                if(data!=null){
                String address = data.getStringExtra("address");
                // A missing extra defaults to 0, which leaves latitude at the no-location value,
                // so initData below shows the prompt instead of requesting.
                latitude = data.getDoubleExtra("lat",0);
                longitude =  data.getDoubleExtra("lon",0);
                m2_location_content.setText("" + address);
                System.out.println("当前地址是L:"+address+"   lat:"+latitude+"  lon:"+longitude);

                //加入到SP中
                //获取当前项目
                M3AddressListItemBean bean = new M3AddressListItemBean();
                bean.setAddress(address);
                bean.setLatitude(latitude);
                bean.setLongitude(longitude);
                //保存情况记录
                SpJiesongyuanDefaultAddressUtils.saveAddressInfo(getContext(),bean);
                //开始新的请求
                initData();

                }
            }
        }
    }

    //根据当前存在的列表项目，获取当前的分页索引
    public int getNowPageNum() {
        // Derives the next page index from how many rows are already loaded, using pageSize.
        return PageNum.getNowPageNum(mList, pageSize);
    }


    /****************************高德定位经纬度请求展示************************************/
//声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /**
     * Set to false after the first fix, successful or not, and never reset in this class, so later fixes
     * are ignored.
     */
    boolean isFirs = true; //当前是否是第一次定位

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
                // Logs every callback, including results ignored after the first.
                if (aMapLocation != null) {
                    System.out.println("Mira"+"当前定位刷新1" + aMapLocation.getLatitude() + "   " + aMapLocation.getLongitude() + "  :" + aMapLocation.getAddress());
                }
                // Only the first result is handled. A failure shows a prompt, and positioning
                // then stops.
                if (aMapLocation == null || isFirs == false) {//不满足情况，直接返回
                    return;
                } else {
                    //设置，不在初始化
                    isFirs = false;
                }
                // A successful fix is used only while latitude is still 0; if the saved or picked
                // address has already set a location, the fix is dropped.
                if(aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                    if (latitude == 0) {//尚未选择地址
                        //表示成功定位，进行解析
                        String address = aMapLocation.getAddress();
                        m2_location_content.setText("" + address);
                       latitude =  aMapLocation.getLatitude();
                       longitude =  aMapLocation.getLongitude();
                       //远程访问网络请求
                        initData();
                    }
                }else{
                    //定位失败，提前给出提示
                    ToastUtils.show("定位失败，请手动选择您所在的地址");
                }
                //进行定位后，立即停止
                if (mLocationClient != null) {
                    // Positioning stops after the first result, even when that fix failed or was
                    // not applied.
                    mLocationClient.stopLocation();
                }
            }
    };

    /**
     * 权限申请基础代码
     */
    //所需的定位权限列表
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /*判断请求权限后会回调这个方法*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 must match the request code used in initPermission.
        if (requestCode == 321) {
            // Below Android M permissions are granted at install time, so positioning starts
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0) {//有返回结果
                    // Only the first entry is checked because exactly one permission is requested.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {//全部权限通过，可以进行下一步操作。。。
                        startLocation();//打开定位
                    }
                } else {
                    Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                startLocation();//打开定位
            }
        }
    }

    /*判断定位权限是否拥有*/
    private void initPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for the permission only when it is not already granted; the answer comes back
            // through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                //主动请求权限
                requestPermissions(permissions, 321);
            } else {
                startLocation();//打开定位
            }

        } else {
            startLocation();//打开定位
        }
    }

    /***打开定位*/
    public void startLocation() {
        // Does nothing if the client failed to build or was released; isFirs is never reset, so
        // calling this after the first fix has been handled produces fixes that the listener
        // ignores.
        if (mLocationClient != null) {
            //开始定位
            mLocationClient.stopLocation();//先停止
            mLocationClient.startLocation();//再开始定位
        }
    }
    //********************************************************

}
