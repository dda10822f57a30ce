/*
 * Builds the login switcher: a ViewPager2 with two pages, password login first and SMS-code login
 * second, and a SlidingTabLayout2 bound to it so tapping a tab or swiping a page keeps the two in
 * step.
 */
package com.zy.cdx.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseFragment0;
import com.zy.cdx.login.adapter.InnerPagerAdapter;

import java.util.ArrayList;

/**
 * 登录切换界面
 */
public class Login0Fragment extends BaseFragment0 {

    private SlidingTabLayout2 mTablayout;
    private ViewPager2 mContent;

    private ArrayList<Fragment> mFragments;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.login_fragment_login0, container, false);
        mTablayout = layout.findViewById(R.id.login0_tablayout);
        mContent = layout.findViewById(R.id.login0_content);

        // List order fixes the page index: index 0 is Login1Fragment and index 1 is
        // Login2Fragment, and the tab titles below must follow the same order.
        mFragments = new ArrayList<>();
        mFragments.add(new Login1Fragment());
        mFragments.add(new Login2Fragment());

        // The pages are fragments nested in this one, so they use the child fragment manager and
        // this fragment's lifecycle rather than the activity's.
        mContent.setAdapter(new InnerPagerAdapter(getChildFragmentManager(), mFragments, getLifecycle()));
        // Binding runs after the adapter is set, and the title array holds one entry per page, two
        // here.
        mTablayout.setViewPager(mContent, new String[]{"密码登录", "验证码登录"});
        return layout;
    }
}
