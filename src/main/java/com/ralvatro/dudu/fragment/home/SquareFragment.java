/*
 * Hosts three LatestFragment tabs in a ViewPager with a matching row of radio buttons, plus a
 * create button that opens goal creation. Each page learns its list type through a type argument.
 * The buttons and the pager drive each other: checking a button moves the pager and reloads that
 * page. Swiping checks the button for the new page, which runs the same reload.
 */
package com.ralvatro.dudu.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ralvatro.dudu.R;
import com.ralvatro.dudu.adapter.FragmentListAdapter;
import com.ralvatro.dudu.fragment.BaseFragment;

import java.util.ArrayList;

public class SquareFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private ViewPager viewPager;
	private ImageView createButton;
	private Fragment currentFragment = null;
	private FragmentManager fragmentManager;

	private LatestFragment firstFragment;
	private LatestFragment secondFragment;
	private LatestFragment thirdFragment;

	private RadioButton firstTabButton;
	private RadioButton thirdTabButton;
	private RadioButton secondTabButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getContext(), R.layout.fragment_square, null);
		return initViews(view);
	}

	private View initViews(View view){
		createButton = (ImageView)view.findViewById(R.id.square_create_butotn);
		createButton.setOnClickListener(new CreateGoalClickListener(this));

		view.findViewById(R.id.square_search_button).setOnClickListener(this);

		firstTabButton = (RadioButton) view.findViewById(R.id.square_first_tab_button);

		thirdTabButton = (RadioButton) view.findViewById(R.id.square_third_tab_button);

		secondTabButton = (RadioButton) view.findViewById(R.id.square_second_tab_button);

		viewPager = (ViewPager) view.findViewById(R.id.square_view_pager);


		// Pager positions 0, 1 and 2 get types 0, 3 and 1, so the second tab shows type 3.
		firstFragment = new LatestFragment();
		Bundle b1 = new Bundle();
		b1.putString("type", "0");
		firstFragment.setArguments(b1);


		secondFragment = new LatestFragment();
		Bundle b2 = new Bundle();
		b2.putString("type", "3");
		secondFragment.setArguments(b2);

		thirdFragment = new LatestFragment();
		Bundle b3 = new Bundle();
		b3.putString("type", "1");
		thirdFragment.setArguments(b3);


		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		// A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(3);
		FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(fragmentListAdapter);
		fragmentManager = this.getChildFragmentManager();


		// These listeners are attached before the first button is checked, so that initial check
		// runs onCheckedChanged and loads page 0.
		firstTabButton.setOnCheckedChangeListener(this);
		thirdTabButton.setOnCheckedChangeListener(this);
		secondTabButton.setOnCheckedChangeListener(this);
		viewPager.addOnPageChangeListener(this);

		//初始化第一个标签为界面
		firstTabButton.setChecked(true);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a button becoming checked acts; unchecking events are ignored.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.square_first_tab_button:
				// Buttons map to pages as first 0, second 1, third 2, and each choice reloads its
				// page.
				viewPager.setCurrentItem(0);
				this.firstFragment.reload();
				break;
			case R.id.square_third_tab_button:
				viewPager.setCurrentItem(2);
				this.thirdFragment.reload();
				break;
			case R.id.square_second_tab_button:
				viewPager.setCurrentItem(1);
				this.secondFragment.reload();
				break;
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button that is already checked fires no change event, so a page selected from
		// a tab tap does not reload a second time.
		switch (position) {
		case 0:
			firstTabButton.setChecked(true);
			break;

		case 1:
			secondTabButton.setChecked(true);
			break;
		case 2:
			thirdTabButton.setChecked(true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.square_search_button:

			break;

		default:
			break;
		}
	}

}
