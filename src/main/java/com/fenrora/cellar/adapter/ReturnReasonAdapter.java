/*
 * Lists return reasons or carriers, where each item is a list of strings and its first value is
 * the one shown. The tick is decided afresh on every row bind. If any item has "0" as its second
 * value, those marked items are ticked. Otherwise the row whose first value equals the selected
 * value from the constructor is ticked.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 退货原因/物流的选项：显示每项的第一个值；ReturnReasonActivity 把选中项的第二个值设为 "0"（只有一个值时补上），
 * 打勾的是这些项，还没有选过时打勾的是传入的已选值
 */
public class ReturnReasonAdapter extends BaseAdapter {
    private final Context context;
    private final List<List<String>> values;
    /**
     * Used only while no item is marked, and compared with each item's first value.
     */
    private final String selectedValue;

    public ReturnReasonAdapter(Context context, List<List<String>> values, String selectedValue, boolean isReason) {
        this.context = context;
        this.values = values;
        this.selectedValue = selectedValue;
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public List<String> getItem(int position) {
        return values.get(position);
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
        List<String> item = getItem(position);
        boolean picked = false;
        // Scans the whole list on every row bind, so a mark added to any item switches all rows
        // from selectedValue to the marks on the next redraw.
        for (List<String> value : values) {
            picked |= isMarked(value);
        }
        // Example: with items [A] and [B, "0"] and selectedValue "A", B is marked, so only B is
        // ticked and A is not. Without the mark, A would be ticked.
        boolean checked = picked ? isMarked(item) : item.get(0).equals(selectedValue);
        ((TextView) convertView).setText(item.get(0) + (checked ? "  ✓" : ""));
        return convertView;
    }

    private static boolean isMarked(List<String> item) {
        // An item holding a single value is never marked.
        return item.size() > 1 && "0".equals(item.get(1));
    }
}
