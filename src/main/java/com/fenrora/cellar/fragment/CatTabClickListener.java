/*
 * Switches to the category tab by clicking the activity's own tab button, so the same tab-change
 * code runs; the fragment must be attached to its activity when this is tapped.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.dradetro.app.R;

/**
 * The home title bar's left button changes the main page to the category tab, as its tab button does.
 */
class CatTabClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	CatTabClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().findViewById(R.id.tab_btn_cat).performClick();
	}
}
