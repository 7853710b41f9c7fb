/*
 * Lists the user's coupons, each as two lines of text in the platform's single-text row. Face
 * value and threshold both go through the shared PriceFormatter, so they print in the same number
 * format. setData only swaps the list, and the caller refreshes the view.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.MyCouponItemBean;
import com.fenrora.cellar.manager.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠劵：名称、面值、使用门槛、有效期
 */
public class CouponListAdapter extends BaseAdapter {
    private final Context context;
    private List<MyCouponItemBean> coupons = new ArrayList<MyCouponItemBean>();

    public CouponListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyCouponItemBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public MyCouponItemBean getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the row is cast
            // straight to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The first line is the title followed by "¥" and the formatted value. The second line is
        // "满" with the formatted minimum amount, then "可用，有效期至" and the expiry exactly as
        // received.
        MyCouponItemBean coupon = getItem(position);
        ((TextView) convertView).setText(coupon.getTitle() + "  ¥" + PriceFormatter.getFormat().format(coupon.getValue())
                + "\n满" + PriceFormatter.getFormat().format(coupon.getMin_amount()) + "可用，有效期至" + coupon.getExpired_at());
        return convertView;
    }
}
