/*
 * Subclasses ProductListAdapter without changing its data, rows or taps; the only addition is
 * setType, which stores nothing.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;

/**
 * The product list's cells in the two-column waterfall; the same products and taps as the plain list.
 */
public class WaterfallAdapter extends ProductListAdapter {

	public WaterfallAdapter(Context context) {
		super(context);
	}

	/** The kind of items to show; the goods list passes 1 (products), the only kind, so it is not kept. */
	public void setType(int type) {
	}
}
