/*
 * Serves a caller-supplied list of fragments as pager pages, handing out the listed instances
 * instead of creating new ones. Replacing or refreshing the list first removes every fragment in
 * the current list from the FragmentManager in one transaction. That transaction runs at once, so
 * the pages can be added again when the pager re-instantiates them.
 */
package com.ralvatro.dudu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
	private FragmentManager fragmentManager;
	ArrayList<Fragment> fragments;

	public ArrayList<Fragment> getFragments(){
		return fragments;
	}
	
	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A null list returns null here, but getCount then reports zero pages, so the pager does
		// not ask.
		return fragments == null ? null : fragments.get(position);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	
	// POSITION_NONE forces every page to be recreated on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) { 
		return POSITION_NONE; 
	}

	/**
	 * The old list's fragments are removed before the new list is assigned. notifyDataSetChanged
	 * then runs the same removal over the new list.
	 */
	public void setFragments(ArrayList<Fragment> fragments) {
		if (this.fragments != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
	 if (fragments != null) {
		  FragmentTransaction ft = fragmentManager.beginTransaction();
		  for (Fragment f : this.fragments) {
		   ft.remove(f);
		  }
		  ft.commit();
		  // Running the transaction at once means the removals are done before
		  // super.notifyDataSetChanged makes the pager rebuild its pages.
		  fragmentManager.executePendingTransactions();
		 }
		 super.notifyDataSetChanged();
	}
	
}
