/*
 * Lets the user pick coupons from a list handed in by the caller and returns the choice. onCreate
 * reads the CouponsEntity extra under "coupon" and switches to the no-data layout if it holds no
 * coupons; otherwise initData gives it to a CouponsAdapter. The title bar's right button calls
 * returnSelectedCoupons. That method sends back the ids of the items whose isSelect flag is set,
 * together with the whole entity, and closes the screen.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.adapter.CouponsAdapter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.OrderNewBean.CouponsEntity;
import com.fenrora.cellar.bean.businessbean.OrderNewBean.CouponsEntity.CouponsItem;
import com.fenrora.cellar.view.NormalListView;
import com.dradetro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠劵列表
 *
 */
@ContentView(R.layout.coupons)
public class CouponsActivity extends BusinessBaseActivity {
	@ViewInject(R.id.couponlistview)
	NormalListView couponListView;
	@ViewInject(R.id.nodata)
	LinearLayout noDataLayout;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	
	private CouponsEntity coupons=null;
	
	private CouponsAdapter couponAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		initTitleBar();
		getTitleBar().setTitle("选择优惠劵");
		
		getTitleBar().setRightText("确认");
		getTitleBar().setRightClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnSelectedCoupons();
			}
		});
		
		// The extra must be present, because getCoupons is called on it right away.
		this.coupons=(CouponsEntity) getExtra("coupon");
		if(coupons.getCoupons()==null||coupons.getCoupons().size()==0){
			setListVisible(false);
		}

		
		initView();
		initData();
	}

	/**
	 * true shows the list and hides the no-data layout; false does the reverse.
	 */
	private void setListVisible(boolean visible){
		if(visible) {
			noDataLayout.setVisibility(View.GONE);
			couponListView.setVisibility(View.VISIBLE);
		}else{
			noDataLayout.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.GONE);
		}
	}
	
	final void returnSelectedCoupons(){
		List<String> couponIds=new ArrayList<String>();
		if(coupons.getCoupons()!=null){
			for(CouponsItem item:coupons.getCoupons()){
				if (item.isSelect()) {
					couponIds.add(String.valueOf(item.getId()));
				}
			}
		}
		// Example: with items 7 and 9 selected, ids becomes {"7","9"}; with none selected it stays
		// a zero-length array, never null.
		String[] ids=new String[couponIds.size()];
		if(couponIds.size()>0){
			couponIds.toArray(ids);
		}
		Intent data=new Intent();
		Bundle b=new Bundle();
		// Both the selected ids and the entity go back, so the caller also receives each item's
		// current selection flag.
		b.putStringArray("coupon_ids",ids);
		b.putSerializable("coupons", coupons);
		data.putExtras(b);
		// The result code is 1 rather than RESULT_OK (-1), so the caller has to check for 1.
		setResult(1,data);
		finish();
	}
	
	@Override
    public void initView() {
		super.initView();
		couponListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// Reduces to firstVisibleItem >= 1, so the button shows once the first row has
            	// scrolled out of view.
            	if (firstVisibleItem+visibleItemCount>=(visibleItemCount+1)) {
					gotoTopButton.setVisibility(View.VISIBLE);
				}else{
					gotoTopButton.setVisibility(View.GONE);
				}
            }
        });
	}
	
	@Override
	public void initData() {
		super.initData();
		// A missing or empty list gets no adapter, so the no-data layout set in onCreate stays shown.
		if(coupons.getCoupons()!=null && coupons.getCoupons().size()!=0){
			couponAdapter=new CouponsAdapter(this,coupons);
			couponListView.setAdapter(couponAdapter);
		}
	}
	@OnClick(R.id.gotoTopIB)
	private void scrollToTop(View view) {
		couponListView.setSelection(0);
	}

}
