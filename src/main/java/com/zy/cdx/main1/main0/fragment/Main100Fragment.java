/*
 * Shows the user's in-progress orders in a pull-to-refresh list. The data comes from an
 * MCommonViewModel scoped to the host activity. onResume shows the loading overlay and asks for
 * page 1, and pull-to-refresh does the same. The LiveData observer merges each finished result
 * into mList, redraws the adapter, then rebuilds nowmList from the items whose status is 0 and
 * hands it to the optional listener. The view model is obtained in onViewCreated, which runs
 * before onResume calls initData. Tapping a row opens the order detail screen for that order.
 */
package com.zy.cdx.main1.main0.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main0.adapter.Main100Adapter;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class Main100Fragment extends BaseFragment0 implements OnRefreshListener ,OnLoadMoreListener, Main100Adapter.onRecyclerViewListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Main100Adapter main100Adapter;
    //定义一个List数据源
    private List<OnGoingListItemBean> mList = new ArrayList<>();
    /**
     * Rebuilt on every successful result from the items in mList whose status is 0; it holds the
     * same item objects as mList, not copies.
     */
    public List<OnGoingListItemBean> nowmList = new ArrayList<>();
    //等待转圈圈界面
    private FrameLayout sys_loading;
    //---region---MVVM控件声明----------------
    private MCommonViewModel commonViewModel;

    /**
     * Serves both as the requested page size and as the end-of-data test: a reply with fewer
     * items, for example 7 when this is 10, marks the footer as having no more data.
     */
    private int pageSize = 10;

    /**
     * Optional; when it is null the unfinished-order list is still built but not delivered.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater from the host activity instead of the one passed in;
        // attachToRoot is false because the fragment manager attaches the returned view.
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View view = inflater2.inflate(R.layout.main_m0_fragment_main00, container, false);
        //获取刷新控件
        refreshLayout = view.findViewById(R.id.m00_refreshLayout);
        // 设置拖动刷新组件
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // 刷新监听器
        refreshLayout.setOnRefreshListener(this);
        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);

        //取得RecyclerView控件对象
        recyclerView = view.findViewById(R.id.m00_recyclerView);

        sys_loading = view.findViewById(R.id.m00_loading);


        // The field outlives view recreation, so it is emptied here; the adapter wraps this same
        // list instance, so later changes to mList show once notifyDataSetChanged is called.
        mList.clear();
        main100Adapter = new Main100Adapter(getContext(), mList, this);
        //布置对象
        LinearLayoutManager manager = new LinearLayoutManager(getContext());  //获取LinearLayoutManager对象
        //设置为垂直布局
        manager.setOrientation(RecyclerView.VERTICAL);
        //一定要RecyclerView对象设置LayoutManager对象,管理器
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(main100Adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*实例化viewmodel*/
        commonViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MCommonViewModel.class);
        // The observer is tied to this fragment's view lifecycle, so it is removed when the view
        // is destroyed.
        commonViewModel.getOrdersList()
                .observe(getViewLifecycleOwner(), new Observer<NetResource<RequestOnGoingBean>>() {
                    //里面是观察的代码段…
                    @Override
                    public void onChanged(NetResource<RequestOnGoingBean> listNetResource) {

                        System.out.println("当前返回结果" + listNetResource.status);
                        //通知数据显示使用规则
                        if (listNetResource.status != NetStatus.LOADING) {
                            //隐藏请求进度条
                            sys_loading.setVisibility(View.GONE);
                            // A result without data cannot say which request it answers, so it is
                            // treated as a refresh and the header animation is finished.
                            if(listNetResource.data == null || listNetResource.data.isFlushType()){//当前是刷新
                                refreshLayout.finishRefresh();//结束刷新
                            }else{
                                refreshLayout.finishLoadMore();//结束加载更多
                            }
                            //数据有用,并且赋值到View上
                            if (listNetResource.status == NetStatus.ERROR) {
                                //报出错误信息
                                ToastUtils.show("" + listNetResource.message);
                            } else {
                                //取得需要显示的列表项信息
                                if (listNetResource.data != null && listNetResource.data.getOnGoingList() != null) {
                                    List<OnGoingListItemBean> mList2 = listNetResource.data.getOnGoingList();

                                    //如果当前请求结果不足，提示无更多数据
                                    if (mList2.size() < pageSize) {
                                        //无数据了，结束加载更多
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    // A refresh result replaces the list and a load-more result
                                    // appends to it; for example, a refresh returning 10 items
                                    // leaves 10 rows, and a following page of 4 gives 14 and also
                                    // triggers the no-more-data footer.
                                    if (listNetResource.data.isFlushType()){//如果当前刷新，单独修改为空
                                        mList.clear();
                                    }
                                    mList.addAll(mList2);
                                    //List数据变化,模拟通知数据改变
                                    main100Adapter.notifyDataSetChanged();
                                    //当前未完成的订单
                                    nowmList.clear();
                                    // Scans the whole merged list, not just the new page, so
                                    // nowmList always reflects every loaded order with status 0.
                                    for(int i=0;i<mList.size();i++){
                                        if(mList.get(i).getStatus()==0){
                                            nowmList.add(mList.get(i));
                                        }
                                    }
                                    if(onRecyclerViewListener!=null){
                                        onRecyclerViewListener.updateNoty(nowmList);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载网络请求
        //显示请求进度条
        sys_loading.setVisibility(View.VISIBLE);
        // Runs on every resume, so coming back from the detail screen reloads page 1 and replaces
        // the list.
        initData();
    }

    private void initData() {
        //请求数据
        commonViewModel.pullOrdersList(true, 1,pageSize);
    }

    //刷新事件处理
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //返回第一页，刷新
        commonViewModel.pullOrdersList(true, 1,pageSize);
    }

    /*上拉加载事件处理*/
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        commonViewModel.pullOrdersList(false, getNowPageNum(),pageSize);
    }

    @Override
    public void onLookMessage(int position, OnGoingListItemBean bean) {
        //创建显示具体订单界面
        Intent intent=new Intent(getContext(), M10OrderIngActivity.class);
        //传递下单者和订单ID
        intent.putExtra("toUid",bean.getPatriarchKeyId());
        // The extra keys "toUid" and "orderid" must match what M10OrderIngActivity reads.
        intent.putExtra("orderid",bean.getKeyId());
        startActivity(intent);
    }

    //根据当前存在的列表项目，获取当前的分页索引
    public int getNowPageNum() {
        // Derives the next page index from how many items are already loaded, using pageSize.
        return PageNum.getNowPageNum(mList, pageSize);
    }

    /*通知当前未完成的订单列表*/
    public interface onRecyclerViewListener {
        void updateNoty(List<OnGoingListItemBean> mList);
    }
}
