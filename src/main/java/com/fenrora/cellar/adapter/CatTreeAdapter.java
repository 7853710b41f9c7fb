/*
 * Turns a list of top-level categories into a two-level expandable list, with each category as a
 * group and its children list supplying the rows under it. Rows are plain TextViews built in code
 * by row(), which reuses any TextView handed back and sets only the padding. Group and child rows
 * therefore differ only by indent and typeface. Ids come from the categories' own ids rather than
 * positions.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.ProductCatBean.ProductCatItem;
import com.fenrora.cellar.util.DensityUtils;

import java.util.List;

/**
 * A category tree: each category a group (bold), its children the group's rows. A tap on a child
 * goes to the listener; group taps are left to the list's group click listener.
 */
public class CatTreeAdapter extends BaseExpandableListAdapter {

	public interface CatItemClickListener {
		void onCatItemClick(ProductCatItem item);
	}

	private final Context context;
	private final List<ProductCatItem> groups;
	private final CatItemClickListener listener;

	public CatTreeAdapter(Context context, List<ProductCatItem> groups, CatItemClickListener listener) {
		this.context = context;
		this.groups = groups;
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null children list counts as zero children, so a leaf category shows as a group that
		// expands to nothing.
		List<ProductCatItem> children = groups.get(groupPosition).getChildren();
		return children == null ? 0 : children.size();
	}

	@Override
	public ProductCatItem getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public ProductCatItem getChild(int groupPosition, int childPosition) {
		// The list calls this only for positions below getChildrenCount, which is 0 when children
		// are null, so no child is looked up for a leaf.
		return groups.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return getGroup(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		// Reported true because ids come from the categories and not from positions; this holds
		// only while category ids are unique across all groups and children.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Groups are indented 12dp and children 32dp, so the depth of a row is shown by its
		// indent.
		TextView view = row(convertView, 12);
		view.setTypeface(Typeface.DEFAULT_BOLD);
		view.setText(getGroup(groupPosition).getName());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView view = row(convertView, 32);
		final ProductCatItem item = getChild(groupPosition, childPosition);
		view.setText(item.getName());
		// The listener is set on the row itself and replaced on every bind, so a recycled row
		// reports the category it now shows. The listener passed to the constructor must not be
		// null.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCatItemClick(item);
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView row(View convertView, int indentDp) {
		// Any TextView handed back is reused, and otherwise a new one is made from the stored
		// context. DensityUtils converts dp to pixels: indentDp on the left, 12dp on top and
		// bottom, and nothing on the right.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(DensityUtils.dipToPx(indentDp), DensityUtils.dipToPx(12), 0, DensityUtils.dipToPx(12));
		return view;
	}
}
