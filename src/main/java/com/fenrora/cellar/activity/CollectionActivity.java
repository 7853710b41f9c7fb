/*
 * Lists the user's collected products in a multi-column list and lets them filter it by text.
 * onCreate wires the title bar's right button to show or hide the search bar. initView then sets
 * up the adapter, and initData loads the items from the server with whatever is in the search
 * field. Submitting a search reloads the list with the new text, and a delete tap removes a row
 * from the adapter's data on screen.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.huewu.pla.lib.MultiColumnListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CollectionAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.BaseEntiy;
import com.fenrora.cellar.bean.businessbean.CartBean;
import com.fenrora.cellar.bean.businessbean.OrderlistBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.parser.BaseParser;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_collection)
public class CollectionActivity extends BusinessBaseActivity {
	@ViewInject(R.id.listView)
	MultiColumnListView resultList;
	@ViewInject(R.id.search_text)
	EditText searchEdit;
	@ViewInject(R.id.noitemview)
	LinearLayout noItemView;
	@ViewInject(R.id.search_bar)
	LinearLayout searchBar;
	CollectionAdapter adapter;
	private List<OrderlistBean> orderList=new ArrayList<OrderlistBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle("我的收藏");
		getTitleBar().setRightIconRes(R.drawable.top_edit);
		getTitleBar().setRightClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the search bar: showing it turns the right button into a text button,
				// and hiding it clears that text and any drawable around it.
				if (searchBar.getVisibility()==View.GONE) {
					searchBar.setVisibility(View.VISIBLE);
					getTitleBar().showRightButton();
					getTitleBar().getRightText().setText("完成");
				}else {
					searchBar.setVisibility(View.GONE);
					getTitleBar().getRightText().setText("");
					getTitleBar().getRightText().setCompoundDrawables(null, null, null, null);
				}
			}
		});
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action reloads; returning false leaves the event unconsumed, so
				// the editor's default handling still runs.
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					initData();
				}
				return false;
			}
		});
		initView();
		initData();
		
		
	}

	@Override
	public void initView(){
		super.initView();
		adapter=new CollectionAdapter(this);
		adapter.setOnDeleteClickListener(new CollectionAdapter.OnDeleteClickListener() {
			@Override
			public void onClick(int position) {
				// Removes the row from the list returned by getData and redraws; this handler
				// sends no request.
				adapter.getData().remove(position);
				adapter.notifyDataSetChanged();
			}
		});
		resultList.setAdapter(adapter);
	}
	
	@OnClick(R.id.right_btn_new)
	private void onCollectionClick(View view){
		Router.getInstance().openCollections();
	}
	@Override
	public void initData() {
		super.initData();
		// The field's current text is sent on each call, both on the first load and on every
		// search.
		CellarApi.loadCollections(searchEdit.getText().toString(), new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				BaseParser<CartBean> parser=new BaseParser<CartBean>();
				BaseEntiy<CartBean> entiy=parser.parse(info.result, CartBean.class);
				// The list is replaced only when the code is 1 and items are present; any other
				// answer leaves the earlier items showing.
				if (entiy.getCode()==1) {
					if (entiy.getData()!=null&&entiy.getData().getItems()!=null) {
						adapter.setData(entiy.getData().getItems());
						adapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the message passed with it is shown as a toast.
				showToast(msg);
			}
		});
	}

}
