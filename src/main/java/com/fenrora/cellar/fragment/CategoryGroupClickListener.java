/*
 * Routes a tap on a top-level category to CatFragment.onCatItemClick, the same handler its rows
 * use.
 */
package com.fenrora.cellar.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.fenrora.cellar.bean.businessbean.ProductCatBean.ProductCatItem;

/**
 * A tap on a category (a group) opens it as a category row tap does: its sub-category screen, or
 * its product list when it has no children. Groups stay open.
 */
class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CatFragment fragment;

	CategoryGroupClickListener(CatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		fragment.onCatItemClick((ProductCatItem) parent.getExpandableListAdapter().getGroup(groupPosition));
		// Returning true marks the click as handled, so ExpandableListView does not collapse the
		// group it would otherwise toggle.
		return true;
	}
}
