/*
 * Shows saved products as cells with image, title and price, and passes delete taps back to a
 * listener by position, leaving the removal to the caller. setData swaps the list reference
 * without calling notifyDataSetChanged, so the caller refreshes the view afterwards. The list
 * starts empty, so the adapter can be attached before any data arrives.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.CollectionBean;
import com.fenrora.cellar.manager.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏（浏览记录）的商品格子：图片、名称、价格，每格一个删除按钮
 */
public class CollectionAdapter extends BaseAdapter {

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    private final Context context;
    /**
     * Starts as an empty list so getCount works before setData; after setData the caller's own
     * list is held.
     */
    private List<CollectionBean> items = new ArrayList<CollectionBean>();
    private OnDeleteClickListener deleteListener;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public List<CollectionBean> getData() {
        return items;
    }

    public void setData(List<CollectionBean> items) {
        this.items = items;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CollectionBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        }
        CollectionBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.price)).setText("¥" + item.getPrice());
        // The image URL is handed to the shared ImageLoader together with the cell's img view, and
        // the loading happens there.
        ImageLoader.getInstance().displayDefaultImage(convertView.findViewById(R.id.img), item.getImage());
        // Rebound on every bind so a recycled cell reports its current position. The position is
        // the one at bind time, so after removing an item the caller must refresh the adapter
        // before further taps for the positions to line up.
        convertView.findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onClick(position);
            }
        });
        return convertView;
    }
}
