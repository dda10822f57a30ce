/*
 * Shows a paged list of system messages and opens a detail screen for the tapped one. The "type"
 * extra chooses the role: 0 for one side and any other value for the other, and it is passed to
 * the adapter and drives the routing in onLookClick. Refresh, load-more and the first load call
 * pullGetSysmList, and the observer merges replies into mList just as in the published-order list.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, and a
 * SystemMessageNoty reloads page 1 while shown. Message types 3, 4, 5 and 6 each open their own
 * screen with extras taken from the message; other types do nothing.
 */
package com.zy.cdx.main1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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
import com.zy.cdx.beans.common.RequestSystemMessageBean;
import com.zy.cdx.eventbus.SystemMessageNoty;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m1.activity.ApplyCustomTaskDetailActivity;
import com.zy.cdx.main0.m1.activity.M1CheckInterviewActivity;
import com.zy.cdx.main0.m1.activity.M1CheckSignActivity;
import com.zy.cdx.main1.adapter.M1SysMessageAdapter;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.net.beans.common.SystemMessageListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives refresh and load-more from the layout, and row taps from the adapter through
 * onLookClick.
 */
public class M1SystemMessageActivity extends BaseActivity2gener implements
        OnRefreshListener, OnLoadMoreListener,M1SysMessageAdapter.onRecyclerViewListener{
    private ImageView back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout sys_loading;

    private MCommonViewModel commonViewModel;

    private M1SysMessageAdapter sysMessageAdapter;
    /**
     * Shared with the adapter and mutated in place by the observer.
     */
    private List<SystemMessageListItemBean> mList = new ArrayList<>();
    /**
     * Used both as the request size and as the bound that detects the last page.
     */
    private int pageSize = 10;
    /**
     * Role selector read once in onCreate; 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1_system_message_activity);

        // Read before the adapter is built, because the adapter receives it in its constructor.
        type = getIntent().getIntExtra("type",0);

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

        sysMessageAdapter = new M1SysMessageAdapter(this,type,mList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(sysMessageAdapter);

        // The view model and views must exist before registering, because onGetMessage uses both;
        // registering last keeps events from arriving earlier.
        initViewModel();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initViewModel(){
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        // Replies still loading are skipped; any other reply hides the overlay and ends whichever
        // animation matches its flush flag.
        commonViewModel.getSysmList().observe(this, new Observer<NetResource<RequestSystemMessageBean>>() {
            @Override
            public void onChanged(NetResource<RequestSystemMessageBean> requestOnPublishBeanNetResource) {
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
                        if(requestOnPublishBeanNetResource.data!=null&&requestOnPublishBeanNetResource.data.getSysList()!=null){
                            List<SystemMessageListItemBean> sysList = requestOnPublishBeanNetResource.data.getSysList();

                            //不足一页说明没有更多数据了
                            if (sysList.size() < pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            //根据请求类型来判断是不是需要刷新列表
                            if(requestOnPublishBeanNetResource.data.isFlushType()){
                                mList.clear();
                            }

                            //添加
                            mList.addAll(sysList);
                            sysMessageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void initData(){
        // Page 1 with the flush flag set, the same request that onRefresh sends.
        commonViewModel.pullGetSysmList(true,1,pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullGetSysmList(  true,1,pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number comes from PageNum, based on how many messages are loaded and pageSize.
        commonViewModel.pullGetSysmList(  false,getNowPageNum(),pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SystemMessageNoty systemMessageNoty) {
        System.out.println("收到post消息，识别请求"+systemMessageNoty.type);

        // Reloads page 1 as a refresh and shows the overlay until the observer hides it; the
        // event's type is only printed.
        if(sys_loading!=null&&commonViewModel!=null){
            sys_loading.setVisibility(View.VISIBLE);
            commonViewModel.pullGetSysmList(true,1,pageSize);
        }
    }

    /**
     * Used by onLoadMore to pick the next page to request.
     */
    public int getNowPageNum(){
        return PageNum.getNowPageNum(mList,pageSize);
    }


    @Override
    public void onLookClick(SystemMessageListItemBean systemMessageListItemBean) {

        // Dispatches on messageType (3 interview, 4 sign-in, 5 order start, 6 custom task); each
        // branch then splits on the role in type.
        if(systemMessageListItemBean.getMessageType()==3){
            //面试

            if(type==0){//如果是接送员拿到了
                //接送员
                Intent i = new Intent(this, M1CheckInterviewActivity.class);
                // For role 0, toUid is the courier key id and the name, icon and true-name extras
                // come from the courier fields.
                i.putExtra("type",type);
                i.putExtra("interviewId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getCourierKeyId());

                i.putExtra("toUidName",systemMessageListItemBean.getCourierNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getCourierHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getCourierTrueName());
                startActivity(i);
            } else {
                // For other roles toUid is still the courier key id; only the name, icon and
                // true-name extras switch to the patriarch fields.
                Intent i = new Intent(this, M1CheckInterviewActivity.class);
                i.putExtra("type",type);
                i.putExtra("interviewId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getCourierKeyId());
                i.putExtra("toUidName",systemMessageListItemBean.getPatriarchNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getPatriarchHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getPatriarchTrueName());
                startActivity(i);
            }
        } else if(systemMessageListItemBean.getMessageType()==4){
            //工作签到通知
            if(type==0){//如果是接送员拿到了
                // For role 0, toUid is the patriarch key id while the display extras come from the
                // courier fields; the message's dateKeyId is sent as "signId".
                Intent i = new Intent(this, M1CheckSignActivity.class);
                i.putExtra("type",type);
                i.putExtra("signId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getPatriarchKeyId());//记录家长的唯一id
                i.putExtra("toUidName",systemMessageListItemBean.getCourierNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getCourierHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getCourierTrueName());
                startActivity(i);
            } else {
                // For example, type 1 with messageType 4 opens M1CheckSignActivity with signId set
                // to dateKeyId, toUid set to the patriarch key id, and the patriarch's name, icon
                // and true name.
                Intent i = new Intent(this, M1CheckSignActivity.class);
                i.putExtra("type",type);
                i.putExtra("signId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getPatriarchKeyId());//记录家长的唯一id
                i.putExtra("toUidName",systemMessageListItemBean.getPatriarchNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getPatriarchHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getPatriarchTrueName());
                startActivity(i);
            }
        } else if(systemMessageListItemBean.getMessageType()==5){
            //订单开始的服务消息
            if(systemMessageListItemBean.getDateKeyId()==null||systemMessageListItemBean.getDateKeyId().equals("")){
                // A null or empty dateKeyId means there is no order to open, so only a toast is
                // shown.
                ToastUtils.show("预约后，生成订单失败了，请重新预约");
            } else if(type==0){
                //如果开始了定定会被通知，直接跳转就好
                Intent i = new Intent(this, M00OrderIngActivity.class);
                // Role 0 opens the order with the courier key id as toUid.
                i.putExtra("orderid",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getCourierKeyId());
                startActivity(i);
            } else {//家长端
                // Any other role opens a different order screen, with the patriarch key id as
                // toUid.
                Intent i = new Intent(this, M10OrderIngActivity.class);
                i.putExtra("toUid",systemMessageListItemBean.getPatriarchKeyId());
                i.putExtra("orderid",systemMessageListItemBean.getDateKeyId());
                startActivity(i);
            }

        } else if(systemMessageListItemBean.getMessageType()==6){
            // For role 0 the custom-task detail gets dateKeyId as "interviewId" and the courier's
            // key id, name, icon and true name.
            if(type == 0){
                Intent i = new Intent(this, ApplyCustomTaskDetailActivity.class);
                i.putExtra("type",type);
                i.putExtra("interviewId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getCourierKeyId());
                i.putExtra("toUidName",systemMessageListItemBean.getCourierNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getCourierHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getCourierTrueName());
                startActivity(i);
            } else {
                // For other roles every person extra, toUid included, comes from the patriarch
                // fields, unlike type 3, where toUid stays the courier key id.
                Intent i = new Intent(this, ApplyCustomTaskDetailActivity.class);
                i.putExtra("type",type);
                i.putExtra("interviewId",systemMessageListItemBean.getDateKeyId());
                i.putExtra("toUid",systemMessageListItemBean.getPatriarchKeyId());//记录家长的唯一id
                i.putExtra("toUidName",systemMessageListItemBean.getPatriarchNickName());
                i.putExtra("toUidIcon",systemMessageListItemBean.getPatriarchHeadImage());
                i.putExtra("toUidTrue",systemMessageListItemBean.getPatriarchTrueName());
                startActivity(i);
            }

        }

    }
}
