/*
 * Shows a paged list of ongoing items fetched through MCommonViewModel, merging each page into
 * mList and redrawing the adapter that shares that list. Pull-down and the first load request page
 * 1 with the flush flag true; pull-up requests the page PageNum derives from mList with the flag
 * false. Each result's isFlushType decides whether the list is replaced or appended and which
 * refresh indicator stops. After every successful merge a copy of the list goes to the listener
 * given at construction. Adapter callbacks open a message screen for an item or switch the host's
 * tab.
 */
package com.zy.cdx.main0.m0.fragment;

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
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m0.adapter.Main001Adapter;
import com.zy.cdx.main1.main0.fragment.Main100Fragment;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：M0状态探索跟随
 */
public class Main001Fragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, Main001Adapter.onRecyclerViewListener {

    //recyclerView容器适配器
    private Main001Adapter main001Adapter;
    //回调
    private Main100Fragment.onRecyclerViewListener onRecyclerViewListener;

    //内容数据
    private List<OnGoingListItemBean> mList = new ArrayList<>();
    //当前显示数量数据
    private List<OnGoingListItemBean> nowCountList = new ArrayList<>();

    /**
     * Obtained in onViewCreated from the activity's ViewModelStore, so it is shared with anything
     * else in the same activity that asks for MCommonViewModel; initData, onRefresh and onLoadMore
     * all need it set first.
     */
    private MCommonViewModel commonViewModel;

    //无缝刷新刷新样式
    private SmartRefreshLayout refreshLayout;
    //recyclerView
    private RecyclerView recyclerView;
    //每页数量
    private int pageSize = 10;
    //加载动画
    private FrameLayout sys_loading;


    /**
     * With this constructor the listener stays null, so the observer skips updateNoty.
     */
    public Main001Fragment() {
    }

    /**
     * The listener is typed by Main100Fragment's nested interface, not by the
     * onRecyclerViewListener declared at the bottom of this class.
     */
    public Main001Fragment(Main100Fragment.onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_m0_fragment_main01, container, false);
        refreshLayout = inflate.findViewById(R.id.m00_refreshLayout);
        // 使用ClassicsHeader，即经典下拉刷新头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // 使用ClassicsFooter，即经典上拉加载底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = inflate.findViewById(R.id.m00_recyclerView);
        sys_loading = inflate.findViewById(R.id.m00_loading);

        // The adapter is given mList itself; the observer mutates this same list and then calls
        // notifyDataSetChanged, so mList must never be reassigned.
        main001Adapter = new Main001Adapter(getContext(), mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(main001Adapter);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonViewModel = new ViewModelProvider(
                requireActivity()
                , new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(MCommonViewModel.class);

        //状态探索内容
        commonViewModel.getOnGogingList().observe(getViewLifecycleOwner(), new Observer<NetResource<RequestOnGoingBean>>() {
            // Bound to the view lifecycle, so it stops with the view. LOADING does nothing, which
            // leaves the loading overlay up until the first final result. Any other status hides
            // it.
            @Override
            public void onChanged(NetResource<RequestOnGoingBean> resource) {
                System.out.println("当前返回结果" + resource.status);
                if (resource.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);

                    // Whether the request was a refresh or a load-more decides which indicator to
                    // stop, so each pull-down or pull-up spinner is closed by its own result.
                    // Without data the request type is unknown, so both indicators are stopped.
                    if (resource.data == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else if (resource.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    // On ERROR only a toast is shown and mList is left as it was.
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        if (resource.data == null || resource.data.getOnGoingList() == null) return;
                        List<OnGoingListItemBean> onGoingList = resource.data.getOnGoingList();
                        // With pageSize 10, a page of 7 items marks the footer as having no more
                        // data. A full page of 10 keeps load-more enabled, and a later empty page
                        // then closes it.
                        if (onGoingList.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (resource.data.isFlushType()) {
                            mList.clear();
                        }
                        mList.addAll(onGoingList);
                        main001Adapter.notifyDataSetChanged();

                        // nowCountList is one list object that is cleared and refilled each time,
                        // so the listener always receives the same instance holding the current
                        // items.
                        nowCountList.clear();
                        for (int j = 0; j < mList.size(); j++) {
                            nowCountList.add(mList.get(j));
                        }

                        if (onRecyclerViewListener != null) {
                            onRecyclerViewListener.updateNoty(nowCountList);
                        }
                    }
                }
            }
        });

        initData();
    }

    private void initData() {

        // The first load uses the same flush request as pull-down, so the observer replaces rather
        // than appends.
        commonViewModel.pullOnGogingList(true, 1, pageSize);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        commonViewModel.pullOnGogingList(true, 1, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page to request is derived by PageNum from mList and pageSize, so it follows how
        // many items are already loaded.
        commonViewModel.pullOnGogingList(false, getNowPageNum(), pageSize);
    }

    public int getNowPageNum() {
        return PageNum.getNowPageNum(mList, pageSize);
    }

    /**
     * Main001Adapter回调 查看私信
     *
     * @param bean
     */
    @Override
    public void onLookMessage(OnGoingListItemBean bean) {
        Intent intent = new Intent(getContext(), M00OrderIngActivity.class);
        // "toUid" carries the item's courier key id and "orderid" carries the item's own key id.
        intent.putExtra("toUid", bean.getCourierKeyId());
        intent.putExtra("orderid", bean.getKeyId());
        startActivity(intent);
    }

    /**
     * Main001Adapter回调 切换到搜索页
     */
    @Override
    public void onsearch() {
        // The cast requires the host to be MainActivity0; this list switches to tab 2.
        MainActivity0 mainActivity = ((MainActivity0) getActivity());
        mainActivity.setSelectTab(2);
    }

    public interface onRecyclerViewListener {
        void updateNoty(List<OnGoingListItemBean> count);
    }
}
