/*
 * Shows a configurable page, chosen by the "pageid" extra, as a pull-to-refresh list. onCreate
 * cleans the id and wires the refresh and last-item listeners. loadData then requests the widget
 * list for that id and the bees plan status. Callbacks, listeners and the reload task are separate
 * classes given this activity. handler and reloadTask are held as fields.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.MagicShowAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.WigetslistBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.PullRefreshBaseListView;
import com.fenrora.cellar.view.magic.MagicPageView;
import com.dradetro.app.R;

@ContentView(R.layout.magicpage)
public class MagicShowActivity extends BusinessBaseActivity {
	public static String PAGE_ID_KEY = "pageid";
	@ViewInject(R.id.listView)
	PullRefreshBaseListView listView;
	private MagicPageView magicPageView;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	@ViewInject(R.id.adStatusIV)
	ImageView adStatusView;
	private WigetslistBean wigetslist;
	MagicShowAdapter adapter;
	String pageId = "";
	int pageNum;
	Handler handler = new Handler();
	Runnable reloadTask = new ReloadTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitleBar();
		getTitleBar().setTitle(getString(R.string.app_name));
		pageId = getExtraString(PAGE_ID_KEY);
		// replace removes every slash, not just the first, so "/12/" becomes "12".
		if(pageId.indexOf("/")>-1){
			pageId = pageId.replace("/", "");
		}
		initPullRefresh();
		loadData();
	}
	
	void initPullRefresh(){
		// Only a pull from the top triggers refresh; reaching the end is reported through the
		// separate last-item listener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new MagicRefreshListener(this));
		listView.setOnLastItemVisibleListener(new MagicLastItemListener(this));
	}

	@OnClick(R.id.gotoTopIB)
	private void onGotoTopClick(View v) {
		listView.getRefreshableView().requestFocus();
		// Checking and selecting position 0 moves the inner list back to its first row.
		listView.getRefreshableView().setItemChecked(0, true);
		listView.getRefreshableView().setSelection(0);
	}
	
	@Override
	public void loadData() {
		super.loadData();
		// An empty id skips the widget request, but loadBeesStatus still runs with that id.
		if(TextUtils.isNotEmpty(pageId)){
			CellarApi.loadWidgetList(pageId, new WidgetListCallback(this));
		}
		loadBeesStatus();
	}
	
	private void loadBeesStatus(){
		CellarApi.loadBeesPlan(pageId,false, new BeesStatusCallback(this));
	}
}
