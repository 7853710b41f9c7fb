package com.fenrora.cellar.adapter;

import android.content.Context;

import com.fenrora.cellar.bean.businessbean.AddressItemBean;

/**
 * 结算页的地址列表：in MODE_ALL tapping an address chooses it (AddressSelectCallback).
 */
public class AddressAdapter2 extends AddressAdapter {

    public interface AddressSelectCallback {
        void onSelect(AddressItemBean value);
    }

    private AddressSelectCallback selectCallback;

    public AddressAdapter2(Context context) {
        super(context);
    }

    public void setOnSelectCallback(AddressSelectCallback callback) {
        this.selectCallback = callback;
    }

    @Override
    protected void onItemClick(AddressItemBean item) {
        if (mode == MODE_ALL && selectCallback != null) {
            selectCallback.onSelect(item);
        }
    }
}
