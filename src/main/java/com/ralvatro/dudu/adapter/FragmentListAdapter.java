/*
 * Serves a fixed list of fragments to a view pager through FragmentPagerAdapter, reporting zero
 * pages and a null fragment when the list is null.
 */
package com.ralvatro.dudu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates unchanged; FragmentPagerAdapter reuses a fragment the FragmentManager already
        // holds and calls getItem only when none exists for that position.
        return super.instantiateItem(container, position);
    }
}
