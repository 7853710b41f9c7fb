/*
 * Binds the cart lines of the order-confirmation page to list rows, reusing each recycled row and
 * refilling its three text fields from the line at that position. The list is kept by reference as
 * given, so getData returns that same list and any change a caller makes to it shows on the next
 * redraw.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.OrderNewBean.ProvidersEntity.CartItemsEntity;

import java.util.List;

/**
 * 结算页的商品：title, price × quantity and the provider's shipping fee.
 */
public class CartItemAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is used without a null check in getCount and getItem, so the constructor needs a
     * non-null list.
     */
    private final List<CartItemsEntity> data;

    public CartItemAdapter(Context context, List<CartItemsEntity> data) {
        this.context = context;
        this.data = data;
    }

    public List<CartItemsEntity> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CartItemsEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no old row to reuse, and every field below is
        // then overwritten, so no text from a previously shown line stays behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_order_item, parent, false);
        }
        // Example: a line with price 12.5 and quantity 2 shows "¥12.5 × 2"; the fee text comes
        // from the line already formatted and is shown as is.
        CartItemsEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.order_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.order_item_price)).setText("¥" + item.getPrice() + " × " + item.getQuantity());
        ((TextView) convertView.findViewById(R.id.order_item_fee)).setText(item.getDisplay_fee());
        return convertView;
    }
}
