/*
 * Shows a paged list of published orders for the courier key passed in the launching intent, and
 * can delete entries or pick one for signing. Refresh, load-more and the first load each ask
 * MCommonViewModel for a page, and the list observer merges the reply into mList, which the
 * adapter draws. onDelete shows the loading overlay and asks for a deletion; the delete observer
 * then drops the rows whose key id equals the returned string. When isJiesongyuan is false,
 * tapping a row opens M1SendSignActivity for a result, and this screen finishes after that result,
 * passing "workid" back on RESULT_OK.
 */
package com.zy.cdx.main1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zy.cdx.beans.common.RequestOnPublishBean;
import com.zy.cdx.main0.m1.activity.M1SendSignActivity;
import com.zy.cdx.main1.adapter.M1PublishOrderAdapter;
import com.zy.cdx.net.beans.common.OnPublishOrderListItem;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The refresh layout and each adapter row call back into this activity through the three
 * interfaces it implements.
 */
public class M1PublishOrderActivity extends BaseActivity2gener implements
        OnRefreshListener, OnLoadMoreListener , M1PublishOrderAdapter.onRecyclerViewListener{
    private ImageView back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout sys_loading;

    private MCommonViewModel commonViewModel;

    private M1PublishOrderAdapter m1PublishAdapter;
    /**
     * The same list object is handed to the adapter; the observers change it in place and then
     * call notifyDataSetChanged.
     */
    private List<OnPublishOrderListItem> mList = new ArrayList<>();
    /**
     * Page size for every request, and also the bound below which a reply counts as the last page.
     */
    private int pageSize = 10;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent.
     */
    private String CourierKeyId = "";

    /**
     * Picks the title, is passed to the adapter, and gates whether tapping a row opens the signing
     * screen.
     */
    private boolean isJiesongyuan = true;
    private TextView title_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m1_activity_publishorder);

        CourierKeyId = getIntent().getStringExtra("CourierKeyId");
        // Defaults to true when the caller does not set the extra.
        isJiesongyuan = getIntent().getBooleanExtra("isJiesongyuan",true);

        title_txt = findViewById(R.id.title_txt);
        if(isJiesongyuan){
            title_txt.setText("我的发布");
        } else {
            title_txt.setText("请选择接送员的发布");
        }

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

        //初始化数据
        mList.clear();

        // The activity passes itself as the row listener, so row taps reach onLookMessage and
        // onDelete.
        m1PublishAdapter = new M1PublishOrderAdapter(this,isJiesongyuan,mList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(m1PublishAdapter);

        // initViewModel must run first: initData calls commonViewModel, which is only assigned
        // there.
        initViewModel();
        initData();
    }

    private void initViewModel(){
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        // LOADING replies are ignored; any other reply hides the overlay, stops the refresh or
        // load-more animation, and then either toasts the error or merges the items.
        commonViewModel.getPublishOrderList().observe(this, new Observer<NetResource<RequestOnPublishBean>>() {
            @Override
            public void onChanged(NetResource<RequestOnPublishBean> requestOnPublishBeanNetResource) {
                System.out.println("当前返回结果"+requestOnPublishBeanNetResource.status);
                if(requestOnPublishBeanNetResource.status!= NetStatus.LOADING){

                    sys_loading.setVisibility(View.GONE);//请求结束就干掉loading

                    //判断是上啦刷新还是下拉加载，同时直接关闭refreshlayout，
                    if(requestOnPublishBeanNetResource.data.isFlushType()){
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if(requestOnPublishBeanNetResource.status==NetStatus.ERROR){
                        ToastUtils.show(""+requestOnPublishBeanNetResource.message);
                    } else{
                        if(requestOnPublishBeanNetResource.data!=null&&requestOnPublishBeanNetResource.data.getOnPublishOrderListItems()!=null){
                            List<OnPublishOrderListItem> onPublishOrderListItemList = requestOnPublishBeanNetResource.data.getOnPublishOrderListItems();

                            //不足一页说明没有更多数据了
                            if (onPublishOrderListItemList.size() < pageSize) {
                                // For example, 7 items with a pageSize of 10 marks the end, so
                                // further load-more is not offered; a full 10 leaves it on.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            //根据请求类型来判断是不是需要刷新列表
                            if(requestOnPublishBeanNetResource.data.isFlushType()){
                                // A refresh reply replaces the list; a load-more reply is appended
                                // to what is already shown.
                                mList.clear();
                            }

                            //添加
                            mList.addAll(onPublishOrderListItemList);
                            m1PublishAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // On success the reply data is the key id that was deleted, and it is matched against each
        // row.
        commonViewModel.getDeletePublishOrder().observe(this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> stringNetResource) {
                if(stringNetResource.status!= NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);//请求结束就干掉loading
                    if(stringNetResource.status==NetStatus.ERROR){
                        ToastUtils.show(stringNetResource.message);
                    } else{
                        //移除现有要删除的keyid
                        Iterator<OnPublishOrderListItem> it = mList.iterator();

                        // Removing through the iterator avoids a ConcurrentModificationException,
                        // and every row with a matching key is dropped, duplicates included.
                        while(it.hasNext()){//遍历
                            OnPublishOrderListItem x = it.next();

                            if(stringNetResource.data.equals(x.getKeyId())){
                                it.remove();//删除此指定元素
                            }
                        }
                        m1PublishAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initData(){
        sys_loading.setVisibility(View.VISIBLE);
        // The first argument is true for a first load or a refresh, and the page always starts at
        // 1.
        commonViewModel.pullPublishOrdersList(true,1,pageSize,CourierKeyId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullPublishOrdersList(  true,1,pageSize,CourierKeyId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more passes false and the page number that PageNum derives from the loaded item
        // count and pageSize.
        commonViewModel.pullPublishOrdersList(  false,getNowPageNum(),pageSize,CourierKeyId);
    }

    public int getNowPageNum(){
        return PageNum.getNowPageNum(mList,pageSize);
    }

    @Override
    public void onLookMessage(OnPublishOrderListItem onPublishOrderListItem) {

        // In "my publishing" mode tapping a row does nothing here.
        if(!isJiesongyuan){
            //选择接送员的发布时，打开签约页面并等待结果
            Intent i = new Intent(this, M1SendSignActivity.class);
            i.putExtra("workid",onPublishOrderListItem.getKeyId());
            // Request code 1 is the code onActivityResult checks for.
            startActivityForResult(i,1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This screen closes either way; only a RESULT_OK reply carrying data forwards its
        // "workid" to the caller.
        if(requestCode==1){
            if(resultCode==RESULT_OK&&data!=null){
                String wordid =data.getStringExtra("workid");
                System.out.println("当前worid="+wordid);
                Intent i = new Intent();
                i.putExtra("workid",wordid);
                setResult(RESULT_OK,i);
                finish();
            } else {
                finish();//一样直接关闭
            }
        }

    }

    @Override
    public void onDelete(OnPublishOrderListItem onPublishOrderListItem) {
        // The overlay stays until the delete observer receives a non-loading reply.
        sys_loading.setVisibility(View.VISIBLE);
        commonViewModel.pullDeletePublishOrders(onPublishOrderListItem.getKeyId());
    }
}
