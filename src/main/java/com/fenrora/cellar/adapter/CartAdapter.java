/*
 * Adapter for the shopping cart list. Each row binds a line's title, price, quantity and checkbox,
 * and its buttons call the server before local state changes. Selection is kept on the items
 * themselves, while allSelected is the select-all flag applied to each new list. The listener must
 * be set before setItems or any click, because every change reports to it without a null check.
 * Quantity changes and removals touch the list only in the server's success callback, so a failed
 * request leaves the row as it was.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.BuyCartItemBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：each line ticks in or out of the order, changes its quantity and is removed through the
 * server; the listener hears of selection and cart changes.
 */
public class CartAdapter extends BaseAdapter {

    public interface CartAdapterListener {
        /** The selection or a selected line's quantity changed. */
        void onSelectionChanged();

        /** A line left the cart. */
        void onCartChanged();
    }

    private final Context context;
    private List<BuyCartItemBean> items = new ArrayList<BuyCartItemBean>();
    private CartAdapterListener listener;
    /**
     * Remembers the last select-all choice so setItems can apply it to a freshly loaded list;
     * single checkbox taps do not change it.
     */
    private boolean allSelected;

    public CartAdapter(Context context) {
        this.context = context;
    }

    public void setCartListener(CartAdapterListener listener) {
        this.listener = listener;
    }

    public List<BuyCartItemBean> getItems() {
        return items;
    }

    /** New lines take the select-all state. */
    public void setItems(List<BuyCartItemBean> items) {
        // The list is kept as given, not copied, so the remove in the delete callback acts on the
        // caller's list; a null list would throw in the loop below.
        this.items = items;
        for (BuyCartItemBean item : items) {
            item.setSelected(allSelected);
        }
        // Only the listener is told here; redrawing the rows is left to the caller.
        listener.onSelectionChanged();
    }

    public void setAllSelected(boolean selected) {
        allSelected = selected;
        for (BuyCartItemBean item : items) {
            item.setSelected(selected);
        }
        // The rows are redrawn first so the checkboxes match before the listener recomputes
        // anything that depends on the selection.
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BuyCartItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_cart_item, parent, false);
        }
        final BuyCartItemBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.cart_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.cart_price)).setText("¥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.cart_quantity)).setText(String.valueOf(item.getQuantity()));
        final CheckBox check = (CheckBox) convertView.findViewById(R.id.cart_check);
        // The checked state is set from the item on every bind because rows are recycled.
        check.setChecked(item.isSelected());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read after the click has toggled it, so the item follows the visible
                // state.
                item.setSelected(check.isChecked());
                listener.onSelectionChanged();
            }
        });
        convertView.findViewById(R.id.cart_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1 here; e.g. at 1, minus does nothing, and the
                // remove button is the only way to take the line out.
                if (item.getQuantity() > 1) {
                    updateQuantity(item, item.getQuantity() - 1);
                }
            }
        });
        convertView.findViewById(R.id.cart_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateQuantity(item, item.getQuantity() + 1);
            }
        });
        convertView.findViewById(R.id.cart_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellarApi.removeCartItem(item.getId(), 0, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The line is removed by the captured object rather than by position, so
                        // rows shifting before the answer arrives does not change which line goes.
                        items.remove(item);
                        notifyDataSetChanged();
                        // Both listener calls follow because the removed line may have been
                        // selected.
                        listener.onCartChanged();
                        listener.onSelectionChanged();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * The new quantity is applied locally only after the server accepts it, so the number shown
     * keeps the old value while the request is in flight, and each tap computes from the quantity
     * held at that moment.
     */
    private void updateQuantity(final BuyCartItemBean item, final int quantity) {
        CellarApi.updateCartQuantity(item.getId(), quantity, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                item.setQuantity(quantity);
                notifyDataSetChanged();
                // Following the interface's contract, a quantity change is reported as a selection
                // change, even for a line that is not selected.
                listener.onSelectionChanged();
            }
        });
    }
}
