/*
 * Builds the home tab's content: a banner, a three-page tab pager, an ongoing-trip notice bar and
 * a system-message button with an unread dot. onCreateView inflates and wires the views and click
 * listeners; onViewCreated then gets the activity-scoped MCommonViewModel, observes its banner,
 * system-message and mark-read LiveData, and starts the banner and message pulls. The first pager
 * page hands its ongoing-order list back through a callback that stores it in mlist, and the
 * "look" button later reads that list. The appbar state recorded by the offset listener decides
 * what reselecting a tab does. The message button uses commonViewModel, which is only assigned in
 * onViewCreated.
 */
package com.zy.cdx.main1.main0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zy.cdx.beans.common.RequestSystemMessageBean;
import com.zy.cdx.login.adapter.InnerPagerAdapter;
import com.zy.cdx.main0.m0.adapter.M0ImageAdapter;
import com.zy.cdx.main0.m0.listener.AppBarStateChangeListener;
import com.zy.cdx.main1.M1SystemMessageActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.main1.main0.activity.M10OrderIngActivity;
import com.zy.cdx.main1.main0.fragment.CustomTaskListFragment;
import com.zy.cdx.main1.main0.fragment.Main100Fragment;
import com.zy.cdx.main1.main0.fragment.NearbyParentsFragment;
import com.zy.cdx.net.beans.common.BannerListItem;
import com.zy.cdx.net.beans.common.OnGoingListItemBean;
import com.zy.cdx.net.beans.common.SystemMessageListItemBean;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.common.MCommonViewModel;
import com.zy.cdx.webactivity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页0的content1
 */
public class Main10Fragment extends BaseFragment0 {

    private Banner mBanner;
    private SlidingTabLayout2 mTablayout;
    private ViewPager2 mContent;
    private ArrayList<Fragment> mFragments;
    private AppBarLayout appBarLayout;
    /**
     * Last state reported by the appbar offset listener; null until the first callback, and read
     * by onTabReselect.
     */
    public AppBarStateChangeListener.State mstate;//记录Appbar的状态
    private M0ImageAdapter adapter;
    private MCommonViewModel commonViewModel;
    /**
     * The same list instance is handed to the banner adapter, so updates must change it in place
     * (clear then addAll) rather than replace it.
     */
    private List<BannerListItem> mBannerList = new ArrayList<>();
    private Main100Fragment main100Fragment;
    private ImageView main1_drawer;
    private TextView m1_message_noty;
    private TextView m1_message_look;
    private RelativeLayout m1_message_root;
    /**
     * Last list delivered by Main100Fragment's callback; null until that callback first runs.
     */
    private List<OnGoingListItemBean> mlist;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The returned arguments are not used.
        getArguments();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.main1_m0_fragment_main0, viewGroup, false);
        //抽屉
        main1_drawer = inflate.findViewById(R.id.main1_drawer);
        main1_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开抽屉
                ((MainActivity1)getActivity()).openDrawer();
            }
        });
        m1_message_root = inflate.findViewById(R.id.m1_message_root);
        m1_message_noty = inflate.findViewById(R.id.m1_message_noty);
        m1_message_look = inflate.findViewById(R.id.m1_message_look);
        //进行跳转
        m1_message_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入当前行程
                if(mlist == null || mlist.size() < 1){
                    //什么都不做
                }else{
                    // Only the first ongoing entry is opened; with three entries, index 0 is used
                    // and the rest are ignored.
                    OnGoingListItemBean bean = mlist.get(0);
                    Intent intent = new Intent(getContext(), M10OrderIngActivity.class);
                    // Passes the parent's id and the order id of that first entry.
                    intent.putExtra("toUid",bean.getPatriarchKeyId());
                    intent.putExtra("orderid",bean.getKeyId());
                    startActivity(intent);
                }
            }
        });
        mBanner = inflate.findViewById(R.id.main0_banner);
        mTablayout = inflate.findViewById(R.id.main0_tablayout);
        mContent = inflate.findViewById(R.id.main0_content);
        appBarLayout = inflate.findViewById(R.id.m0_appbar);
        adapter = new M0ImageAdapter(mBannerList);
        // addBannerLifecycleObserver(this) ties the banner's start and stop to this fragment's
        // lifecycle.
        mBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    System.out.println("position：111111"+position);
                    // data is cast to BannerListItem, which holds because the adapter is built
                    // from mBannerList.
                    System.out.println("position：111111"+position+((BannerListItem)data).getUrl());
                    //默认打开内部WebActivity
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url",((BannerListItem)data).getUrl());
                    startActivity(intent);
                });
        //appbar状态监听
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only stores the state; the reselect handler acts on it later.
                mstate = state;
            }
        });
        //fragment
        mFragments = new ArrayList<>();
        // Kept in a field so its callback can be attached before it is added to the pager.
        main100Fragment = new Main100Fragment();
        //传送一个监听
        main100Fragment.setOnRecyclerViewListener(new Main100Fragment.onRecyclerViewListener() {
            @Override
            public void updateNoty(List<OnGoingListItemBean> list) {
                System.out.println("更新当前界面"+list.size());
                mlist = list;
                // Null or empty hides the bar; a list of 2 shows it with the text "您有2个预约待接受".
                if(mlist == null || mlist.size() < 1){
                    //隐藏当前
                    m1_message_root.setVisibility(View.GONE);
                }else{
                    //显示当前
                    m1_message_root.setVisibility(View.VISIBLE);
                    m1_message_noty.setText("您有"+ mlist.size() +"个预约待接受");
                }
            }
        });
        mFragments.add(main100Fragment);
        mFragments.add(new NearbyParentsFragment());
        mFragments.add(new CustomTaskListFragment());
        // The adapter uses the child fragment manager and this fragment's lifecycle, so pages live
        // inside this fragment.
        mContent.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, getLifecycle()));
        //tablayout绑定viewpager2
        mTablayout.setViewPager(mContent, new String[]{"我的订单", "附近的家长", "定制任务"});
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                //返回顶部
                if (mstate == AppBarStateChangeListener.State.EXPANDED) {
                    appBarLayout.setExpanded(false);
                } else if (mstate == AppBarStateChangeListener.State.COLLAPSED) {
                    appBarLayout.setExpanded(true);
                } else {
                    appBarLayout.setExpanded(true);
                }
            }
        });
        //盖上去的消息系统
        main1_system = inflate.findViewById(R.id.main1_system);
        tv_unread = inflate.findViewById(R.id.tv_unread);

        main1_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dot right away without waiting for the mark-read result.
                commonViewModel.setMessagesRead();
                tv_unread.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getContext(), M1SystemMessageActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the same ViewModel instance is shared with anything else in
        // that activity using this factory.
        commonViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MCommonViewModel.class);
        //获取bannerList
        commonViewModel.getBannerList().observe(getViewLifecycleOwner(), new Observer<NetResource<List<BannerListItem>>>() {
            @Override
            public void onChanged(NetResource<List<BannerListItem>> ListNetResource) {
                if(ListNetResource.status == NetStatus.LOADING){

                }else if(ListNetResource.status == NetStatus.ERROR){
                    //更新失败
                    ToastUtils.show(""+ListNetResource.message);
                }else{
                    //更新成功
                    mBannerList.clear();
                    // On success the data is expected to be non-null; addAll throws on null.
                    mBannerList.addAll(ListNetResource.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //拉取bannerList数据
        commonViewModel.pullBannerList();
        //启动系统通知
        commonViewModel.getSysmList().observe(getViewLifecycleOwner(), new Observer<NetResource<RequestSystemMessageBean>>() {
            @Override
            public void onChanged(NetResource<RequestSystemMessageBean> resource) {
                System.out.println("当前返回结果"+resource.status);
                // LOADING is ignored; any other status with non-null data is processed, so a
                // result with null data leaves the dot unchanged.
                if(resource.status == NetStatus.LOADING){

                } else if(resource.data != null){
                    //查看是否有未读消息
                    List<SystemMessageListItemBean> sysList = resource.data.getSysList();
                    unRead = false;
                    // Stops at the first item with status 0; if all are non-zero or the list is
                    // empty, the dot is hidden.
                    for(SystemMessageListItemBean bean : sysList){
                        if(bean.getStatus() == 0){
                            unRead = true;
                            break;
                        }
                    }
                    if(unRead){
                        tv_unread.setVisibility(View.VISIBLE);
                    }else{
                        tv_unread.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        commonViewModel.pullGetSysmList(true,1,10);
        //获取全部已读
        commonViewModel.getMessagesRead().observe(getViewLifecycleOwner(), new Observer<NetResource<String>>() {
            @Override
            public void onChanged(NetResource<String> resource) {
                System.out.println("当前返回结果"+resource.status);
                if(resource.status == NetStatus.LOADING){

                } else{

                }
            }
        });
    }

    /**
     * Declared after the methods but set in onCreateView and read in onViewCreated's observer.
     */
    private RelativeLayout main1_system;
    private TextView tv_unread;
    //用户是否有未读信息
    private boolean unRead = false;

}
