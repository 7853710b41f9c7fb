// Stand-in for PinterestLikeAdapterView's MultiColumnListView: a ListView that lays its adapter's items
// out in rows of two columns. Written for this project from its callers.
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MultiColumnListView extends ListView {
    private static final int COLUMNS = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Items are paired into rows of equal height, so list positions, item clicks and
        // getItemAtPosition count rows here. The library instead stacks each item under the
        // shorter column for a staggered layout, and its positions count items.
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    /** One row per COLUMNS items of the given adapter; its data changes reach the list directly. */
    private static class RowAdapter extends BaseAdapter {
        private final ListAdapter items;

        RowAdapter(ListAdapter items) {
            this.items = items;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        /** The row's first item. */
        @Override
        public Object getItem(int row) {
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout line;
            if (convertView instanceof LinearLayout) {
                line = (LinearLayout) convertView;
            } else {
                line = new LinearLayout(parent.getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                for (int col = 0; col < COLUMNS; col++) {
                    line.addView(new FrameLayout(parent.getContext()), new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
            }
            for (int col = 0; col < COLUMNS; col++) {
                FrameLayout cell = (FrameLayout) line.getChildAt(col);
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                Object oldType = cell.getTag();
                cell.removeAllViews();
                cell.setTag(null);
                int position = row * COLUMNS + col;
                if (position < items.getCount()) {
                    int type = items.getItemViewType(position);
                    View reuse = oldType != null && (Integer) oldType == type ? old : null;
                    cell.addView(items.getView(position, reuse, cell));
                    cell.setTag(type);
                }
            }
            return line;
        }
    }
}
