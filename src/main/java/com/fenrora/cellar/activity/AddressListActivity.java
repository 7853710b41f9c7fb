/*
 * Shows the user's addresses in a pull-to-refresh list whose adapter is in manage mode, and loads
 * them from the server through CellarApi. onCreate injects the views and sets the title, then
 * builds the list before the first load. Pulling down from the top and returning from any screen
 * started here both run loadData again, and the add button opens the address editor with no
 * address.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.AddressAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.dradetro.app.R;

@ContentView(R.layout.addresslist)
public class AddressListActivity extends BusinessBaseActivity {

    @ViewInject(R.id.adrlistview)
    PullToRefreshListView addressListView;

    AddressAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle(getString(R.string.tab_text_addresslist));
        // initView has to run before loadData so the adapter already exists when a load result
        // arrives.
        this.initView();
        this.loadData();
    }


    @Override
    public void initView() {
        super.initView();
        // Only a pull from the top of the list starts a refresh; there is no pull-up paging here.
        addressListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new AddressAdapter(this);
        adapter.setType(AddressAdapter.TYPE_MANAGE);
        addressListView.setAdapter(adapter);
        addressListView.setOnRefreshListener(new AddressListListener(this));
    }

    @Override
    public void loadData() {
        super.loadData();
        CellarApi.loadAddressList(new AddressListCallback(this));
    }

    @Override
    protected void  onActivityResult (int requestCode, int resultCode, Intent data)	{
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads after every result, whatever the request or result code, so an address
        // added or edited on another screen shows up.
        this.loadData();
    }

    @OnClick(R.id.add_adr)
    private void onAddClick(View v){
        // Passing null gives the editor no existing address to fill in.
        Router.getInstance().openAddressEdit(null);
    }


}
