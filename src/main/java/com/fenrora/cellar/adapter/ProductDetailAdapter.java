/*
 * Presents one product's whole detail as a single list row, so the detail scrolls as one piece.
 * The spec line is built from the product's spec names. A tap on it reaches the screen only if the
 * context passed in implements ProductSpecAdapter.SpecSelectListener, and with any other context
 * the tap does nothing. The product is fixed at construction, so showing a different one needs a
 * new adapter.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.ProductBean;
import com.fenrora.cellar.manager.ImageLoader;

/**
 * 商品详情：one row holding the image, title, price, the specs (tapping them tells the screen, a
 * ProductSpecAdapter.SpecSelectListener) and the description.
 */
public class ProductDetailAdapter extends BaseAdapter {
    private final Context context;
    private final ProductBean product;

    public ProductDetailAdapter(Context context, ProductBean product) {
        this.context = context;
        this.product = product;
    }

    @Override
    public int getCount() {
        // Always one row; getItem ignores the position and returns the product for any value.
        return 1;
    }

    @Override
    public ProductBean getItem(int position) {
        return product;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_detail_item, parent, false);
        }
        ImageLoader.getInstance().displayImage((ImageView) convertView.findViewById(R.id.detail_image), product.getImage());
        ((TextView) convertView.findViewById(R.id.detail_title)).setText(product.getTitle());
        ((TextView) convertView.findViewById(R.id.detail_price)).setText("¥" + product.getPrice());
        ((TextView) convertView.findViewById(R.id.detail_desc)).setText(product.getDescription());
        // Example: specs named "500ml" and "750ml" give "选择规格：500ml  750ml  ". With null or empty
        // specs only the prefix shows.
        StringBuilder specs = new StringBuilder("选择规格：");
        if (product.getSpecs() != null) {
            for (ProductBean.SpecsEntity spec : product.getSpecs()) {
                specs.append(spec.getName()).append("  ");
            }
        }
        TextView specView = (TextView) convertView.findViewById(R.id.detail_specs);
        specView.setText(specs);
        specView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is found by testing the context, so the adapter needs no listener
                // field; an application context, or any context that is not a listener, makes the
                // tap a no-op.
                if (context instanceof ProductSpecAdapter.SpecSelectListener) {
                    ((ProductSpecAdapter.SpecSelectListener) context).onSpecSelect();
                }
            }
        });
        return convertView;
    }
}
