/*
 * Shows the user's published tasks on two swipeable tabs, common tasks and custom tasks. A
 * ViewPager2 gets the two fragments through InnerPagerAdapter, and SlidingTabLayout2 is linked to
 * the pager with the matching titles.
 */
package com.zy.cdx.main0.m3.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.login.adapter.InnerPagerAdapter;
import com.zy.cdx.main0.m3.fragment.CommonTaskFragment;
import com.zy.cdx.main0.m3.fragment.CustomTaskFragment;

import java.util.ArrayList;

public class MyPublishActivity extends BaseActivity2gener {
    private SlidingTabLayout2 mTablayout;
    private ViewPager2 mContent;
    private ArrayList<Fragment> mFragments;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish);
        mTablayout = findViewById(R.id.main0_tablayout);
        mContent = findViewById(R.id.main0_content);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPublishActivity.this.finish();
            }
        });

        mFragments = new ArrayList<>();
        // Titles are matched to mFragments by index, so adding a fragment needs a title in the
        // same position.
        String[] titles = new String[]{"普通任务", "定制任务"};

        mFragments.add(new CommonTaskFragment());
        mFragments.add(new CustomTaskFragment());


        FragmentManager manager = getSupportFragmentManager();
        InnerPagerAdapter adapter = new InnerPagerAdapter(manager, mFragments, getLifecycle());

        mContent.setAdapter(adapter);
        // The tab strip is linked after the adapter is set, and the titles array supplies the
        // labels in page order.
        mTablayout.setViewPager(mContent, titles);
    }

}
