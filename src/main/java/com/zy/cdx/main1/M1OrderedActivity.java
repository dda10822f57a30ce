/*
 * Lists ordered items fetched through MCommonViewModel.pullSignOrdered, once on create and again
 * on each pull-to-refresh. One observer handles every response: it hides the loading overlay, ends
 * the refresh, and either shows the error or replaces the list contents. The adapter calls back
 * into onLookMessage to open a chat with the chosen user.
 */
package com.zy.cdx.main1;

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
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main1.adapter.M1OrderedAdapter;
import com.zy.cdx.net.beans.common.OnOrderedListItemBean;
import com.zy.cdx.net.beans.common.OnOrdersedList;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class M1OrderedActivity extends BaseActivity2gener implements OnRefreshListener, M1OrderedAdapter.onRecyclerViewListener {
    private SmartRefreshLayout refreshLayout;
    private MCommonViewModel commonViewModel;
    private ImageView back;
    /**
     * The adapter holds this same list, so it is changed in place and then notified, never
     * reassigned.
     */
    private List<OnOrderedListItemBean> mList=new ArrayList<>();
    private RecyclerView recyclerView;
    private M1OrderedAdapter m1OrderedAdapter;
    private FrameLayout sys_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.main1_ordered_activity );
        refreshLayout = findViewById( R.id.m3_order_refreshLayout );
        refreshLayout.setOnRefreshListener(this);
        back = findViewById( R.id.back );
        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        } );
        recyclerView = findViewById( R.id.m3_order_recyclerView );
        sys_loading = findViewById( R.id.m3_loading );
        // Clears the list before the adapter is built, so the first load fills an empty list.
        mList.clear();
        m1OrderedAdapter = new M1OrderedAdapter(this,mList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 要用 androidx.RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(m1OrderedAdapter);

        initViewModel();
        initData();
    }

    private void initViewModel() {
        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MCommonViewModel.class);
        commonViewModel.getSignOrdered().observe(this, new Observer<NetResource<OnOrdersedList>>() {
            @Override
            public void onChanged(NetResource<OnOrdersedList> resource) {
                System.out.println("当前返回结果"+resource.status);
                // LOADING results are ignored, so the overlay stays visible until the first
                // finished response.
                if (resource.status != NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();//传入false表示刷新失败
                    // An ERROR shows its message; any other finished status updates the list, and
                    // a null data or item list keeps what is already shown.
                    if (resource.status == NetStatus.ERROR){
                        ToastUtils.show(""+resource.message);
                    }else{
                        if (resource.data!=null){
                            if (resource.data.getItems()!=null){
                                // Replaces the whole list; for example, 3 shown items and 5
                                // returned leave 5.
                                mList.clear();
                                mList.addAll(resource.data.getItems());
                                m1OrderedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        commonViewModel.pullSignOrdered();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the same request as the first load; the observer above ends the refresh animation.
        commonViewModel.pullSignOrdered();
    }

    @Override
    public void onLookMessage(String uid, String headImg) {
        System.out.println("当前的uid:"+uid);
        Intent intent = new Intent(M1OrderedActivity.this, M1ChatUiActivity.class);
        // The chat id is the uid with "jsb" in front, so uid "42" opens "jsb42".
        intent.putExtra("uid","jsb"+uid);//打开聊天
        startActivity(intent);
    }
}
