/*
 * Shows one month's commission orders as single lines of text. setData treats null as an empty
 * list and then notifies, so a month with no orders clears the list instead of failing.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.UcTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 月佣金的订单：订单号、订单金额、佣金、状态，一行一单
 */
public class MonthJfAdapter extends BaseAdapter {
    private final Context context;
    private List<UcTagBean.OrdersEntity> orders = new ArrayList<UcTagBean.OrdersEntity>();

    public MonthJfAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UcTagBean.OrdersEntity> orders) {
        // A null list becomes an empty one, so getCount never sees null.
        this.orders = orders != null ? orders : new ArrayList<UcTagBean.OrdersEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public UcTagBean.OrdersEntity getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Example: order id A1, amount 50 and fee 5 on a refunded order give "订单 A1  金额 50  佣金 5
        // 已退款". Values go through %s, so each prints in its own toString form, and the refund
        // marker is added only when the refunded flag is set.
        UcTagBean.OrdersEntity order = getItem(position);
        ((TextView) convertView).setText(String.format("订单 %s  金额 %s  佣金 %s%s", order.getOrder_id(),
                order.getOrder_amount(), order.getFee(), order.isIs_refunded() ? "  已退款" : ""));
        return convertView;
    }
}
