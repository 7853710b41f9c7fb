/*
 * Two-tab list screen: a PagerSlidingTabStrip bound to a ViewPager, whose FragmentPagerAdapter
 * makes one MyPopListFragment per title. Each fragment reads its position from its arguments and
 * builds a NormalListView with MyPopListAdapter. It then requests page pageNum from loadMyPopPage,
 * with a subscribe flag taken from that position. PopListCallback and PopLoadMoreListener are
 * given the fragment. loadMore moves to the next page and requests again. The activity's own
 * loadData requests nothing.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.adapter.MyPopListAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.view.NormalListView;
import com.fenrora.cellar.view.slidingtab.PagerSlidingTabStrip;
import com.dradetro.app.R;

@ContentView(R.layout.mypop)
public class MyPopActivity extends BusinessBaseActivity {
	@ViewInject(R.id.sliding_tabs)
	PagerSlidingTabStrip tabStrip;
	@ViewInject(value = R.id.pager)
	ViewPager viewPager;
	private MyPopPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle("我的人气");
		tabStrip.setShouldExpand(true);
		// Indicator height of 2 dp converted to pixels for the device's density.
		tabStrip.setIndicatorHeight(DensityUtils.dipToPx(2.0));
		pagerAdapter = new MyPopPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The strip is bound after the pager has its adapter, so it has pages and titles to build
		// tabs from.
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void loadData() {
		super.loadData();

	}

	/**
	 * Static nested class so the framework can recreate it with its no-argument constructor; its
	 * state comes only from the arguments bundle.
	 */
	public static class MyPopListFragment extends Fragment {
		NormalListView listView;
		MyPopListAdapter adapter;
		private int position;
		int pageNum = 1, pageCount = 1;

		/**
		 * Keeping the position in the arguments lets it survive recreation; fragments built here
		 * always have arguments for onViewCreated to read.
		 */
		public static MyPopListFragment newInstance(int pos) {
			Bundle args = new Bundle();
			args.putInt("position", pos);
			MyPopListFragment fragment = new MyPopListFragment();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.mypopfragment, container, false);
			return view;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			position = getArguments().getInt("position");
			listView = (NormalListView) view.findViewById(R.id.listview);
			adapter = new MyPopListAdapter(getActivity());
			listView.setAdapter(adapter);
			listView.setLoadingListener(new PopLoadMoreListener(this));
			loadData();
		}

		/**
		 * Position 0, the first title, queries with 1 and position 1 with 0; pageNum is sent
		 * unchanged.
		 */
		private void loadData() {
			// The first tab queries with flag 1, the other with 0
			int subscribe = 0;
			if (position == 0) {
				subscribe = 1;
			} else {
				subscribe = 0;
			}
			CellarApi.loadMyPopPage(pageNum, subscribe, new PopListCallback(this));
		}

		/**
		 * The page is advanced before loading, so a first call after page 1 requests page 2.
		 */
		final void loadMore() {
			pageNum++;
			loadData();
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			menu.add(0, 1002, 0, "Load More Contents");
			super.onCreateOptionsMenu(menu, inflater);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			item.getItemId();
			return super.onOptionsItemSelected(item);
		}
	}

	public class MyPopPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		/**
		 * Two titles give getCount of 2, and their order fixes which tab sends subscribe 1.
		 */
		private String[] titles = new String[] { "已关注", "未关注" };

		public MyPopPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position, so
			// each tab gets a new instance just once per adapter.
			return MyPopListFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}
}
