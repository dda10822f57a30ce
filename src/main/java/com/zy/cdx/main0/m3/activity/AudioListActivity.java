/*
 * Shows a paged, pull-to-refresh list of audio items for the record whose id arrives in the
 * launching intent, and opens a player for a tapped item. The first load, a refresh and a
 * load-more all call the shared view model's pullAudiosList. One LiveData observer ends the
 * matching refresh or load-more gesture and merges the returned page into mList. A page shorter
 * than pageSize marks the list as having no more data.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.zy.cdx.beans.common.RequestAudiosBean;
import com.zy.cdx.main0.m3.adapter.AudioAdapter;
import com.zy.cdx.net.beans.common.AudiosItem;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class AudioListActivity extends BaseActivity2gener implements OnRefreshListener, OnLoadMoreListener, AudioAdapter.onRecyclerViewListener{
    private MCommonViewModel commonViewModel;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to AudioAdapter; this activity only clears and appends to it in place
     * before calling notifyDataSetChanged, and its contents feed the load-more page number.
     */
    private List<AudiosItem> mList = new ArrayList<>();
    private AudioAdapter m3OrderAdapter;
    private RecyclerView recyclerView;
    private FrameLayout sys_loading;
    private ImageView back;
    /**
     * Sent with every request and also used as the last-page threshold; a returned page of 7 items
     * with pageSize 10 stops further load-more.
     */
    private int pageSize = 10;
    /**
     * Read from the intent's "id" extra in onCreate and sent with every list request.
     */
    private String OrderKeyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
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
        mList.clear();
        m3OrderAdapter = new AudioAdapter(this, mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(m3OrderAdapter);
        // The launching intent must carry extras; its "id" string becomes OrderKeyId.
        Bundle bmBundle = getIntent().getExtras();
        OrderKeyId = bmBundle.getString("id");
        // The observer is registered before initData asks for the first page.
        initViewModel();
        initData();
    }
    private void initViewModel() {
        commonViewModel = new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getAudiosList().observe(this, new Observer<NetResource<RequestAudiosBean>>() {
            @Override
            public void onChanged(NetResource<RequestAudiosBean> requestAudiosBeanNetResource) {
                System.out.println("当前返回结果"+requestAudiosBeanNetResource.status);
                // LOADING updates are ignored; any other status hides the overlay and ends the
                // active gesture.
                if (requestAudiosBeanNetResource.status != NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);
                    // isFlushType tells which gesture this result answers, so the refresh or the
                    // load-more animation is finished to match.
                    if (requestAudiosBeanNetResource.data.isFlushType()){
                        //刷新完成
                        refreshLayout.finishRefresh();
                    }else{
                        //加载完成
                        refreshLayout.finishLoadMore();
                    }
                    if (requestAudiosBeanNetResource.status == NetStatus.ERROR){
                        //加载失败
                        ToastUtils.show(""+requestAudiosBeanNetResource.message);
                    }else{
                        //加载成功
                        if (requestAudiosBeanNetResource.data !=null && requestAudiosBeanNetResource.data.getOnGoingList()!=null){
                            List<AudiosItem> onGoingList = requestAudiosBeanNetResource.data.getOnGoingList();
                            // A short page means nothing more to fetch, so further load-more
                            // events are not fired.
                            if (onGoingList.size() < pageSize){
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }
                            // A refresh replaces the list, while a load-more page is appended
                            // after the existing rows.
                            if (requestAudiosBeanNetResource.data.isFlushType()){
                                mList.clear();
                            }
                            mList.addAll(onGoingList);
                            m3OrderAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }
        });
    }
    private void initData(){
        commonViewModel.pullAudiosList(true,1,pageSize,OrderKeyId);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonViewModel.pullAudiosList(true,1,pageSize,OrderKeyId);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the page PageNum derives from mList, with the flush flag false so the
        // result is appended.
        commonViewModel.pullAudiosList(false,getNowPageNum(),pageSize,OrderKeyId);
    }
    public int getNowPageNum(){
        return PageNum.getNowPageNum(mList,pageSize);
    }
    @Override
    public void onPlayClick(AudiosItem item) {
        Intent intent = new Intent(AudioListActivity.this, PlayAudioActivity.class);
        Bundle bundle = new Bundle();
        // PlayAudioActivity receives the item's file path under the "url" key.
        bundle.putString("url", item.getFilePath());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
