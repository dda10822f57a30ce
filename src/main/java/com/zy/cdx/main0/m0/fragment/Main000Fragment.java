/*
 * Shows the user's ongoing orders in a pull-to-refresh list and lets the user rebook from them.
 * Each resume, EventBus order-change event or pull-down requests page 1 through the
 * activity-scoped MCommonViewModel. The list observer merges the reply into mList, which the
 * adapter displays, and reports the status-1 orders to an optional listener. Choosing rebook on an
 * item fills M0FindOrderDialog with that item's courier and addresses and requests an estimated
 * price, which is requested again whenever an address picker returns. Confirming the dialog sends
 * a subscribe request; if its result shows no order was placed, a create-order request follows,
 * and only that request's success sends a custom chat message to the courier.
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
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.date_time_picker.StringUtils;
import com.zy.cdx.date_time_picker.dialog.CardDatePickerDialog;
import com.zy.cdx.dialog.BaseLoadingDialog;
import com.zy.cdx.dialog.M0FindOrderDialog;
import com.zy.cdx.eventbus.JiazhangdingdanGaibian;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m0.adapter.Main000Adapter;
import com.zy.cdx.main0.m0.bean.Main002Bean;
import com.zy.cdx.main0.m3.activity.AudioListActivity;
import com.zy.cdx.main0.m3.activity.M3AddressActivity;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.beans.common.YuguBeans;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.viewmodel.main0.M0ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Main000Fragment extends BaseFragment0 implements OnRefreshListener, OnLoadMoreListener, Main000Adapter.onRecyclerViewListener, M0FindOrderDialog.onDialogListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout sys_loading;
    /**
     * Backing list shared by reference with main000Adapter. It is changed in place and followed by
     * notifyDataSetChanged, so reassigning it would detach the adapter.
     */
    private List<OnGoingListItemBean> mList = new ArrayList<>();
    /**
     * Rebuilt after each successful load as the orders in mList whose status equals 1, then handed
     * to onRecyclerViewListener.
     */
    private List<OnGoingListItemBean> nowCountList = new ArrayList<>();
    private Main000Adapter main000Adapter;
    /**
     * Page size for every list request and the threshold for detecting the last page: a reply
     * shorter than this ends load-more.
     */
    private int pageSize = 10;

    private M0ViewModel m0ViewModel;
    //toUserId
    private String toUid;
    /**
     * Recipient profile fields, filled from the chosen item in onAgain and copied into every
     * outgoing chat message. They hold empty strings until then.
     */
    private String toUidNickName = "";
    private String toUidHeadIcon = "";
    private String toUidRealName = "";
    /**
     * Sender profile fields, read from the stored user info in onCreateView. They stay empty if no
     * user info is stored.
     */
    private String myUidNickName = "";
    private String myUidHeadIcon = "";
    private String myUidRealName = "";

    private MCommonViewModel commonViewModel;

    /**
     * Item most recently chosen for rebooking; getYuguPrice reads its courier key.
     */
    private OnGoingListItemBean tempBean;
    /**
     * Created on the first rebook and reused afterwards. The price observer and the address and
     * date callbacks update it only when it exists.
     */
    private M0FindOrderDialog dialog;

    /**
     * Start and end addresses for the price estimate. They are set from the chosen item in onAgain
     * and replaced by picker results in onActivityResult.
     */
    private M3AddressListItemBean beanStart = null;
    private M3AddressListItemBean beanEnd = null;

    /**
     * 环信通知他，有人想给他发信号了
     */
    private void sendHuanxinHead0Sign() {
        // Builds a custom-type message carrying the action name and an empty parameter map,
        // addressed to the chat account formed by prefixing jsb to the courier key in toUid.
        // sendHuanxinMessage then adds the shared attributes and sends it. This is called only
        // after a create-order request succeeds.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        String action = "make_an_appointment";//定义即时通讯，用来标识行为的动作名称
        EMCustomMessageBody body = new EMCustomMessageBody(action);
        Map<String, String> params = new HashMap<String, String>();
        body.setParams(params);
        message.addBody(body);//添加消息体
        message.setTo("jsb" + toUid);//设置接收人

        JSONObject json = new JSONObject();
        try {
            json.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", json);
        sendHuanxinMessage(message);
    }

    /**
     * Marks the message as a one-to-one chat and attaches sender and receiver names, head images
     * and real names from the profile fields. It then sets the push extension attribute and sends
     * the message through the chat SDK's chat manager. The receiver values are whatever onAgain
     * last stored.
     */
    public void sendHuanxinMessage(EMMessage message) {
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("send_name", myUidNickName);
        message.setAttribute("send_headImg", myUidHeadIcon);
        message.setAttribute("send_realname", myUidRealName);
        message.setAttribute("rec_name", toUidNickName);
        message.setAttribute("rec_headImg", toUidHeadIcon);
        message.setAttribute("rec_realname", toUidRealName);

        JSONObject json = new JSONObject();
        try {
            json.put("em_huawei_push_badge_class", "com.zy.cdx.SplashActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.setAttribute("em_apns_ext", json);
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * Optional receiver of the status-1 order list; when it is null, list updates still render but
     * nothing is reported.
     */
    private onRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(Main000Fragment.onRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Progress dialog shown only while a price estimate is loading.
     */
    private BaseLoadingDialog LoadingDialog;

    /**
     * Inflates the layout, sets up the refresh layout for pull-down only, binds the adapter to
     * mList, and loads the user's own profile for outgoing messages. The fragment itself acts as
     * the refresh listener and as the adapter's callback target.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_m0_fragment_main00, container, false);
        refreshLayout = inflate.findViewById(R.id.m00_refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);//暂时没有上拉加载
        recyclerView = inflate.findViewById(R.id.m00_recyclerView);
        sys_loading = inflate.findViewById(R.id.m00_loading);


        // Emptying mList here means a recreated view starts with an empty list until the next load
        // fills it.
        mList.clear();
        main000Adapter = new Main000Adapter(getContext(), mList, this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(main000Adapter);

        // Kept across view recreations, so each fragment has only one loading dialog.
        if (LoadingDialog == null) {
            LoadingDialog = new BaseLoadingDialog(getContext());
        }

        // onCreateView can run again for the same fragment, while unregistering happens only in
        // onDestroy, so this check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //获取自己的昵称和环信头像
        AppUserInfo userInfo = SpUserUtils.getUserInfo(getContext());
        if (userInfo != null) {
            myUidNickName = userInfo.getUname();
            myUidHeadIcon = userInfo.getUavapor();
            myUidRealName = userInfo.getIdcardName();
        }

        return inflate;
    }

    /**
     * Attaches observers to the activity-scoped ViewModels. The list, subscribe and create
     * observers act only on non-loading states, while the price observer also handles LOADING by
     * showing the loading dialog.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commonViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MCommonViewModel.class);
        // The ViewModel is tied to the activity. The same order list results can reach other
        // fragments of that activity, and this observer lives as long as this fragment's view does.
        commonViewModel.getOrdersList().observe(getViewLifecycleOwner(), new Observer<NetResource<RequestOnGoingBean>>() {
            @Override
            public void onChanged(NetResource<RequestOnGoingBean> requestOnGoingBeanNetResource) {

                System.out.println("当前返回结果" + requestOnGoingBeanNetResource.status);
                // LOADING values leave the overlay and refresh indicators untouched; only final
                // results are handled.
                if (requestOnGoingBeanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    // A null payload or a flush request finishes the pull-down refresh; otherwise
                    // the pending load-more is finished.
                    if (requestOnGoingBeanNetResource.data == null || requestOnGoingBeanNetResource.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    if (requestOnGoingBeanNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + requestOnGoingBeanNetResource.message);
                    } else {
                        if (requestOnGoingBeanNetResource.data != null && requestOnGoingBeanNetResource.data.getOnGoingList() != null) {

                            List<OnGoingListItemBean> onGoingList = requestOnGoingBeanNetResource.data.getOnGoingList();
                            // A page with fewer than pageSize items is treated as the last page.
                            if (onGoingList.size() < pageSize) {
                                // With pageSize 10, a reply of 7 items disables further load-more,
                                // while exactly 10 items leaves it enabled.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // Flush results replace the whole list, while other results are
                            // appended after the items already loaded.
                            if (requestOnGoingBeanNetResource.data.isFlushType()) {
                                mList.clear();
                            }
                            mList.addAll(onGoingList);
                            main000Adapter.notifyDataSetChanged();

                            // The status-1 subset is rebuilt from the whole merged list, not just
                            // the new page, so the listener always receives the complete current
                            // set.
                            nowCountList.clear();
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getStatus() == 1) {
                                    nowCountList.add(mList.get(i));
                                }
                            }
                            if (onRecyclerViewListener != null) {
                                onRecyclerViewListener.updateNoty(nowCountList);
                            }

                        }
                    }
                }
            }
        });

        m0ViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(M0ViewModel.class);
        // Both m0ViewModel observers are tied to this fragment's view, while the ViewModel itself is
        // shared with the activity.
        m0ViewModel.getSubscribe().observe(getViewLifecycleOwner(), new Observer<NetResource<Main002Bean>>() {
            @Override
            public void onChanged(NetResource<Main002Bean> main002BeanNetResource) {

                // On error the overlay is hidden here. On success it stays visible when a
                // create-order request follows, because the create observer hides it later.
                if (main002BeanNetResource.status != NetStatus.LOADING) {
                    if (main002BeanNetResource.status == NetStatus.ERROR) {
                        sys_loading.setVisibility(View.GONE);
                        ToastUtils.show("" + main002BeanNetResource.message);
                    } else {
                        System.out.println("收到回调，开始请求b" + main002BeanNetResource.data.getSource());
                        // Source 0 means the reservation succeeded without placing an order. The
                        // order is then created from the returned reservation and courier keys,
                        // with an empty third argument.
                        if (main002BeanNetResource.data.getSource() == 0) {//成功，但是没有经过下订单，就要手动下预约
                            m0ViewModel.pullOrdersCreate(main002BeanNetResource.data.getReservationKeyId(), main002BeanNetResource.data.getCourierKeyId(), "");
                        } else {//表示成功并且也经过了下预约订单
                            sys_loading.setVisibility(View.GONE);
                        }

                    }

                }
            }
        });

        // LiveData delivers its current value to a new observer at once. Capturing that value
        // first lets the observer skip the replay, so an earlier create result does not repeat the
        // success toast and chat message.
        final NetResource<Boolean> staleCreate = m0ViewModel.getOrdersCreatee().getValue();
        m0ViewModel.getOrdersCreatee().observe(getViewLifecycleOwner(), new Observer<NetResource<Boolean>>() {
            @Override
            public void onChanged(NetResource<Boolean> booleanNetResource) {
                // Compared by reference: only the exact object present before observing is
                // skipped, and every result posted later passes.
                if (booleanNetResource == staleCreate) {
                    return;
                }
                if (booleanNetResource.status != NetStatus.LOADING) {
                    sys_loading.setVisibility(View.GONE);
                    if (booleanNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + booleanNetResource.message);
                    } else {
                        ToastUtils.show("预约成功");
                        sendHuanxinHead0Sign();
                    }
                }
            }
        });

        m0ViewModel.getBaojia().observe(getViewLifecycleOwner(), new Observer<NetResource<YuguBeans>>() {
            @Override
            public void onChanged(NetResource<YuguBeans> yuguBeansNetResource) {

                // isShowing keeps repeated LOADING values from showing the dialog again.
                if (yuguBeansNetResource.status == NetStatus.LOADING) {
                    if (!LoadingDialog.isShowing()) {
                        LoadingDialog.show();
                    }
                } else {
                    LoadingDialog.dismiss();
                    if (yuguBeansNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + yuguBeansNetResource.message);
                    } else {
                        // The estimate is applied only if the rebook dialog has been created;
                        // otherwise the result is dropped.
                        if (dialog != null) {
                            dialog.setYuguPrice(yuguBeansNetResource.data.getPrice());
                        }
                    }

                }

            }
        });


    }

    /**
     * Reloads page 1 with the overlay visible on every resume, so returning from the order,
     * recording or address screens refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        sys_loading.setVisibility(View.VISIBLE);
        initData();
    }


    /**
     * Runs on the main thread because it touches views. Any order-change event, whatever its type,
     * triggers the same full reload as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(JiazhangdingdanGaibian gaibian) {
        System.out.println("收到post消息，识别请求" + gaibian.type);
        sys_loading.setVisibility(View.VISIBLE);
        initData();
    }


    /**
     * Unregisters here rather than when the view is destroyed, which is why registration in
     * onCreateView is guarded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always a flush request for page 1 with pageSize items; the list observer clears mList before
     * adding the reply.
     */
    private void initData() {
        commonViewModel.pullOrdersList(true, 1, pageSize);
    }


    /**
     * Same request as initData but without showing the overlay.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullOrdersList(true, 1, pageSize);
    }

    /**
     * Requests a non-flush page whose number PageNum derives from mList and pageSize, so the
     * observer appends the reply instead of replacing the list.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        commonViewModel.pullOrdersList(false, getNowPageNum(), pageSize);
    }

    /**
     * Opens the order screen for the item, passing the courier key under toUid and the order key
     * under orderid.
     */
    @Override
    public void onLookMessage(OnGoingListItemBean bean) {
        Intent intent = new Intent(getContext(), M00OrderIngActivity.class);
        intent.putExtra("toUid", bean.getCourierKeyId());
        intent.putExtra("orderid", bean.getKeyId());
        startActivity(intent);
    }

    /**
     * Asks the host activity to select tab index 3, which needs the host to be a MainActivity0 for
     * the cast.
     */
    @Override
    public void onsearch() {
        ((MainActivity0) getActivity()).setSelectTab(3);
    }

    /**
     * Starts a rebook from an existing order: the item's courier becomes both the message
     * recipient and the courier for the price estimate. The dialog's contents are reset only when
     * it is not already showing.
     */
    @Override
    public void onAgain(OnGoingListItemBean bean) {
        tempBean = bean;
        toUid = bean.getCourierKeyId();
        toUidHeadIcon = bean.getCourierHeadImage();
        toUidNickName = bean.getCourierNickName();
        toUidRealName = bean.getCourierTrueName();

        if (dialog == null) {
            dialog = new M0FindOrderDialog(getContext(), this);
        }

        if (!dialog.isShowing()) {
            dialog.setJiesongyunId(bean.getCourierKeyId());
            dialog.show();
            // The address beans are reused when they exist, and are overwritten with this item's
            // start and end keys and text.
            if (beanStart == null) {
                beanStart = new M3AddressListItemBean();
            }
            beanStart.setKeyId(bean.getStartAddressKeyId());
            beanStart.setAddress(bean.getStartAddress());


            if (beanEnd == null) {
                beanEnd = new M3AddressListItemBean();
            }
            beanEnd.setKeyId(bean.getEndAddressKeyId());
            beanEnd.setAddress(bean.getEndAddress());

            dialog.setStartAddressText(beanStart);
            dialog.setEndAddressText(beanEnd);

            // Both address beans are non-null at this point, so this always issues a price
            // request.
            getYuguPrice();
        }
    }

    /**
     * Opens the recordings list for the item, passing its key under id in a bundle.
     */
    @Override
    public void onGetRecording(OnGoingListItemBean bean) {
        Intent intent = new Intent(getContext(), AudioListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("id", bean.getKeyId());
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Used by onLoadMore to pick the next page from the current list and page size.
     */
    public int getNowPageNum() {
        return PageNum.getNowPageNum(mList, pageSize);
    }

    /**
     * 设置回传数据
     * 回掉参数说明
     * <p>
     * 1：回调设置开始地点
     * 2：回调设置结束地点
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 returns the start address and 2 the end address, matching onStartAddress
        // and onEndAddress. Results without RESULT_OK or without data are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("当前选择的返回值0:" + data + "    " + requestCode);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {//选择开始地址
                if (data != null) {
                    // The picked address replaces the bean, but the dialog text and price estimate
                    // are refreshed only if the rebook dialog exists.
                    M3AddressListItemBean serializableExtra = (M3AddressListItemBean) data.getSerializableExtra("bean");
                    beanStart = serializableExtra;
                    if (dialog != null) {
                        dialog.setStartAddressText(serializableExtra);
                        getYuguPrice();
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {//选择结束地址
                if (data != null) {
                    M3AddressListItemBean serializableExtra = (M3AddressListItemBean) data.getSerializableExtra("bean");
                    beanEnd = serializableExtra;
                    if (dialog != null) {
                        dialog.setEndAddressText(serializableExtra);
                        getYuguPrice();
                    }
                }
            }
        }

    }

    /**
     * 去请求预估价格
     */
    public void getYuguPrice() {
        // Does nothing until both addresses are known. The result arrives through the getBaojia
        // observer, which shows the loading dialog and sets the price on the rebook dialog.
        if (beanStart != null && beanEnd != null) {
            m0ViewModel.pullBaojia(beanStart.getKeyId(), beanEnd.getKeyId(), tempBean.getCourierKeyId());
        }
    }

    /**
     * Both pickers send the same type extra, so onActivityResult relies on the request code alone
     * to tell which address came back.
     */
    @Override
    public void onStartAddress() {
        Intent intent = new Intent(getActivity(), M3AddressActivity.class);
        intent.putExtra("type", 1);

        startActivityForResult(intent, 1);
    }

    @Override
    public void onEndAddress() {
        Intent intent = new Intent(getActivity(), M3AddressActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Shows a date-time picker and passes the chosen moment to the rebook dialog, both as display
     * text with the weekday and as a timestamp in seconds.
     */
    @Override
    public void onStartDate() {
        List<Integer> integers = new ArrayList<>();
        integers.add(0);
        integers.add(1);
        integers.add(2);
        integers.add(3);
        integers.add(4);

        CardDatePickerDialog dialog = new CardDatePickerDialog.Builder(getContext())
                .setTitle("预约接送时间")
                .setDisplayType(integers)
                .setOnChoose("确定", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // Converts milliseconds to whole seconds by integer division; for example,
                        // 90061999 becomes 90061.
                        String timeString = aLong / 1000 + "";
                        String dateStrTemp = StringUtils.INSTANCE.conversionTime(aLong, "yyyy-MM-dd HH:mm");
                        String week = StringUtils.INSTANCE.getWeek(aLong);
                        System.out.println("当前时间戳：" + aLong + dateStrTemp + " " + week);

                        // The local picker dialog shadows the field, so the qualified name is
                        // needed to reach the rebook dialog, which is updated only if it exists.
                        if (Main000Fragment.this.dialog != null) {
                            Main000Fragment.this.dialog.setStartDateText(dateStrTemp + " " + week, timeString);
                        }
                        return null;
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Shows the overlay and sends the subscribe request with the dialog's address ids, child id
     * and time, plus a final 0. The subscribe observer carries the flow on from there.
     */
    @Override
    public void onEnter(String StartAddressId, String endAddressId, String childUid, String time) {

        sys_loading.setVisibility(View.VISIBLE);
        m0ViewModel.pullSubscribe(StartAddressId, endAddressId, childUid, time, 0);


    }

    /**
     * Callback for hosts that need the current orders with status 1. It is invoked after each
     * successful list load, possibly with an empty list.
     */
    public interface onRecyclerViewListener {
        void updateNoty(List<OnGoingListItemBean> list);
    }
}
