/*
 * Shows a paged list of M3PatriarchListItemBean rows near a point, within a radius picked from a
 * spinner. The point comes from one of three sources: a saved default address, a location picker
 * result, or the first AMap fix after the permission check. Each request goes through the
 * activity-scoped M0ViewModel's postPatriarchInfo2. Replies come back through the
 * getPatriarchInfo2 LiveData observer, which fills mList, refreshes the adapter and ends the
 * refresh or load-more gesture. A latitude of 0 means no location yet and blocks every request.
 * onCreateView must build the views and adapter before onViewCreated creates the ViewModel and
 * starts loading.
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
import com.zy.cdx.main1.main0.adapter.RunningManCustomTaskAdapter;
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

/**
 * 自定义任务2
 */
public class CustomTaskListFragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, RunningManCustomTaskAdapter.onRecyclerViewListener {
    //选择地址
    private static final int cityChange=101;
    //聊天返回
    protected static final int chatReturn=102;
    //定位选项与list
    private LinearLayout m1_choose_location;
    private RecyclerView recyclerView;
    private RunningManCustomTaskAdapter runningManCustomTaskAdapter;
    /**
     * This list holds the adapter's rows. A flush response replaces its content and any other
     * response appends to it. Its size also feeds getNowPageNum.
     */
    private List<M3PatriarchListItemBean> mList = new ArrayList<>();
    public NiceSpinner2 m2_title_spinner;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout sys_loading;
    private  TextView m2_location_content;
    /**
     * This request code is used for ChooseLocation. Its result carries the address, lat and lon
     * extras, which are read in onActivityResult.
     */
    private final int locationChange=103;

    /*************************************地图需要的东东**************************************/
    //默认分页
    private int pageSize = 10;
    //当前经纬度1:
    private double latitude=0;
    /**
     * Together with latitude, 0 here means no location. initData, onRefresh, onLoadMore and the
     * spinner all check latitude against 0 before requesting.
     */
    private double longitude=0;
    //设置距离范围默认
    private int distance=8000;
    //模型
    private M0ViewModel m0ViewModel;
    //是否是第一次
    boolean isFirs =true;

    //多个权限一起请求
    private String[] permissions =new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    //定位需要的参数
    //声明AMapLocationClient类对象,定位发起端
    public AMapLocationClient mLocationClient = null;


    /**
     * Only the first fix is used, successful or not; later callbacks are ignored once isFirs is false.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // A successful first fix is applied only while latitude is still 0. In that case it shows
        // the fix's address, stores its coordinates and loads the first page.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if(amapLocation != null){
                System.out.println("Lena当前定位刷新1"+amapLocation.getLatitude()+"   "+amapLocation.getLongitude()+"  :"+amapLocation.getAddress());
                    if (isFirs){
                        isFirs=false;
                        //定位成功回调信息，设置相关消息
                        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            // A location chosen in the picker or taken from the saved address
                            // keeps priority over the fix.
                            if (latitude == 0) {
                                //初始化地址
                                m2_location_content.setText(""+amapLocation.getAddress());
                                latitude=amapLocation.getLatitude();
                                longitude=amapLocation.getLongitude();
                                initData();
                            }
                        } else {
                            ToastUtils.show("定位失败，请手动选择您所在的地址");
                        }

                        // The client runs with a 1000 ms interval, so it is stopped here after the
                        // first fix.
                        if(mLocationClient!=null){
                            mLocationClient.stopLocation();
                        }
                    }

            }

        }
    };

    /*************************************地图需要的东东**************************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.main1_m1_fragment_main02, container, false);
        m2_title_spinner= view.findViewById(R.id.m2_title_spinner);
        // The order of these labels must match the position chain in the listener below, since
        // distance is chosen by index.
        List<String> dataset = new LinkedList<>(Arrays.asList("默认<8公里", "<1公里", "<5公里", "<15公里","<30公里"));
        m2_title_spinner.attachDataSource(dataset);
        m2_title_spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelected2Listener(){
            @Override
            public void onItemSelected(NiceSpinner2 parent, View view, int position, long id) {
                String choose=parent.getItemAtPosition(position).toString();
                System.out.println("当前点击的是"+choose+"  position:"+position+"  id:"+id);
                //切换距离
                if (position==0){
                    distance=8000;
                }else if (position==1){
                    distance=1000;

                }else if (position==2){
                    distance=5000;
                }else if (position==3){
                    distance=15000;
                }else if (position==4){
                    distance=30000;
                }
                // Without a location, the new radius is only stored for the next request. With
                // one, page 1 is requested again with true, as in onRefresh, so the observer
                // replaces the list.
                if (latitude!=0){
                    m0ViewModel.postPatriarchInfo2(true,1,pageSize, longitude, latitude,distance);
                }

            }
        });

        m1_choose_location=view.findViewById(R.id.m1_choose_location);
        //地址选择
        m1_choose_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), ChooseLocation.class);
                // The result comes back under locationChange, and onActivityResult saves it and
                // reloads.
                startActivityForResult(intent,locationChange);
            }
        });
        //定位
        m2_location_content=view.findViewById(R.id.m2_location_content);

        //上拉刷新
        refreshLayout =  view.findViewById(R.id.m02_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        //监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        //数据
        recyclerView = view.findViewById(R.id.m02_recyclerView);
        //系统网络请求加载提示
        sys_loading = view.findViewById(R.id.m02_loading);
        // mList is a field, so it can still hold rows from an earlier view of this fragment. It is
        // emptied before the new adapter is built over it.
        mList.clear();
        // The fragment passes itself as the listener, so row message clicks arrive in
        // onLookMessage.
        runningManCustomTaskAdapter=new RunningManCustomTaskAdapter(getContext(),mList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(runningManCustomTaskAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, not the fragment. The observer is tied to the
        // view lifecycle, so it detaches in onDestroyView and is added again on the next view.
        super.onViewCreated(view, savedInstanceState);

        //viewModel
        m0ViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(M0ViewModel.class);
        //监听1_0:订单列表
        m0ViewModel.getPatriarchInfo2().observe(getViewLifecycleOwner(), new Observer<NetResource<M2RefreshListBean>>() {
            // LOADING updates are ignored. Any other status first hides the loading view and ends
            // the gesture that matches the response's flush type, refresh or load-more, so the
            // indicator stops even on error.
            @Override
            public void onChanged(@Nullable NetResource<M2RefreshListBean> dataModel) {
                System.out.println("当前请求返回："+dataModel.status);
                if (dataModel.status!= NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);
                    if (dataModel.data.isFlushType()){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                    //网络请求结果
                    if (dataModel.status==NetStatus.ERROR){
                        // On error the message is toasted and the current rows are kept.
                        ToastUtils.show(""+dataModel.message);
                    }else {
                        List<M3PatriarchListItemBean> listBeans = dataModel.data.getListBeans();
                        System.out.println("开始显示数据"+listBeans);
                        // A null list leaves the rows and the load-more state untouched.
                        if (listBeans!=null){
                            // A short page, e.g. 7 items, means the server has
                            // nothing further.
                            if (listBeans.size() < pageSize){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            System.out.println("开始显示数据"+listBeans.size());
                            // A flush clears the list before appending. For example, a refresh
                            // returning 10 rows shows those 10, while a load-more of 10 after 10
                            // shows 20.
                            if (dataModel.data.isFlushType()){
                                mList.clear();
                            }
                            mList.addAll(listBeans);
                            runningManCustomTaskAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        //定位
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getContext());
        } catch (Exception e) {
            // If construction fails, mLocationClient stays null.
            e.printStackTrace();
        }

        //设置定位回调监听
        if (mLocationClient!=null){
            // If construction failed, no listener is set and the location flow has no effect.
            mLocationClient.setLocationListener(mLocationListener);
        }
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // The options are built even without a client, but are applied only when one exists.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //获取一次定位结果：
        mLocationOption.setOnceLocationLatest(true);
        //设置定位间隔
        mLocationOption.setInterval(1000);
        if (mLocationClient!=null){
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }

        /*******************************定位********************************/
       if (SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext())!=null){
            // A saved address takes priority. Its coordinates are used at once, and device
            // location is not started on this path.
            m2_location_content.setText(""+SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getAddress());
            latitude=SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getLatitude();
            longitude=SpJiesongyuanDefaultAddressUtils.getAddressInfo(getContext()).getLongitude();
            initData();
        }else {//地图定位
            // With no saved address, a load waits for the permission check and the first fix.
            System.out.println("启动定位去定位");
            //检查定位权限
            initPermission();
        }

    }

    /**
     * 获取最新的
     */
    private void initData() {
        // This is the shared entry for the first load and for a newly picked location. It shows
        // the loading view and empties the list before requesting, so getNowPageNum works on the
        // emptied list. With no location it just prompts and stops the refresh indicator.
        if (latitude==0){
            ToastUtils.show("请选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }else {
            sys_loading.setVisibility(View.VISIBLE);
            mList.clear();
            runningManCustomTaskAdapter.notifyDataSetChanged();
            m0ViewModel.postPatriarchInfo2(true,getNowPageNum(),pageSize, longitude, latitude,distance);
        }
    }

    /**
     * 刷新最新数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh always asks for page 1 with true. The observer then clears mList
        // before adding the reply.
        if (latitude==0){
            ToastUtils.show("请选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
        }else {
            m0ViewModel.postPatriarchInfo2(true,1,pageSize, longitude, latitude,distance);
        }


    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A load-more passes false with a page number derived from the rows already shown, so the
        // observer appends instead of replacing.
        if (latitude==0){
            ToastUtils.show("请选择您所在的地址");
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishLoadMore();
        }else {
            m0ViewModel.postPatriarchInfo2(false,getNowPageNum(),pageSize, longitude, latitude,distance);
        }
    }


    @Override
    public void onLookMessage(int choose, String uid,String task_id) {
        // This opens the chat for a task row, passing the current coordinates with the task id.
        // The return is handled in onActivityResult under chatReturn.
        Intent intent=new Intent(getContext(), M1ChatUiActivity.class);
        intent.putExtra("uid","jsb"+uid);/**聊天的名称增加一个前缀**/
        intent.putExtra("task_id",task_id);
        intent.putExtra("task_type",1);
        intent.putExtra("jobType",1);/**当前是跑腿模式**/
        intent. putExtra("longitude", longitude);//经度
        intent. putExtra("latitude", latitude);//纬度
        startActivityForResult(intent,chatReturn);

    }

    /**
     * 处理其他activityfanhui
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK is handled, for three request codes. Any other result, or a null data
        // intent, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //请求代码，返回代码，返回值
        System.out.println("当前选择的返回值0:"+data+"    "+requestCode);
        //返回成功
        if (requestCode==cityChange && resultCode== Activity.RESULT_OK){
            if (data!=null){
                // This branch saves the chosen bean as the default address and updates the label
                // and coordinates without reloading. The next refresh or load uses them.
                M3AddressListItemBean bean=(M3AddressListItemBean)data.getSerializableExtra("bean");
                //当前选择的位置缓存起来
                SpJiesongyuanDefaultAddressUtils.saveAddressInfo(getContext(), bean);
                //地址兑换
                m2_location_content.setText(""+bean.getAddress());
                latitude=bean.getLatitude();
                longitude=bean.getLongitude();
            }
        }else if(requestCode==chatReturn && resultCode== Activity.RESULT_OK){
            // This assumes the host activity is MainActivity1; any other host would throw
            // ClassCastException here.
            MainActivity1 activity = (MainActivity1) getActivity();
            activity.mainMessageOnMessageReceived();
        }else if(requestCode==locationChange && resultCode== Activity.RESULT_OK){
            //选择新的位置
            if (data!=null){
                String address=(String)data.getStringExtra("address");
                // Missing extras read as 0. With lat 0, initData below shows the address prompt
                // instead of loading.
                latitude=(double) data.getDoubleExtra("lat",0);
                longitude=(double) data.getDoubleExtra("lon",0);

                //地址兑换
                m2_location_content.setText(""+address);
                System.out.println("当前地址是L:"+address+"   lat:"+latitude+"  lon:"+longitude);

                //重新保存起来
                M3AddressListItemBean m3AddressListItemBean_tmp = new M3AddressListItemBean();
                m3AddressListItemBean_tmp.setAddress(address);//地址
                m3AddressListItemBean_tmp.setLatitude(latitude);//纬度
                m3AddressListItemBean_tmp.setLongitude(longitude);//经度
                //当前选择的位置缓存起来
                SpJiesongyuanDefaultAddressUtils.saveAddressInfo(getContext(), m3AddressListItemBean_tmp);

                //刷新
                initData();
            }
        }
    }

    /**
     * 页码
     * @return
     */
    public int getNowPageNum(){
        // The page number is computed from how many rows mList holds and the page size of 10.
        return PageNum.getNowPageNum(mList,pageSize);
    }

    /*****************************以下定位辅助代码********************************/
    //设置权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 321 is the code initPermission passes to requestPermissions.
        if (requestCode == 321) {//多个权限一起请求
            //Build.VERSION.SDK_INT:  安卓6.0才动态申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty result, for example from an interrupted request, is treated the same as
                // a denial.
                if (grantResults.length > 0) {
                    //权限被拒绝
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0 ,0);
                        //在指定位置显示 Gravity.CENTER居中，
                        // 横向偏移0竖向偏移0
                        toast.show();
                    } else {

                        // 权限被允许
                        startLocation();
                    }
                } else {
                    Toast toast = Toast.makeText(getContext(), "请开启权限", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0 ,0);
                    //在指定位置显示 Gravity.CENTER居中，
                    // 横向偏移0竖向偏移0
                    toast.show();
                }
            }else {
                // Below Android 6.0 the permission was granted at install time, so location starts
                // directly.
                startLocation();
            }
        }
    }

    //检查权限
    private void initPermission() {
        //Build.VERSION.SDK_INT:  安卓6.0才动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //ContextCompat.checkSelfPermission()：检测是否有权限，参数1是一个上下文，参数2是权限名称
            //PackageManager.PERMISSION_GRANTED值等于0，如果等于0表示用户给予当前程序此权限，如果等于-1表示被禁止该应用请求此权限
            if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限
                requestPermissions(permissions, 321);
            } else {
                //有定位权限
                startLocation();
            }
        } else {
            //Android6.0以下，不需要动态申请权限
            startLocation();
        }

    }

    //启动定位
    public void startLocation() {
        // The client is stopped and then started so that an already running client restarts.
        // Nothing happens when construction failed or after onDestroyView.
        if (mLocationClient != null) {
            //setLocationOption:设置定位参数
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is destroyed with the view and nulled, so a later startLocation call skips
        // it. A new one is built in the next onViewCreated.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

}
