/*
 * Collects fans page by page: addData appends each loaded page to a single list and notifies even
 * when the page is null, so a failed load leaves earlier pages showing. No method empties the
 * list, so starting over needs a new adapter.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrora.cellar.bean.businessbean.MyPopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的人气：粉丝昵称，每页加载的追加在后
 */
public class MyPopListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned by the adapter; pages are copied in with addAll, so later changes to a page's list do
     * not reach it.
     */
    private final List<MyPopBean> fans = new ArrayList<MyPopBean>();

    public MyPopListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MyPopBean> page) {
        if (page != null) {
            fans.addAll(page);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public MyPopBean getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, hence the direct cast when the nickname is
        // set.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getNickname());
        return convertView;
    }
}
