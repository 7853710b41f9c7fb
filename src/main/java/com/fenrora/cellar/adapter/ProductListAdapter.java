/*
 * Holds a growing product list: addData appends a page, and clear empties the list and notifies.
 * addData does not notify, so the caller calls notifyDataSetChanged after adding. A tap on a row
 * opens the product's detail through Router, passing the product id as text. WaterfallAdapter
 * extends this class with the same data and rows.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.ProductMaigcBean;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.manager.Router;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Products (image, title, price), pages added in turn; a tap opens the product's detail.
 */
public class ProductListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Owned by the adapter; pages are copied in with addAll, so the caller may reuse the list it
	 * passed to addData.
	 */
	private final List<ProductMaigcBean> products = new ArrayList<ProductMaigcBean>();

	public ProductListAdapter(Context context) {
		this.context = context;
	}

	public void addData(List<ProductMaigcBean> page) {
		products.addAll(page);
	}

	public void clear() {
		products.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ProductMaigcBean getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are product ids rather than positions, so a product keeps its id when items before
		// it change.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.goods_item, parent, false);
		final ProductMaigcBean product = getItem(position);
		ImageLoader.getInstance().displayImage((ImageView) view.findViewById(R.id.goods_image), product.getImage());
		((TextView) view.findViewById(R.id.goods_title)).setText(product.getTitle());
		((TextView) view.findViewById(R.id.goods_price)).setText("¥" + product.getPrice());
		// Rebound on every bind so a recycled row opens the product it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Router.getInstance().openGoodsDetail(String.valueOf(product.getId()));
			}
		});
		return view;
	}
}
