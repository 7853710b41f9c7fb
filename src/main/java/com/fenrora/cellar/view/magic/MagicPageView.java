/*
 * Rebuilds its children from one widget each time setWidget runs: a title, an optional banner and
 * one tappable row per product. Taps go to Router, banners through openLink and rows straight to
 * the product detail.
 */
package com.fenrora.cellar.view.magic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.ProductMaigcBean;
import com.fenrora.cellar.bean.businessbean.WigetslistBean.WidgetsEntity;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.util.TextUtils;

/**
 * One widget of a magic (CMS) page: its title, its banner image (a tap opens its link: "product/id"
 * the product, "page/id" that magic page) and its products (image, title and price; a tap opens the
 * product).
 */
public class MagicPageView extends LinearLayout {

	public MagicPageView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setWidget(final WidgetsEntity widget) {
		// Clearing first lets the same view be bound to another widget without stacking old rows.
		removeAllViews();
		addText(this, widget.getTitle());
		// No banner is shown when the image is null or empty, and then its link is never read.
		if (TextUtils.isNotEmpty(widget.getImage())) {
			ImageView banner = new ImageView(getContext());
			ImageLoader.getInstance().displayImage(banner, widget.getImage());
			banner.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openLink(widget.getLink());
				}
			});
			// The banner is full width and a fixed 120dp high.
			addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(120)));
		}
		// A widget without a product list shows only its title and banner.
		if (widget.getProducts() == null) {
			return;
		}
		// Rows are horizontal by default: a 60dp square image, then the title and price joined as
		// text.
		for (final ProductMaigcBean product : widget.getProducts()) {
			LinearLayout row = new LinearLayout(getContext());
			ImageView image = new ImageView(getContext());
			ImageLoader.getInstance().displayImage(image, product.getImage());
			row.addView(image, new LayoutParams(DensityUtils.dipToPx(60), DensityUtils.dipToPx(60)));
			addText(row, product.getTitle() + "  ¥" + product.getPrice());
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Router.getInstance().openGoodsDetail(String.valueOf(product.getId()));
				}
			});
			addView(row);
		}
	}

	private void addText(LinearLayout parent, String text) {
		TextView view = new TextView(getContext());
		int padding = DensityUtils.dipToPx(8);
		view.setPadding(padding, padding, padding, padding);
		view.setText(text);
		parent.addView(view);
	}

	private static void openLink(String link) {
		// The id is everything after the first '/': "product/42" opens product 42 and "page/7"
		// opens magic page 7. A link with no '/' passes whole, since indexOf gives -1.
		String id = link.substring(link.indexOf('/') + 1);
		if (link.startsWith("product/")) {
			Router.getInstance().openGoodsDetail(id);
		} else {
			Router.getInstance().openMagicPage(id);
		}
	}
}
