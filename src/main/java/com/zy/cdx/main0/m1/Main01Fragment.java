package com.zy.cdx.main0.m1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMUserInfo;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.UserInfoById;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main0.m1.adapter.Main1Adapter;
import com.zy.cdx.net.model.NetResult;
import com.zy.cdx.net.service.common.MainCommonContentService;
import com.zy.cdx.net.util.RetrofitClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Conversation list: shows one-to-one chats from the IM SDK, keeps the host's unread badge in
 * step, and opens a chat on click.
 */
public class Main01Fragment extends BaseFragment0 implements OnRefreshListener,Main1Adapter.onRecyclerViewListener{

    /**
     * Request code for the chat screen. onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    protected static final int chatReturn = 102;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<EMConversation> mList = new ArrayList<>();
    private Main1Adapter main1Adapter;
    private TextView mm1_connect_status;
    private FrameLayout sys_loading;

    /**
     * postValue hands the value to the main thread, so the three notify methods can be called from
     * any thread. Several posts made before it runs arrive as one dispatch.
     */
    private MutableLiveData<String> mainNotyConnected = new MutableLiveData<>();
    private MutableLiveData<String> mainNotyMessage = new MutableLiveData<>();

    /**
     * "-1" is the sentinel for "connected" and hides the status bar. Any other string is shown as
     * the disconnect text.
     */
    public void OnConnected(){
        System.out.println("有新消息 ，刷新 当前列表通知0");
        mainNotyConnected.postValue("-1");
    }
    /**
     * msg must not be null, because the observer calls s.equals on it. A msg of "-1" would read as
     * connected.
     */
    public void OnDisconnected(String msg){
        System.out.println("有新消息 ，刷新 当前列表通知1");
        mainNotyConnected.postValue(msg);
    }
    /**
     * The posted value is ignored. Only the change itself matters, and it triggers a reload.
     */
    public void onMessageFlush(){
        System.out.println("有新消息 ，刷新 当前列表通知");
        mainNotyMessage.postValue("");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.main_m1_main1_fragment,container,false);

        refreshLayout = rootView.findViewById(R.id.m1_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);

        mm1_connect_status = rootView.findViewById(R.id.mm1_connect_status);
        recyclerView = rootView.findViewById(R.id.m1_recyclerView);
        sys_loading = rootView.findViewById(R.id.m1_loading);
        // mList outlives a recreated view, so it is emptied here. The adapter holds this same
        // instance, so getData must change it in place, never replace it.
        mList.clear();

        main1Adapter = new Main1Adapter(getActivity(),mList,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(main1Adapter);

        getData();

        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        System.out.println("有新消息 ，刷新 当前列表通知3:");
        // These observers deliver only while the fragment is at least started. Posts made while it
        // is stopped arrive on return, latest value only.
        mainNotyConnected.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                System.out.println("有新消息 ，刷新 当前列表通知2:"+s);
                if(s.equals("-1")){
                    mm1_connect_status.setVisibility(View.GONE);
                }else{
                    mm1_connect_status.setVisibility(View.VISIBLE);
                    mm1_connect_status.setText(s);
                }
            }
        });
        mainNotyMessage.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                System.out.println("有新消息 ，刷新 当前列表");
                getData();
            }
        });
    }

    /**
     * The adapter's map is emptied before the reload.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        if(main1Adapter!=null){
            main1Adapter.clearMap();
        }
        getData();
    }

    /**
     * Rebuilds the list from the SDK's stored conversations. When not logged in, nothing happens:
     * the loading view stays up and a pull-to-refresh is never finished.
     */
    private void getData() {
        if (EMClient.getInstance().isLoggedInBefore()){
            sys_loading.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            mList.clear();

            //获取所有会话
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
            int unreadNum = 0;
            if(conversations!=null){
                for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                    EMConversation conv = entry.getValue();
                    System.out.println("当前会话Key = " + entry.getKey() +
                            ", Value = " + entry.getValue().conversationId()+"  "+entry.getValue().toString());
                    // Only one-to-one chats are kept and counted. For chats with 3 and 2 unread
                    // plus a group with 5 unread, the badge shows 5.
                    if (conv.getType() == EMConversation.EMConversationType.Chat) {
                        mList.add(entry.getValue());
                        unreadNum = unreadNum+entry.getValue().getUnreadMsgCount();
                    }
                }
            }
            main1Adapter.notifyDataSetChanged();

            setMainUnread(unreadNum);
        }
    }

    /**
     * The host must be a MainActivity0, or the cast throws ClassCastException.
     */
    protected void setMainUnread(int unreadNum) {
        ((MainActivity0) getActivity()).setUnread(unreadNum);
    }


    @Override
    public void onLookClickMessage(String key0) {
        // Marking as read comes before getData so the badge total already leaves out this
        // conversation. Assumes the conversation exists for key0.
        EMClient.getInstance().chatManager().getConversation(key0).markAllMessagesAsRead();
        getData();
        startChatUi(key0);
    }
    public void startChatUi(String toChatUsername){
        Intent intent = new Intent(getContext(), M1ChatUiActivity.class);
        intent.putExtra("uid", toChatUsername);
        startActivityForResult(intent,chatReturn);
    }
    @Override
    public void onLookDeleteMessage(String key2) {
        EMClient.getInstance().chatManager().deleteConversation(key2,false);

        getData();
    }

    @Override
    public void gengxinTouxiang(String key1) {

        getToUidUser(key1);
    }
    /**
     * Conversation ids carry a three-character prefix, the "jsb" added when sending. For example,
     * "jsb123" becomes user key "123". Keys shorter than 3 characters throw.
     */
    private void getToUidUser(String key1) {
        Map<String, Object> submitValue = new LinkedHashMap<>();
        submitValue.put("UserKeyId", key1.substring(3));
        new Retrofit.Builder()
                .baseUrl("https://api.app.example")
                .client(RetrofitClient.getOkHttpClientHaveBearerheader(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MainCommonContentService.class)
                .getUserinfoByid2(submitValue)
                .enqueue(new Callback<NetResult<UserInfoById>>(){
                    @Override
                    public void onResponse(Call<NetResult<UserInfoById>> call, Response<NetResult<UserInfoById>> response) {
                        if(response.isSuccessful()) {
                            // Success needs code 0 and a data body. The real name is stored in the
                            // signature field.
                            if (response.body().getCode() == 0 && response.body().getData() != null) {
                                System.out.println("当前获取信息成功");
                                UserInfoById userInfoById = response.body().getData();
                                EMUserInfo infor = new EMUserInfo();
                                infor.setNickName(userInfoById.getNickName());
                                infor.setAvatarUrl(userInfoById.getHeadImage());
                                infor.setSignature(userInfoById.getTrueName());

                                if(main1Adapter!=null){
                                    main1Adapter.updateMap(key1,infor);
                                    main1Adapter.notifyDataSetChanged();
                                }
                            } else if (response.body().getCode() == -1 && response.body().getMessage() != null && response.body().getMessage().equals("用户不存在")) {

                                EMUserInfo infor = new EMUserInfo();
                                infor.setNickName("用户不存在");
                                infor.setAvatarUrl("获取错误");
                                infor.setSignature("用户不存在");

                                if(main1Adapter!=null){
                                    main1Adapter.updateMap(key1,infor);
                                    main1Adapter.notifyDataSetChanged();
                                }
                            }
                            else {
                                // Any other code shows the server message, or the literal "null",
                                // as both name and signature.
                                String errTxt = null;
                                if (response.body().getMessage() != null) {
                                    errTxt = response.body().getMessage();
                                } else {
                                    errTxt = "null";
                                }
                                EMUserInfo infor = new EMUserInfo();
                                infor.setNickName(errTxt);
                                infor.setAvatarUrl("获取错误");
                                infor.setSignature(errTxt);

                                if(main1Adapter!=null){
                                    main1Adapter.updateMap(key1,infor);
                                    main1Adapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            // On an HTTP error only the key-only updateMap runs. No
                            // notifyDataSetChanged is issued here.
                            if(main1Adapter!=null){
                                main1Adapter.updateMap(key1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NetResult<UserInfoById>> call, Throwable t) {
                        if(main1Adapter!=null){
                            main1Adapter.updateMap(key1);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:"+data+"    "+requestCode);
        if (requestCode == chatReturn && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}
