/*
 * Grid of the user's favourites with a search box, also reused as a browsing-history view.
 * loadData either asks the server for favourites filtered by the search text or, when the
 * "history" extra is true, shows products from the local database. The title bar edit icon, the
 * keyboard search action and the adapter's delete button each act through a listener given this
 * activity.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huewu.pla.lib.MultiColumnListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CollectionAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.CartBean;
import com.fenrora.cellar.bean.businessbean.OrderlistBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.Router;
import com.dradetro.app.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_collection)
public class CartActivity extends BusinessBaseActivity {


    @ViewInject(R.id.listView)
    MultiColumnListView itemListView;

    @ViewInject(R.id.search_text)
    EditText searchEdit;

    @ViewInject(R.id.noitemview)
    LinearLayout noItemView;


    @ViewInject(R.id.search_bar)
    LinearLayout searchBar;

    CollectionAdapter cartAdapter;

    private List<OrderlistBean> orderList=new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("我的收藏");
        getTitleBar().setRightIconRes(R.drawable.top_edit);
        getTitleBar().setRightClickListener(new CartRightClickListener(this));
        // The keyboard action in the search box goes through this listener, while the search
        // button opens the separate search screen.
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        this.initView();
        this.loadData();

    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is built before loadData runs, because the history branch fills it directly.
        cartAdapter=new CollectionAdapter(this);
        cartAdapter.setOnDeleteClickListener(new CartAdapterListener(this));
        itemListView.setAdapter(cartAdapter);
    }

    @OnClick(R.id.search_btn)
    private void onSearchClick(View view) {
        Router.getInstance().openSearch();
    }


    @Override
    public void loadData() {
        super.loadData();
        // 浏览记录 (Router.openBrowseHistory): the products DatabaseManager saved, which have the
        // favourites' fields, instead of the favourites.
        if (getIntent().getBooleanExtra("history", false)) {
            getTitleBar().setTitle("浏览记录");
            // Serialising the stored goods to JSON and parsing them back as CartBean converts them
            // to the adapter's type by matching field names.
            cartAdapter.setData(new Gson().fromJson(new Gson().toJson(DatabaseManager.getInstance(this).loadAllGoods()), CartBean.class));
            cartAdapter.notifyDataSetChanged();
            return;
        }
        // The current text of the search box is sent as the filter.
        CellarApi.loadCollections(searchEdit.getText().toString(),new LoadCartCallback(this));
    }


}
