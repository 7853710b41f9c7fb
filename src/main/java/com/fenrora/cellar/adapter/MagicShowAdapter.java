/*
 * Renders a page's widgets, one MagicPageView per row, each given its widget to draw. setWidgets
 * swaps the list and notifies, so a new page's widgets replace the old ones in one step.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrora.cellar.bean.businessbean.WigetslistBean.WidgetsEntity;
import com.fenrora.cellar.view.magic.MagicPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The widgets of a magic page (the home's or another's), one row each.
 */
public class MagicShowAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Empty until setWidgets, so the list can be attached before the page loads.
	 */
	private List<WidgetsEntity> widgets = new ArrayList<WidgetsEntity>();

	public MagicShowAdapter(Context context) {
		this.context = context;
	}

	/** Replaces the rows. */
	public void setWidgets(List<WidgetsEntity> widgets) {
		this.widgets = widgets;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return widgets.size();
	}

	@Override
	public WidgetsEntity getItem(int position) {
		return widgets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled MagicPageView is rebound through setWidget; any other view is replaced by a
		// new one.
		MagicPageView view = convertView instanceof MagicPageView ? (MagicPageView) convertView
				: new MagicPageView(context);
		view.setWidget(getItem(position));
		return view;
	}
}
