/*
 * Lists the user's pick-up addresses page by page and lets the user add, edit, delete, set as
 * default or pick one. It also shows and saves a weekly and daily pick-up time. Every action goes
 * through one M3ViewModel, whose LiveData observers in initViewModel update mList in place,
 * refresh the adapter and toggle the shared loading overlay. Paging uses a fixed page size of 10.
 * Refresh always asks for page 1 with the flush flag, while load-more asks for the page computed
 * from the current list. Add and edit open one of two form screens chosen by the stored user type,
 * and a RESULT_OK from either reloads the first page.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zy.cdx.base.BaseActivity1full;
import com.zy.cdx.beans.AppUserInfo;
import com.zy.cdx.dialog.TimeRangePickerDialog;
import com.zy.cdx.dialog.WeekChooseDialog;
import com.zy.cdx.main0.m3.adapter.M3AddressAdapter;
import com.zy.cdx.main0.m3.bean.Main3RefreshAddressBean;
import com.zy.cdx.net.beans.common.UpdateUserWorkTime;
import com.zy.cdx.net.beans.common.UserWorkTimeBean;
import com.zy.cdx.net.beans.main0.m3.M3AddressListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.net.util.PageNum;
import com.zy.cdx.utils.sp.SpUserUtils;
import com.zy.cdx.viewmodel.main0.M3ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接送地址列表
 *
 */
public class M3AddressActivity extends BaseActivity1full implements OnRefreshListener, OnLoadMoreListener, M3AddressAdapter.onRecyclerViewListener {


    private RecyclerView recyclerView;
    private TextView bottomTextview;
    private TextView addAddress;
    private SmartRefreshLayout refreshLayout;
    private ImageView back;
    private M3ViewModel m3ViewModel;
    private FrameLayout sys_loading;
    /**
     * The adapter was built with this same list, so every change here needs a notifyDataSetChanged
     * to show on screen.
     */
    private List<M3AddressListItemBean> mList = new ArrayList<>();//列表的数据
    /**
     * Page size for every list request; a page shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    private M3AddressAdapter m3AdressAdapter;
    private int sourceType;//0:不操作，1:选择地址并返回


    private TextView m11_week_time;
    private TextView m11_day_time;
    /**
     * Last set of days chosen in the week dialog; replaced whole on each non-empty pick.
     */
    private List<String> weeksAll = new ArrayList<>();
    private TextView m3_time_update;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_m3_activity_adress);
        // Read from the caller's "type" extra with 0 as default; it only matters later, when an
        // item is tapped.
        sourceType = getIntent().getIntExtra("type", 0);
        initView();
        initViewModel();
        initData();
    }

    private void initView() {
        m11_week_time = findViewById(R.id.m11_week_time);
        m11_day_time = findViewById(R.id.m11_day_time);
        m3_time_update = findViewById(R.id.m3_time_update);
        bottomTextview = findViewById(R.id.bottom_textview);
        refreshLayout = findViewById(R.id.m3_address_refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        back = findViewById(R.id.back);
        addAddress = findViewById(R.id.m3_address_add);
        recyclerView = findViewById(R.id.m3_address_recyclerView);
        sys_loading = findViewById(R.id.m3_loading);

        // The activity is passed as the adapter's listener, so item taps, edits, default toggles
        // and deletes arrive in the callbacks below.
        m3AdressAdapter = new M3AddressAdapter(this, mList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(m3AdressAdapter);

        /**
         * 选择每周接送时间
         */
        m11_week_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekChooseDialog weekChooseDialog = new WeekChooseDialog(M3AddressActivity.this,
                        new WeekChooseDialog.onDialogListener() {
                            @Override
                            public void onWeekEnter(List<String> weeks) {
                                // An empty or null pick leaves the previous days and text as they
                                // were.
                                if (weeks != null && weeks.size() > 0) {
                                    weeksAll.clear();
                                    weeksAll.addAll(weeks);
                                    // Days are joined with "、", so a pick of A and B shows as
                                    // "A、B"; this displayed text is what m3_time_update later
                                    // sends.
                                    StringBuffer stringBuffer = new StringBuffer("");
                                    for (int i = 0; i < weeksAll.size(); i++) {
                                        if (i != 0) {
                                            stringBuffer.append("、");
                                        }
                                        stringBuffer.append(weeksAll.get(i));
                                    }
                                    if (!stringBuffer.toString().trim().equals("")) {
                                        m11_week_time.setText("" + stringBuffer.toString().trim());
                                    }

                                }
                            }
                        });
                weekChooseDialog.show();
            }
        });

        m11_day_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with "8:00-9:00" as its initial range.
                TimeRangePickerDialog dialog = new TimeRangePickerDialog(M3AddressActivity.this,
                        "8:00-9:00", new TimeRangePickerDialog.ConfirmAction() {
                    @Override
                    public void onRightClick(String startTime, String endTime, boolean preNight, boolean closingTime) {
                        // closingTime selects the unrestricted option, shown as "不限"; otherwise
                        // the text becomes start-end, such as "8:00-9:00".
                        if (closingTime) {
                            //不限
                            m11_day_time.setText("不限");
                        } else {
                            m11_day_time.setText(startTime + "-" + endTime);
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                dialog.show();
            }
        });
        m3_time_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both time texts are read from the views rather than from weeksAll, so values
                // loaded from the server can be saved again unchanged.
                if (m11_week_time.getText().toString().trim().equals("")) {
                    ToastUtils.show("请选择每周接送时间段");
                    return;
                }
                if (m11_day_time.getText().toString().trim().equals("")) {
                    ToastUtils.show("请选择每天接送时间段");
                    return;
                }
                m3ViewModel.pullUpdateWorkTime(m11_week_time.getText().toString().trim(),
                        m11_day_time.getText().toString().trim());
            }
        });


        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens if no user info is stored; user type 2 goes to the location-only
                // form and every other type to M3AddressAddActivity, all with type 1 (add) and
                // request code 1.
                AppUserInfo userInfo = SpUserUtils.getUserInfo(M3AddressActivity.this);
                if (userInfo != null) {
                    if (userInfo.getUserType() == 1) {
                        Intent intent = new Intent(M3AddressActivity.this, M3AddressAddActivity.class);
                        intent.putExtra("type", 1);//新增地址
                        startActivityForResult(intent, 1);
                    } else if (userInfo.getUserType() == 2) {
                        Intent intent = new Intent(M3AddressActivity.this, M1JiesongAddressAddActivity.class);
                        intent.putExtra("type", 1);//新增地址
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(M3AddressActivity.this, M3AddressAddActivity.class);
                        intent.putExtra("type", 1);//新增地址
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewModel() {
        // The provider is scoped to this activity, so this M3ViewModel and its LiveData are
        // separate from the ones the form screens create.
        ViewModelProvider viewModelProvider = new ViewModelProvider(M3AddressActivity.this, new ViewModelProvider.AndroidViewModelFactory(getApplication()));
        m3ViewModel = viewModelProvider.get(M3ViewModel.class);
        m3ViewModel.getAddressList().observe(this, new Observer<NetResource<Main3RefreshAddressBean>>() {
            @Override
            public void onChanged(NetResource<Main3RefreshAddressBean> resource) {
                System.out.println("当前返回结果" + resource.status);
                if (resource.status == NetStatus.LOADING) {

                } else {
                    sys_loading.setVisibility(View.GONE);
                    //请求我的周时间设置数据
                    m3ViewModel.pullWorkTime();
                    // The flush flag separates a refresh (page 1, list cleared) from a load-more
                    // (items appended).
                    if (resource.data.isFlushType()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        if (resource.data != null && resource.data.getAddressListBeans() != null && resource.data.getAddressListBeans().getItems() != null) {

                            List<M3AddressListItemBean> items = resource.data.getAddressListBeans().getItems();
                            // A short page ends paging: 7 items with a page size of 10 disables
                            // further load-more, while a full page of 10 leaves it on.
                            if (items.size() < pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            if (resource.data.isFlushType()) {
                                mList.clear();
                            }
                            mList.addAll(items);
                            m3AdressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        m3ViewModel.getUserWorkTime().observe(M3AddressActivity.this, new Observer<NetResource<UserWorkTimeBean>>() {
            @Override
            public void onChanged(NetResource<UserWorkTimeBean> resource) {
                // This observer also shows the overlay while loading, unlike the list observer,
                // which only hides it.
                if (resource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.ERROR) {
                        ToastUtils.show("" + resource.message);
                    } else {
                        // A success without data shows the message instead of touching the time
                        // texts.
                        if (null == resource.data) {
                            ToastUtils.show("" + resource.message);
                        } else {
                            m11_week_time.setText("" + resource.data.getWeekTime());
                            m11_day_time.setText("" + resource.data.getDayTime());
                        }
                    }
                }
            }
        });

        m3ViewModel.getDeleteAddress().observe(M3AddressActivity.this, new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                System.out.println("当前返回结果" + resource.status);
                if (resource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("" + resource.message);
                        for (Iterator<M3AddressListItemBean> iterator = mList.iterator(); iterator.hasNext(); ) {
                            M3AddressListItemBean addressListItemBean = iterator.next();
                            // The delete result's data carries the deleted id; every entry whose
                            // key matches it is removed through the iterator, which avoids a
                            // ConcurrentModificationException while looping.
                            if (addressListItemBean.getKeyId().equals(resource.data.toString().trim())) {
                                iterator.remove();
                            }
                        }
                        m3AdressAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show("" + resource.message);
                    }
                }
            }
        });

        m3ViewModel.getUpdateAddress().observe(M3AddressActivity.this, new Observer<NetResource<M3AddressListItemBean>>() {
            @Override
            public void onChanged(NetResource<M3AddressListItemBean> resource) {
                System.out.println("当前返回结果" + resource.status);
                if (resource.status == NetStatus.LOADING) {

                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.SUCCESS) {
                        // The edited entry is replaced in place instead of reloading; when it
                        // comes back as default, every other loaded entry has its default flag
                        // cleared, so only it stays marked default among the loaded items.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getKeyId().equals(resource.data.getKeyId())) {
                                mList.set(i, resource.data);
                            } else {
                                /**
                                 * 更新后的数据是默认地址，则把其他的状态设置为false
                                 */
                                if (resource.data.isDefaulted()) {
                                    mList.get(i).setDefaulted(false);
                                }

                            }
                        }
                        m3AdressAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show("" + resource.message);
                    }
                }
            }
        });

        m3ViewModel.getUpdateUserWorkTime().observe(M3AddressActivity.this, new Observer<NetResource<UpdateUserWorkTime>>() {
            @Override
            public void onChanged(NetResource<UpdateUserWorkTime> resource) {
                if (resource.status == NetStatus.LOADING) {
                    sys_loading.setVisibility(View.VISIBLE);
                } else {
                    sys_loading.setVisibility(View.GONE);
                    if (resource.status == NetStatus.SUCCESS) {
                        ToastUtils.show("保存成功：" + resource.message);
                    } else {
                        ToastUtils.show("保存失败：" + resource.message);
                    }
                }
            }
        });
    }

    @Override
    public void setNavigationBarHeight(int height) {
        if (bottomTextview != null) {
            // Gives the bottom spacer the navigation bar height passed in; skipped when the view
            // is not bound yet, and the cast requires a LinearLayout parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomTextview.getLayoutParams();
            params.height = height;
            bottomTextview.setLayoutParams(params);
        }
    }

    private void initData() {
        // The first load shows the overlay, while pull-to-refresh relies on the refresh header
        // instead.
        sys_loading.setVisibility(View.VISIBLE);
        m3ViewModel.pullAddressList(true, 1, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 with flush true, so the list observer clears mList before adding.
        m3ViewModel.pullAddressList(true, 1, pageSize);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With flush false the page is appended; the page number comes from getNowPageNum.
        m3ViewModel.pullAddressList(false, getNowPageNum(), pageSize);
    }

    @Override
    public void updataMessage(M3AddressListItemBean bean) {
        AppUserInfo userInfo = SpUserUtils.getUserInfo(this);
        if (userInfo != null) {
            if (userInfo.getUserType() == 1) {
                Intent intent = new Intent(M3AddressActivity.this, M3AddressAddActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 2);
            } else if (userInfo.getUserType() == 2) {
                Intent intent = new Intent(M3AddressActivity.this, M1JiesongAddressAddActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(M3AddressActivity.this, M3AddressAddActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", bean);
                startActivityForResult(intent, 2);
            }
        }
    }

    @Override
    public void upDefualtMessage(M3AddressListItemBean bean) {
        // The item goes to the server as the adapter hands it over; the update observer then
        // patches mList, including clearing other defaults.
        sys_loading.setVisibility(View.VISIBLE);
        m3ViewModel.pullUpdateAddress(bean);
    }

    @Override
    public void onLookMessage(M3AddressListItemBean bean) {
        // Only when opened with type 1 does tapping an item return it as the "bean" extra and
        // close the screen; otherwise the tap does nothing.
        if (sourceType == 1) {
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDeleteMessage(int position, String id) {
        // The list only changes when the delete observer sees success, and entries are matched by
        // id rather than by position.
        sys_loading.setVisibility(View.VISIBLE);
        m3ViewModel.pullDeleteAddress(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload from page 1, so a new or edited address appears in server
        // order; cancelled forms change nothing.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {//添加地址
                    sys_loading.setVisibility(View.VISIBLE);
                    initData();
                } else if (requestCode == 2) {//更新地址
                    sys_loading.setVisibility(View.VISIBLE);
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getNowPageNum() {
        // Delegates to PageNum with the current list and page size to find the page to ask for
        // next.
        return PageNum.getNowPageNum(mList, pageSize);
    }
}
