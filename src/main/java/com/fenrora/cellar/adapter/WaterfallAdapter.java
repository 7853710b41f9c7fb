package com.fenrora.cellar.adapter;

import android.content.Context;

/**
 * The product list's cells in the two-column waterfall; the same products and taps as the plain list.
 */
public class WaterfallAdapter extends ProductListAdapter {

	/** The kind of items the waterfall shows; the goods list passes 1 (products), the only kind. */
	private int type;

	public WaterfallAdapter(Context context) {
		super(context);
	}

	public void setType(int type) {
		this.type = type;
	}
}
