/*
 * Supplies ViewPager2 pages from a fragment list handed in by the caller: createFragment returns
 * the list entry at each position, and getItemCount returns the list's size.
 */
package com.zy.cdx.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class InnerPagerAdapter extends FragmentStateAdapter {


    List<Fragment> fragmentArrayList=new ArrayList<>();

    public InnerPagerAdapter(@NonNull FragmentManager fragmentManager,List<Fragment> fragmentArrayList, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // Stores the caller's list reference rather than a copy, so the empty initial list is
        // discarded and later changes to the caller's list change the pages.
        this.fragmentArrayList=fragmentArrayList;
    }



    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentArrayList.size();
    }

}
