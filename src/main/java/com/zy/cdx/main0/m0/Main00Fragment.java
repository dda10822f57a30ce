/*
 * Builds the home tab: a banner of clickable images at the top, a collapsing app bar, and a
 * two-page pager of child fragments under a sliding tab strip, plus a bar that counts ongoing
 * orders. onCreateView wires up the views and the first child's callback. onViewCreated gets a
 * view model shared at activity scope, observes the banner and ongoing-order results, then
 * requests both. The banner adapter reads mList and the message bar reads listItem; the observers
 * refill both lists in place, and the child's callback can also replace listItem. The app bar
 * state kept in mstate decides what a tab reselect does.
 */
package com.zy.cdx.main0.m0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.beans.common.RequestOnGoingBean;
import com.zy.cdx.login.adapter.InnerPagerAdapter;
import com.zy.cdx.main0.m0.activity.M00OrderIngActivity;
import com.zy.cdx.main0.m0.adapter.M0ImageAdapter;
import com.zy.cdx.main0.m0.fragment.Main000Fragment;
import com.zy.cdx.main0.m0.fragment.Main002Fragment;
import com.zy.cdx.main0.m0.listener.AppBarStateChangeListener;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.webactivity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class Main00Fragment extends BaseFragment0 {
    private MCommonViewModel commonViewModel;
    private Banner mBanner;
    private SlidingTabLayout2 mTablayout;
    private ViewPager2 mContent;
    /**
     * Pager pages in tab order; index 0 is the order list that the message bar's look button
     * switches to.
     */
    private ArrayList<Fragment> mFragments;

    private M0ImageAdapter adapter;
    private AppBarLayout appBarLayout;

    private TextView m0_message_look;
    private TextView m0_message_noty;
    private RelativeLayout m0_message_root;

    /**
     * Kept in a field so its list callback can be set before it is handed to the pager.
     */
    private Main000Fragment main000Fragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main_m0_fragment_main0, container, false);
        mBanner = inflate.findViewById(R.id.main0_banner);
        mTablayout = inflate.findViewById(R.id.main0_tablayout);
        mContent = inflate.findViewById(R.id.main0_content);
        appBarLayout = inflate.findViewById(R.id.m0_appbar);

        m0_message_root = inflate.findViewById(R.id.m0_message_root);
        m0_message_noty = inflate.findViewById(R.id.m0_message_noty);
        m0_message_look = inflate.findViewById(R.id.m0_message_look);


        // The adapter is given mList itself, so the banner observer's clear/addAll plus
        // notifyDataSetChanged is what refreshes the pages; the list is empty until the first
        // successful result.
        adapter = new M0ImageAdapter(mList);
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    System.out.println("position：111111" + position + ((BannerListItem) data).getUrl());
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", ((BannerListItem) data).getUrl());
                    startActivity(intent);
                });
        /**
         * 状态监听
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                mstate = state;
            }
        });

        mFragments = new ArrayList<>();

        main000Fragment = new Main000Fragment();
        // The child reports its current order list; one or more orders show the bar with a count,
        // e.g. three items give 您有3个订单进行中, and anything else hides it.
        main000Fragment.setOnRecyclerViewListener(new Main000Fragment.onRecyclerViewListener() {
            @Override
            public void updateNoty(List<OnGoingListItemBean> userItem) {
                System.out.println("更新当前界面"+(userItem == null ? 0 : userItem.size()));
                // From here on listItem is the very list the child passed in, or a new empty list
                // for null. The clear/addAll in the ongoing-list observer then changes that list as well.
                listItem = userItem != null ? userItem : new ArrayList<>();
                if (listItem != null && listItem.size() >= 1) {
                    m0_message_root.setVisibility(View.VISIBLE);
                    m0_message_noty.setText("您有" + listItem.size() + "个订单进行中");
                } else
                    m0_message_root.setVisibility(View.GONE);

            }
        });
        mFragments.add(main000Fragment);
        mFragments.add(new Main002Fragment());
        // Page order here must match the order of the titles given to the tab strip below.
        mContent.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, getLifecycle()));
        mTablayout.setViewPager(mContent, new String[]{"我的订单", "我的接送员"});
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab toggles the app bar: expanded collapses it,
                // collapsed expands it, and any other state expands it, including null before the
                // first report.
                if (mstate == AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    appBarLayout.setExpanded(false);
                } else if (mstate == AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    appBarLayout.setExpanded(true);
                } else {
                    appBarLayout.setExpanded(true);
                }
            }
        });

        return inflate;
    }

    /**
     * Last state reported by the app bar listener; it is read only by the tab reselect handler.
     */
    public AppBarStateChangeListener.State mstate;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The owner is the activity, so other fragments of the same activity that ask for
        // MCommonViewModel this way get the same instance and its data.
        commonViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MCommonViewModel.class);
        // Bound to this fragment's view lifecycle, as is the ongoing-list observer below, so both
        // stay active only while the view does.
        commonViewModel.getBannerList().observe(getViewLifecycleOwner(), new Observer<NetResource<List<BannerListItem>>>() {
            @Override
            public void onChanged(NetResource<List<BannerListItem>> netResource) {
                // LOADING results are ignored; ERROR shows the message as a toast, where a null
                // message shows as the text null; any other status replaces the banner items.
                if (netResource.status != NetStatus.LOADING) {
                    if (netResource.status == NetStatus.ERROR) {
                        ToastUtils.show(netResource.message + "");
                    } else {
                        mList.clear();
                        mList.addAll(netResource.data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // On success with a non-null list, listItem is refilled and the bar shows the count; an
        // empty list, a missing list or missing data hides the bar, while an error only shows a
        // toast and leaves the bar as it was.
        commonViewModel.getOnGogingList().observe(getViewLifecycleOwner(), new Observer<NetResource<RequestOnGoingBean>>() {
            @Override
            public void onChanged(NetResource<RequestOnGoingBean> onGoingBeanNetResource) {
                System.out.println("当前返回结果" + onGoingBeanNetResource.status);

                if (onGoingBeanNetResource.status != NetStatus.LOADING) {
                    if (onGoingBeanNetResource.status == NetStatus.ERROR) {
                        ToastUtils.show(onGoingBeanNetResource.message + "");
                    } else if (onGoingBeanNetResource.data != null) {
                        if (onGoingBeanNetResource.data.getOnGoingList() != null) {
                            List<OnGoingListItemBean> onGoingList = onGoingBeanNetResource.data.getOnGoingList();
                            listItem.clear();
                            listItem.addAll(onGoingList);
                            if (onGoingList.size() > 0) {
                                m0_message_root.setVisibility(View.VISIBLE);
                                m0_message_noty.setText("你有" + onGoingList.size() + "个订单进行中");
                            } else {
                                m0_message_root.setVisibility(View.GONE);
                            }
                        } else {
                            m0_message_root.setVisibility(View.GONE);
                        }
                    } else {
                        m0_message_root.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The requests go out only after both observers are attached.
        commonViewModel.pullBannerList();
        commonViewModel.pullOnGogingList(true, 1, 10);
        // With exactly one ongoing order the button opens that order's screen, passing its key id
        // as orderid and its courier key id as toUid; with zero or several orders it switches the
        // pager to page 0, the order list.
        m0_message_look.setOnClickListener(v -> {
            if (listItem.size() == 1) {
                OnGoingListItemBean itemBean = listItem.get(0);
                Intent intent = new Intent(getContext(), M00OrderIngActivity.class);
                intent.putExtra("orderid", itemBean.getKeyId());
                intent.putExtra("toUid", itemBean.getCourierKeyId());
                startActivity(intent);
            } else {
                mContent.setCurrentItem(0);
            }

        });
    }

    /**
     * Ongoing orders behind the message bar; both the child callback and the ongoing-list observer
     * write it, and the look button reads it.
     */
    List<OnGoingListItemBean> listItem = new ArrayList<>();
    /**
     * Backing list of the banner adapter, filled only by the banner observer.
     */
    private List<BannerListItem> mList = new ArrayList<>();

}
