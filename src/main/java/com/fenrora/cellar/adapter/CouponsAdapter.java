/*
 * Lets the user tick coupons for an order. The tick state lives on each CouponsItem inside the
 * shared CouponsEntity and not in the adapter, so whoever holds that entity reads the choices
 * directly. Each bind sets the box from its item, and each tap writes the box back to the item.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.OrderNewBean.CouponsEntity;
import com.fenrora.cellar.bean.businessbean.OrderNewBean.CouponsEntity.CouponsItem;
import com.fenrora.cellar.manager.PriceFormatter;

/**
 * 选择优惠券：tapping a coupon ticks it in or out (CouponsItem.select).
 */
public class CouponsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; getCoupons() is read anew for every count and lookup, so it must return a
     * non-null list.
     */
    private final CouponsEntity coupons;

    public CouponsAdapter(Context context, CouponsEntity coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.getCoupons().size();
    }

    @Override
    public CouponsItem getItem(int position) {
        return coupons.getCoupons().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_coupon_item, parent, false);
        }
        final CouponsItem item = getItem(position);
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.coupon_check);
        check.setText(item.getTitle() + "  ¥" + PriceFormatter.getFormat().format(item.getValue()));
        // Restored from the item on every bind, because a recycled row still shows the previous
        // coupon's tick.
        check.setChecked(item.isSelect());
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state, which is copied to the item. Several coupons can stay ticked at once, because
        // nothing here clears the others.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(check.isChecked());
            }
        });
        return convertView;
    }
}
