/*
 * Lists the user's reservation entries page by page through the activity-scoped M0ViewModel and
 * drives a booking flow from them. Tapping an entry stores that courier's details and opens
 * M0FindOrderDialog. The dialog's callbacks pick start and end addresses through M3AddressActivity
 * results, with request codes 1 and 2, and pick a time with CardDatePickerDialog. Once both
 * addresses are set, an estimate is fetched into the dialog. Confirming submits a reservation with
 * source 2. Its observer then creates the order, and a successful order sends a custom chat
 * message through the Hyphenate EMClient to the stored courier.
 */
package com.zy.cdx.main0.m0.fragment;

import android.app.Activity;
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
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.date_time_picker.StringUtils;
import com.zy.cdx.date_time_picker.dialog.CardDatePickerDialog;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.M0FindOrderDialog;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m0.adapter.Main002Adapter;
import com.zy.cdx.main0.m0.bean.Main002Bean;
import com.zy.cdx.main0.m0.bean.Main002RefreshContentBean;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.net.beans.common.YuguBeans;
import com.zy.cdx.net.beans.main0.m0.M0SignListItemBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.main0.M0ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：M0我的状态跟随
 */
public class Main002Fragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, Main002Adapter.onRecyclerViewListener, M0FindOrderDialog.onDialogListener {

    //recyclerView容器适配器
    private Main002Adapter main002Adapter;

    //内容数据
    private List<M0SignListItemBean> mList = new ArrayList<>();
    /**
     * Set by onLookMessage; getYuguPrice reads its courier key id, so an estimate is only
     * requested after an entry was tapped.
     */
    private M0SignListItemBean tempBean;

    private M0ViewModel m0ViewModel;

    //无缝刷新刷新样式
    private SmartRefreshLayout refreshLayout;

    //recyclerView
    private RecyclerView recyclerView;

    /**
     * Created on the first tap and reused afterwards; the estimate observer writes prices into it
     * only while it exists.
     */
    private M0FindOrderDialog dialog;

    //每页数量
    private int pageSize = 10;
    //家长id
    private String patriarchKeyId = "";

    //加载动画
    private FrameLayout sys_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_m0_fragment_main02, container, false);
        refreshLayout = inflate.findViewById(R.id.m02_refreshLayout);
        // 使用ClassicsHeader，即经典下拉刷新头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // 使用ClassicsFooter，即经典上拉加载底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView = inflate.findViewById(R.id.m02_recyclerView);
        sys_loading = inflate.findViewById(R.id.m02_loading);

        // mList is a field that outlives the view, so it is emptied before a rebuilt view gets its
        // new adapter.
        mList.clear();
        main002Adapter = new Main002Adapter(getContext(), mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(main002Adapter);

        // Without stored user info, patriarchKeyId and the sender attributes keep their empty
        // defaults.
        AppUserInfo userBean = SpUserUtils.getUserInfo(getContext());
        if (userBean != null) {
            patriarchKeyId = userBean.getUid();
        }

        // Created once and kept across rebuilt views; only the estimate observer shows and
        // dismisses it.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }

        if (userBean != null) {
            myUidNickName = userBean.getUname();
            myUidHeadIcon = userBean.getUavapor();
            myUidRealName = userBean.getIdcardName();
        }
        return inflate;
    }


    //发送预约消息
    private void sendHuanxinHead0Sign() {
        // 创建消息
        EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);


        // The custom event name is "make_an_appointment"; the params map is attached empty.
        EMCustomMessageBody customMessageBody = new EMCustomMessageBody("make_an_appointment");
        //用map存放具体的参数数据
        Map<String, String> params = new HashMap<String, String>();
        customMessageBody.setParams(params);
        emMessage.addBody(customMessageBody);

        // 设置接收方的账号
        emMessage.setTo("jsb" + toUid);

        //华为推送角标设置
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //华为处理
        emMessage.setAttribute("em_apns_ext", jsonObject);

        // sendHuanxinMessage adds the sender and recipient profile attributes, sets the chat type,
        // and hands the message to the SDK.
        sendHuanxinMessage(emMessage);
    }



    /**
     * Filled from the stored user info in onCreateView and sent as the send_* attributes.
     */
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";

    /**
     * 发送消息
     *
     * @param emMessage
     */
    public void sendHuanxinMessage(EMMessage emMessage) {
        emMessage.setChatType(EMMessage.ChatType.Chat);
        //扩展信息
        emMessage.setAttribute("send_name", myUidNickName);
        emMessage.setAttribute("send_headImg", myUidHeadIcon);
        emMessage.setAttribute("send_realname", myUidRealName);
        // The rec_* values come from the entry most recently tapped in onLookMessage.
        emMessage.setAttribute("rec_name", toUidNickName);
        emMessage.setAttribute("rec_headImg", toUidHeadIcon);
        emMessage.setAttribute("rec_realname", toUidRealName);

        //华为推送角标设置
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //华为处理
        emMessage.setAttribute("em_apns_ext", jsonObject);
        // The message goes to the chat manager of the SDK singleton; no send callback is attached
        // here.
        EMClient.getInstance().chatManager().sendMessage(emMessage);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered once per fragment instance; a rebuilt view keeps using them.
        boolean firstView = m0ViewModel == null;
        m0ViewModel = new ViewModelProvider(
                requireActivity()
                , new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()))
                .get(M0ViewModel.class);

        //预约 列表
        if (firstView) {
        // These observers use the fragment itself as owner, which outlives its view. Registering
        // them again on each new view would stack duplicate observers, so they are only added
        // while firstView is true.
        m0ViewModel.getMySignList().observe(this, new Observer<NetResource<Main002RefreshContentBean>>() {
            @Override
            public void onChanged(NetResource<Main002RefreshContentBean> resource) {
                if (resource.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);

                    // A flush result stops the pull-down header; any other result stops the
                    // pull-up footer.
                    if (resource.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        if (resource.data == null || resource.data.getListItemBeans() == null) return;
                        List<M0SignListItemBean> listItemBeans = resource.data.getListItemBeans();
                        // With pageSize 10, a page of 4 entries marks the footer as having no more
                        // data.
                        if (listItemBeans.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (resource.data.isFlushType()) {
                            mList.clear();
                        }
                        mList.addAll(listItemBeans);
                        main002Adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        //预约提交结果
        m0ViewModel.getSubscribe2().observe(this, new Observer<NetResource<Main002Bean>>() {
            // On ERROR the overlay is hidden and the message is shown as a toast.
            @Override
            public void onChanged(NetResource<Main002Bean> resource) {

                if (resource.status == NetStatus.LOADING) {
                } else {
                    if (resource.status == NetStatus.ERROR) {
                        sys_loading.setVisibility(View.GONE);
                        ToastUtils.show("" + resource.message);
                    } else {
                        System.out.println("收到回调，开始请求a" + resource.data.getSource());
                        // Source 2, the value onEnter sends, chains straight into order creation
                        // with the returned reservation and courier ids, and the overlay stays
                        // visible until that order result. Any other source hides the overlay now.
                        if (resource.data.getSource() == 2) {
                            //单独生成订单
                            m0ViewModel.pullOrdersCreate2(resource.data.getReservationKeyId(), resource.data.getCourierKeyId(), "");
                        } else {
                            sys_loading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Order-creation result: any final status hides the overlay, and success additionally
        // toasts and sends the appointment chat message to toUid.
        m0ViewModel.getOrdersCreatee2().observe(this, new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> resource) {
                if (resource.status == NetStatus.LOADING) {
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        ToastUtils.show("预约成功");
                        sendHuanxinHead0Sign();
                    }
                }
            }
        });


        // Estimate result: LOADING shows the loading dialog only if it is not already showing, and
        // any final status dismisses it. Success writes the price into the booking dialog.
        m0ViewModel.getBaojia().observe(this, new Observer<NetResource<YuguBeans>>() {
            @Override
            public void onChanged(NetResource<YuguBeans> resource) {
                if (resource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        if (dialog != null) {
                            dialog.setYuguPrice(resource.data.getPrice());
                        }
                    }
                }

            }
        });


        }

        // Runs on every view creation, while the observers above are registered only for the first
        // view.
        initData();
    }

    private void initData() {
        //预约 列表
        m0ViewModel.pullMySignList(true, 1, pageSize, patriarchKeyId);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        m0ViewModel.pullMySignList(true, 1, pageSize, patriarchKeyId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number comes from PageNum using how many entries mList already holds.
        m0ViewModel.pullMySignList(false, getNowPageNum(), pageSize, patriarchKeyId);
    }

    public int getNowPageNum() {
        return PageNum.getNowPageNum(mList, pageSize);
    }

    /**
     * Filled in onLookMessage and read later when the appointment message is built and sent.
     */
    private String toUid, toUidNickName = "", toUidHeadIcon = "", toUidRealName = "";

    /**
     * Main002Adapter回调 打开预约弹窗
     *
     * @param bean
     */
    @Override
    public void onLookMessage(int position, M0SignListItemBean bean) {
        // The entry's courier details are stored before the dialog opens, so later dialog
        // callbacks and the chat message refer to this entry.
        tempBean = bean;
        toUid = bean.getCourierKeyId();
        toUidHeadIcon = bean.getHeadImage();
        toUidNickName = bean.getNickName();
        toUidRealName = bean.getTrueName();

        if (dialog == null) {
            dialog = new M0FindOrderDialog(getContext(), this);
        }
        // The courier id is set and the dialog shown only when it is not already visible, so a
        // second tap while it is open changes the stored fields but not the dialog.
        if (!dialog.isShowing()) {
            dialog.setJiesongyunId(bean.getCourierKeyId());
            dialog.show();
        }
    }

    /**
     * Main002Adapter回调 切换到搜索页
     */
    @Override
    public void onsearch() {
        //搜索
        MainActivity0 mainActivity = ((MainActivity0) getActivity());
        // This list switches to tab 3.
        mainActivity.setSelectTab(3);
    }


    /**
     * The chosen start and end addresses; getYuguPrice waits until both are non-null.
     */
    private M3AddressListItemBean beanStart = null;
    private M3AddressListItemBean beanEnd = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + requestCode);

        // Request codes 1 and 2 match onStartAddress and onEndAddress. Only RESULT_OK with
        // non-null data is used, and the "bean" extra is cast to M3AddressListItemBean.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                M3AddressListItemBean bean = (M3AddressListItemBean) data.getSerializableExtra("bean");
                beanStart = bean;
                if (dialog != null) {
                    dialog.setStartAddressText(bean);
                    // It does nothing until the other address has also been chosen.
                    getYuguPrice();
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                M3AddressListItemBean bean = (M3AddressListItemBean) data.getSerializableExtra("bean");
                beanEnd = bean;
                if (dialog != null) {
                    dialog.setEndAddressText(bean);
                    getYuguPrice();
                }
            }
        }
    }

    //获取预估价格
    public void getYuguPrice() {
        if (beanStart != null && beanEnd != null) {
            // Sends both address key ids and the courier id of the tapped entry.
            m0ViewModel.pullBaojia(beanStart.getKeyId(), beanEnd.getKeyId(), tempBean.getCourierKeyId());
        }
    }


    @Override
    public void onStartAddress() {
        Intent welcomeIntent = new Intent(getActivity(), M3AddressActivity.class);
        // Both address launches pass type 1, so only the request code tells start from end.
        welcomeIntent.putExtra("type", 1);
        startActivityForResult(welcomeIntent, 1);
    }

    /**
     * M0FindOrderDialog回调，结束地址选择
     */
    @Override
    public void onEndAddress() {
        Intent welcomeIntent = new Intent(getActivity(), M3AddressActivity.class);
        welcomeIntent.putExtra("type", 1);
        startActivityForResult(welcomeIntent, 2);
    }

    /**
     * M0FindOrderDialog回调，时间选择
     */
    @Override
    public void onStartDate() {
        // Five display-type values are passed to the picker as they are.
        List<Integer> displayType = new ArrayList<>();
        displayType.add(0);
        displayType.add(1);
        displayType.add(2);
        displayType.add(3);
        displayType.add(4);
        new CardDatePickerDialog.Builder(getContext())
                .setTitle("预约接送时间")
                .setDisplayType(displayType)
                .setOnChoose("确定", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long millisecond) {

                        // Milliseconds are turned into whole seconds by integer division, e.g.
                        // 90,500 ms becomes "90".
                        String timeDate = millisecond / 1000 + "";
                        String timeString = StringUtils.INSTANCE.conversionTime(millisecond, "yyyy-MM-dd HH:mm");
                        String week = StringUtils.INSTANCE.getWeek(millisecond);
                        System.out.println("当前时间戳：" + millisecond + timeString + " " + week);
                        if (dialog != null) {
                            // The label is the formatted time plus the weekday; the seconds string
                            // is what the dialog later passes back as startDate.
                            dialog.setStartDateText(timeString + " " + week, timeDate);
                        }

                        return null;
                    }
                })
                .build()
                .show();
    }


    /**
     * M0FindOrderDialog回调，确认信息，开始请求
     *
     * @param startDate      开始时间的时间戳 秒级
     * @param startAddressId 开始地址ID
     * @param endAddressId   结束地址ID
     * @param jssyId         接送员ID
     */
    @Override
    public void onEnter(String startDate, String startAddressId, String endAddressId, String jssyId) {
        // The overlay is hidden again by a subscribe error, by a non-2 source, or by the
        // order-creation result.
        sys_loading.setVisibility(View.VISIBLE);
        //开始请求预约
        m0ViewModel.pullSubscribe2(startDate, startAddressId, endAddressId, jssyId, 2);

    }

    /**
     * Declared here but created in onCreateView and used only by the estimate observer.
     */
    private BaseLoadingDialog LoadingDialog;

}
