/*
 * List adapter for addresses, used by both the address list screen and the settlement screen. mode
 * decides whether a row shows the arrow and whether a tap chooses the address; type decides
 * whether a tap opens the editor. setData replaces the rows, and getView binds each row and wires
 * its tap to onItemClick, which applies the mode and type rules. Choosing does nothing until a
 * select callback is set.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.manager.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表。mode: MODE_SELECTED shows the chosen address, MODE_ALL every address to choose from;
 * type TYPE_MANAGE (the address list screen) opens the editor when a row is tapped.
 * 结算页的地址列表：in MODE_ALL tapping an address chooses it (AddressSelectCallback).
 */
public class AddressAdapter extends BaseAdapter {
    public static final int MODE_SELECTED = 0;
    public static final int MODE_ALL = 1;
    public static final int TYPE_SELECT = 0;
    public static final int TYPE_MANAGE = 1;

    public interface AddressSelectCallback {
        void onSelect(AddressItemBean value);
    }

    protected final Context context;
    /**
     * With the defaults MODE_ALL and TYPE_SELECT, a tap chooses the address if a callback is set
     * and never opens the editor.
     */
    protected int mode = MODE_ALL;
    protected int type = TYPE_SELECT;
    private List<AddressItemBean> data = new ArrayList<AddressItemBean>();
    private AddressSelectCallback selectCallback;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AddressItemBean> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; callers
        // still call notifyDataSetChanged themselves.
        this.data = data != null ? data : new ArrayList<AddressItemBean>();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnSelectCallback(AddressSelectCallback callback) {
        this.selectCallback = callback;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AddressItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and every view below, including the click listener, is bound
        // again, so a reused row shows the current address.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_address_item, parent, false);
        }
        final AddressItemBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.adr_user)).setText(item.getUser() + "  " + item.getPhone());
        ((TextView) convertView.findViewById(R.id.adr_detail)).setText(item.getProvince() + item.getCity()
                + item.getDistrict() + item.getAddress());
        convertView.findViewById(R.id.adr_default).setVisibility(item.isDefault_flag() ? View.VISIBLE : View.GONE);
        // The arrow shows only in MODE_SELECTED, where the row stands for the current choice.
        convertView.findViewById(R.id.adr_arrow).setVisibility(mode == MODE_SELECTED ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this row's item and replaces the listener from the
        // row's previous use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return convertView;
    }

    /**
     * A row was tapped: in manage type it opens the editor for that address; in MODE_ALL with a
     * select callback (the settlement screen) it chooses the address.
     */
    protected void onItemClick(AddressItemBean item) {
        // The two checks are independent: a TYPE_MANAGE adapter in MODE_ALL with a callback both
        // opens the editor and calls onSelect.
        if (type == TYPE_MANAGE) {
            Router.getInstance().openAddressEdit(item);
        }
        // In MODE_SELECTED a tap never chooses, even when a callback is set.
        if (mode == MODE_ALL && selectCallback != null) {
            selectCallback.onSelect(item);
        }
    }
}
