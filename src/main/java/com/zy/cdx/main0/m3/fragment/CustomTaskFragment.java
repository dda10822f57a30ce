/*
 * Shows the custom task list in a pull-to-refresh RecyclerView, backed by the same activity-scoped
 * MCommonViewModel as the common list but through its custom-list LiveData and pull method. Page-1
 * requests come from onResume, pull-to-refresh and successful deletes. The observer set up in
 * onViewCreated ends the loading state, replaces or extends mList, which the adapter holds
 * directly, and passes the status-0 rows in nowmList to an optional listener. Adapter callbacks
 * view a task in PublishTaskActivity or delete it after confirmation.
 */
package com.zy.cdx.main0.m3.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.common.RequestTaskListBean;
import com.zy.cdx.http.api.DeleteTaskApi;
import com.zy.cdx.http.model.HttpData;
import com.zy.cdx.main0.m3.activity.PublishTaskActivity;
import com.zy.cdx.main0.m3.adapter.CustomTaskAdapter;
import com.zy.cdx.net.beans.common.TaskListBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.viewmodel.common.MCommonViewModel;

import java.util.ArrayList;
import java.util.List;

public class CustomTaskFragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, CustomTaskAdapter.onRecyclerViewListener {

    private SmartRefreshLayout refreshLayout;//刷新
    private RecyclerView recyclerView;
    private FrameLayout sys_loading;
    /**
     * Same list object the adapter renders; it is only changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<TaskListBean> mList = new ArrayList<>();
    /**
     * Rebuilt from mList after each successful result and handed to the listener as this same
     * instance rather than a copy.
     */
    public List<TaskListBean> nowmList=new ArrayList<>();
    private CustomTaskAdapter customTaskAdapter;

    private MCommonViewModel commonViewModel;
    /**
     * Used both as the request page size and as the cut-off for detecting the final page.
     */
    private int pageSize =10;

    /**监听器*/
    private onRecyclerViewListener onRecyclerViewListener;

    /**
     * May stay unset; results then still refresh the list without reporting the status-0 tasks.
     */
    public void setOnRecyclerViewListener(CustomTaskFragment.onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_list_without_title, container, false);
        refreshLayout = mView.findViewById(R.id.m00_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        // Load-more is disabled and no load-more listener is set, so in the shown flows data comes
        // from page-1 requests.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = mView.findViewById(R.id.m00_recyclerView);
        sys_loading = mView.findViewById(R.id.m00_loading);

        // The fragment instance can outlive its view, so old rows are cleared before the new
        // adapter wraps this list.
        mList.clear();
        customTaskAdapter = new CustomTaskAdapter(getContext(), mList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(customTaskAdapter);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Obtained from the activity's store, so fragments in the same activity share one view
        // model; this one reads only the custom-task LiveData.
        commonViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MCommonViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        commonViewModel.getCustomTaskList().observe(getViewLifecycleOwner(), new Observer<NetResource<RequestTaskListBean>>() {
            @Override
            public void onChanged(NetResource<RequestTaskListBean> listNetResource) {
                System.out.println("当前返回结果" + listNetResource.status);
                // Skips LOADING; otherwise hides the spinner and finishes the refresh for flush
                // results or the load-more for appended ones.
                if (listNetResource.status!= NetStatus.LOADING){
                    sys_loading.setVisibility(View.GONE);
                    if (listNetResource.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (listNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + listNetResource.message);
                    }  else if (listNetResource.data != null && listNetResource.data.getOnGoingList() != null) {
                        List<TaskListBean> list = listNetResource.data.getOnGoingList();
                        // A page shorter than pageSize is taken as the last one; 3 rows against 10
                        // marks no more data.
                        if (list.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Flush results replace mList, while others extend it; 20 rows plus a
                        // 6-row page give 26.
                        if (listNetResource.data.isFlushType()) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        customTaskAdapter.notifyDataSetChanged();

                        //更新底部数量
                        nowmList.clear();
                        // Counts across every loaded row, so 15 rows with 4 at status 0 report 4
                        // to the listener.
                        for (int i=0;i<mList.size();i++){
                            if (mList.get(i).getStatus()==0){
                                //进行中的
                                nowmList.add(mList.get(i));
                            }
                        }
                        if (onRecyclerViewListener!=null){
                            onRecyclerViewListener.updateNoty(nowmList);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the spinner and reloads page 1, so changes made in PublishTaskActivity
        // appear on return.
        sys_loading.setVisibility(View.VISIBLE);
        initData();
    }

    private void initData(){
        // Depends on commonViewModel being assigned in onViewCreated, which runs before onResume.
        commonViewModel.pullCustomTaskList(true,1,pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullCustomTaskList(true,1,pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page PageNum computes from the current mList size and pageSize, appending
        // rather than flushing.
        commonViewModel.pullCustomTaskList(false, getNowPageNum(),pageSize);
    }

    @Override
    public void onLookMessage(int position,TaskListBean bean) {
        //查看任务
        Intent intent=new Intent(getContext(), PublishTaskActivity.class);
        // The task travels as Gson JSON under data, and task_type 1 tells PublishTaskActivity it
        // is a custom task.
        intent.putExtra("data",new Gson().toJson(bean));
        intent.putExtra("task_type",1);
        startActivity(intent);
    }

    @Override
    public void onDelete(int postion,TaskListBean bean) {
        //删除任务
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("提示");
        dialog.setMessage("您确定删除该任务吗？");
        // Only the confirm button leads to deleteTask; cancel has an empty handler.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteTask(bean);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }

    public int getNowPageNum(){
        return PageNum.getNowPageNum(mList,pageSize);
    }

    private void deleteTask(TaskListBean bean){
        // Deletes by the task's key id on the server and leaves mList untouched until the refetch.
        EasyHttp.delete(this).api(new DeleteTaskApi().setJobKeyId(bean.getKeyId())).request(new OnHttpListener<HttpData<DeleteTaskApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<DeleteTaskApi.Bean> result) {
                // On code 0 the custom list is refetched from page 1, replacing mList; the message
                // toast shows for any code.
                if (result.getCode()==0){
                    commonViewModel.pullCustomTaskList(true,1,pageSize);
                }
                ToastUtils.show(result.getMessage());
            }

            @Override
            public void onFail(Exception e) {
                // Failures surface only as a toast of the exception message.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**监听器*/
    public interface onRecyclerViewListener{
        /**
         * Called with the status-0 tasks whenever a successful custom-list result arrives.
         */
        void updateNoty(List<TaskListBean> nowList);
    }
}
