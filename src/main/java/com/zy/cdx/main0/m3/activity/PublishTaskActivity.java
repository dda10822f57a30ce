/*
 * Shows two task-publishing pages, common and custom, as swipeable ViewPager2 pages under a
 * sliding tab strip with the back button finishing the activity. Both fragments get the same
 * "data" string extra. A "task_type" extra of 1 opens on the custom tab; any other value,
 * including the default 0 when the extra is absent, stays on the first tab.
 */
package com.zy.cdx.main0.m3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;
import com.zy.cdx.login.adapter.InnerPagerAdapter;
import com.zy.cdx.main0.m3.fragment.PublishCommonTaskFragment;
import com.zy.cdx.main0.m3.fragment.PublishCustomTaskFragment;

import java.util.ArrayList;

public class PublishTaskActivity extends BaseActivity2gener {

    private ArrayList<Fragment> mFragments;
    private SlidingTabLayout2 mTablayout;
    private ViewPager2 mContent;
    private InnerPagerAdapter adapter;
    private int taskType;//跳转类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_task);

        mTablayout = findViewById(R.id.main0_tablayout);
        mContent = findViewById(R.id.main0_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        taskType = intent.getIntExtra("task_type", 0);

        mFragments = new ArrayList<>();
        // Page order fixes the tab indexes, so index 0 is common and index 1 is custom; both the
        // tab titles below and the taskType check rely on this order.
        mFragments.add(PublishCommonTaskFragment.newInstance(intent.getStringExtra("data")));
        mFragments.add(PublishCustomTaskFragment.newInstance(intent.getStringExtra("data")));
        adapter = new InnerPagerAdapter(getSupportFragmentManager(), mFragments, getLifecycle());
        mContent.setAdapter(adapter);

        mTablayout.setViewPager(mContent, new String[]{"普通任务", "定制任务"});
        // Switching happens after setViewPager has bound the pager, because the tab index must
        // exist before it can be selected.
        if (1 == taskType) {
            mTablayout.setCurrentTab(1);
        }

    }
}
