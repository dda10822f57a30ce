/*
 * Shows a paged list of orders with pull-to-refresh and load-more. A refresh asks for page 1 with
 * the refresh flag set, and load-more asks for the page that PageNum works out from the loaded
 * list. One observer on MCommonViewModel's order list handles both answers: the result's
 * isFlushType decides whether the list is replaced or appended to, and which indicator is stopped.
 * The "type" extra is passed to the adapter and also decides which order-detail screen an item tap
 * opens.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m3.adapter.M3OrderAdapter;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class M3OrderActivity extends BaseActivity2gener implements OnRefreshListener,
        OnLoadMoreListener, M3OrderAdapter.onRecyclerViewListener {

    private RecyclerView recyclerView;
    private M3OrderAdapter m3OrderAdapter;
    private List<OnGoingListItemBean> mList = new ArrayList<>();
    /**
     * Used both as the request size and as the threshold for detecting the last page.
     */
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout sys_loading;
    private MCommonViewModel commonViewModel;
    private ImageView back;
    /**
     * Defaults to 0 when the intent carries no "type".
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m3_activity_order);
        type = getIntent().getIntExtra("type", 0);

        refreshLayout = findViewById(R.id.m3_order_refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.m3_order_recyclerView);
        sys_loading = findViewById(R.id.m3_loading);

        // The adapter is built over mList; the observer changes mList and then calls
        // notifyDataSetChanged.
        mList.clear();
        m3OrderAdapter = new M3OrderAdapter(this, type, mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(m3OrderAdapter);

        // initViewModel must come before initData, which uses commonViewModel.
        initViewModel();

        initData();
    }

    private void initViewModel() {
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getOrdersList().observe(this, new Observer<NetResource<RequestOnGoingBean>>() {
            @Override
            public void onChanged(@Nullable NetResource<RequestOnGoingBean> result) {
                System.out.println("当前返回结果" + result.status);
                if (result.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    // A result without data cannot say whether it answered a refresh or a
                    // load-more, so both indicators are stopped.
                    if (result.data == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else if (result.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // On error only the message is shown, and the list keeps its current items.
                    if (result.status == NetStatus.ERROR) {
                        ToastUtils.show("" + result.message);
                    } else {
                        if (result.data != null && result.data.getOnGoingList() != null) {
                            List<OnGoingListItemBean> data = result.data.getOnGoingList();
                            // With pageSize 10, a page of 7 items ends loading; a full page of 10
                            // allows another load-more, and an empty reply to that one then ends
                            // it.
                            if (data.size() < pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//上拉加载数据不全,显示没有更多
                            }
                            // A refresh clears the list before appending, so the new page replaces
                            // the old rows instead of being added to them.
                            if (result.data.isFlushType()) {
                                mList.clear();
                            }
                            mList.addAll(data);
                            m3OrderAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        commonViewModel.pullOrdersList(true, 1, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullOrdersList(true, 1, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The false flag marks this as an append request, and the observer uses that to keep the
        // existing rows.
        commonViewModel.pullOrdersList(false, getNowPageNum(), pageSize);
    }

    public int getNowPageNum() {
        return PageNum.getNowPageNum(mList, pageSize);
    }

    @Override
    public void onLookMessage(OnGoingListItemBean bean) {
        // Type 0 opens M00OrderIngActivity with the courier's id as the other party; any other
        // type opens M10OrderIngActivity with the patriarch's id.
        if (type == 0) {
            String orderid = bean.getKeyId();
            Intent intent = new Intent(M3OrderActivity.this, M00OrderIngActivity.class);
            intent.putExtra("orderid", orderid);
            intent.putExtra("toUid", bean.getCourierKeyId());//对方uid
            startActivity(intent);
        } else {
            Intent intent = new Intent(M3OrderActivity.this, M10OrderIngActivity.class);
            intent.putExtra("toUid", bean.getPatriarchKeyId());//对方uid
            intent.putExtra("orderid", bean.getKeyId());
            startActivity(intent);
        }
    }

}
