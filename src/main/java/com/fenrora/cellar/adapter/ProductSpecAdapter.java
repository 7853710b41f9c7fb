/*
 * Shows a product's specs with the chosen one ticked, keeping the choice as a position inside the
 * adapter. A tap stores that position, redraws so the tick moves, and then tells the listener. The
 * listener can read the choice back through getSelected or getSelectedPosition. The choice starts
 * at 0, the first spec.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.ProductBean.SpecsEntity;

import java.util.List;

/**
 * 商品规格：one row per spec, the chosen one ticked; tapping a row chooses it and tells the listener.
 */
public class ProductSpecAdapter extends BaseAdapter {

    /** A spec was chosen. */
    public interface SpecSelectListener {
        void onSpecSelect();
    }

    private final Context context;
    private final List<SpecsEntity> specs;
    private final SpecSelectListener listener;
    /**
     * Index into specs; starts at 0 and changes only on a row tap. It is not reset by anything, so
     * it assumes the specs list stays the same.
     */
    private int selected;

    public ProductSpecAdapter(Context context, List<SpecsEntity> specs, SpecSelectListener listener) {
        this.context = context;
        this.specs = specs;
        this.listener = listener;
    }

    public SpecsEntity getSelected() {
        return specs.get(selected);
    }

    public int getSelectedPosition() {
        return selected;
    }

    @Override
    public int getCount() {
        return specs == null ? 0 : specs.size();
    }

    @Override
    public SpecsEntity getItem(int position) {
        return specs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_spec_item, parent, false);
        }
        SpecsEntity spec = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.spec_name);
        // Example: with selected at 1, the second row reads "✓ " followed by its name, "  ¥" and
        // its price, and no other row has the tick.
        name.setText((position == selected ? "✓ " : "") + spec.getName() + "  ¥" + spec.getPrice());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the position is stored and the rows are redrawn before the
                // listener runs, so getSelected already returns the new spec when the listener
                // calls it.
                selected = position;
                notifyDataSetChanged();
                listener.onSpecSelect();
            }
        });
        return convertView;
    }
}
