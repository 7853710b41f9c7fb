/*
 * Shows one product's details and drives buying it, including a timed flash sale. onCreate reads
 * the product id extra, and initData loads the product, builds a ProductDetailAdapter and saves a
 * browsing record to the local database. For flash-sale products it then either starts the sale
 * check at once or runs a one-second countdown through the handler. onResume and every successful
 * spec dialog refresh the cart badge through loadCartCount. Buttons lead to the cart, the spec
 * dialog for adding to the cart or buying now, the flash-sale purchase and two menus. onDestroy
 * removes any pending countdown and timeout callbacks.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jauker.widget.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.adapter.ProductDetailAdapter;
import com.fenrora.cellar.adapter.ProductSpecAdapter.SpecSelectListener;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.BaseEntiy;
import com.fenrora.cellar.bean.businessbean.CartBean;
import com.fenrora.cellar.bean.businessbean.FlashSaleCheckBean;
import com.fenrora.cellar.bean.businessbean.ProductBean;
import com.fenrora.cellar.bean.businessbean.Seckill;
import com.fenrora.cellar.bean.dbbean.GoodsDetailBean;
import com.fenrora.cellar.fragment.CartFragment;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.DatabaseManager;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.parser.BaseParser;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.SideMenuDialog;
import com.fenrora.cellar.view.SpecDialog;
import com.fenrora.cellar.view.ProductMenuDialog;
import com.dradetro.app.R;

@ContentView(R.layout.goodsdetail)
public class GoodsDetailActivity extends BusinessBaseActivity implements
		OnClickListener, SpecSelectListener {
	/**
	 * Extra key for the product id string read in onCreate.
	 */
	public static String EXTRA_PRODUCT_ID = "psn";
	@ViewInject(R.id.listView)
	ListView detailList;
	@ViewInject(R.id.addBuyCarBtn)
	Button addToCartButton;
	@ViewInject(R.id.buyNowBtn)
	Button buyNowButton;
	@ViewInject(R.id.seckillBtn)
	Button seckillButton;
	@ViewInject(R.id.buyCarIB)
	ImageButton cartButton;
	@ViewInject(R.id.gotoTopIB)
	ImageButton gotoTopButton;
	@ViewInject(R.id.topBackIB)
	ImageButton topBackButton;
	@ViewInject(R.id.topRightIB)
	ImageButton topRightButton;
	@ViewInject(R.id.topRL)
	RelativeLayout topLayout;
	@ViewInject(R.id.footLL)
	LinearLayout footLayout;
	@ViewInject(R.id.adStatusIV)
	ImageView adStatusImage;
	private BadgeView cartBadge;
	private String productId;
	ProductBean product;
	/**
	 * countdownSeconds is the time left before the flash sale opens; countdownTick lowers it by
	 * one each second.
	 */
	int countdownSeconds, quantity;
	/**
	 * Created while the activity is built, so it is bound to the main thread's looper and the
	 * runnables posted to it may update views.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		initTitleBar();
		getTitleBar().setTitle("商品详情");
		getTitleBar().setRightIconRes(R.drawable.top_right_point);
		getTitleBar().setRightClickListener(this);
		// With the title bar hidden, the layout's own topBackIB and topRightIB buttons perform its
		// actions in onClick.
		getTitleBar().hideTitleBar();
		
		// Read before initData, which does nothing when the id is empty.
		productId = getExtraString(EXTRA_PRODUCT_ID);

		initData();

		addToCartButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		gotoTopButton.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);
		footLayout.setOnClickListener(this);
		seckillButton.setOnClickListener(this);

	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void initData() {
		super.initData();
		if (TextUtils.isNotEmpty(productId)) {
			CellarApi.loadProductDetail(productId, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					BaseParser<ProductBean> parser = new BaseParser<ProductBean>();
					BaseEntiy<ProductBean> entiy = parser.parse(info.result,
							ProductBean.class);
					// product stays null until this point, and showBuyDialog ignores taps while it
					// is null.
					if (entiy.getData() != null) {
						ProductBean data = entiy.getData();
						product = data;
						ProductDetailAdapter adapter = new ProductDetailAdapter(
								GoodsDetailActivity.this, data);
						detailList.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						// 浏览记录
						GoodsDetailBean viewed = new GoodsDetailBean();
						viewed.setId(data.getId());
						viewed.setTitle(data.getTitle());
						viewed.setImage(data.getImage());
						viewed.setPrice(data.getPrice());
						DatabaseManager.getInstance(GoodsDetailActivity.this).saveGoods(viewed);
						// A flag of 1 marks a flash-sale product and hides the cart button; status
						// 1 starts the sale check at once.
						if (product.getSeckill() != null
								&& product.getSeckill().getFlag() == 1) {
							cartButton.setVisibility(View.GONE);
							if (product.getSeckill().getStatus() == 1) {
								startSeckill();
							}
							// Not begun yet: the countdown runs until it starts.
							if (product.getSeckill().getStatus() == 0) {
								countdownSeconds = product.getSeckill().getCountdown();
								updateCountdown();
							}
						}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(GoodsDetailActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
				}

			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadCartCount();
	}

	private void loadCartCount() {
		CellarApi.loadCartItems(0, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				BaseParser<CartBean> parser = new BaseParser<CartBean>();
				BaseEntiy<CartBean> entiy = parser.parse(info.result,
						CartBean.class);
				// A code other than 1, missing data and a network failure all show 0, which hides
				// the badge.
				if (entiy.getCode() == 1) {
					CartBean bean = entiy.getData();
					if (bean != null) {
						showCartCount(bean.getProductCount());
					} else {
						showCartCount(0);
					}
				} else {
					showCartCount(0);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCartCount(0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gotoTopIB:
			detailList.setSelection(0);
			break;
		case R.id.buyCarIB:
			Router.getInstance().openFragment(CartFragment.class.getName());
			break;
		case R.id.addBuyCarBtn:
			showBuyDialog(false);
			break;
		case R.id.buyNowBtn:
			showBuyDialog(true);
			break;
		case R.id.seckillBtn:
			requestSeckillBuy();
			break;
		case R.id.topBackIB:
			finish();
			break;
		case R.id.topRightIB:
			showSpecMenu();
			break;
		case R.id.footLL:
			showSideMenu();
			break;
		// The title bar's right_btn and the layout's topRightIB open the same menu.
		case R.id.right_btn:
			showSpecMenu();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSpecSelect() {
		showBuyDialog(false);
	}

	/**
	 * Does nothing until the product has loaded. isBuyNow true opens the dialog for buying now
	 * instead of adding to the cart.
	 */
	private void showBuyDialog(boolean isBuyNow) {
		if (product != null) {
			SpecDialog specDialog = new SpecDialog(GoodsDetailActivity.this,
					R.style.FullDialogStyle, product);
			specDialog.setBuyNow(isBuyNow);
			specDialog.getWindow().setGravity(Gravity.BOTTOM);
			specDialog.setCancelable(true);
			specDialog.setCanceledOnTouchOutside(true);
			specDialog.setOnCompleteListener(new SpecDialog.CompleteSpec() {

				@Override
				public void specSelectResult(boolean success,
						int newStatus, int oldStatus) {
					// The cart count is reloaded only after a successful selection; the status
					// arguments are not read here.
					if (success) {
						loadCartCount();
					}
				}
			});
			specDialog.show();
		}
	}

	/**
	 * 设置角标个数
	 */
	private void showCartCount(int count) {
		// Created on first use and attached to cartButton only when a non-zero count is shown.
		if (cartBadge == null) {
			cartBadge = new BadgeView(GoodsDetailActivity.this);
		}
		// A count of 0, such as after a failed load, hides the badge; any other count sets it on
		// the cart button.
		if (count == 0) {
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
			cartBadge.setTargetView(cartButton);
			cartBadge.setBadgeCount(count);
			cartBadge.setHideOnNull(true);
		}
	}

	private void showSideMenu() {
		SideMenuDialog sideDialog = new SideMenuDialog(GoodsDetailActivity.this, R.style.FullDialogStyle);
		sideDialog.getWindow().setGravity(Gravity.RIGHT);
		sideDialog.setCancelable(true);
		sideDialog.setCanceledOnTouchOutside(true);
		sideDialog.show();
	}

	private void showSpecMenu() {
		ProductMenuDialog menuDialog = new ProductMenuDialog(
				GoodsDetailActivity.this, R.style.FullDialogStyle);
		menuDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
		menuDialog.setProduct(product);
		menuDialog.show();
	}

	/**
	 * Reloads the product and replaces only the product field; the adapter built in initData keeps
	 * the object it was given.
	 */
	final void requestProductDetail() {
		CellarApi.loadProductDetail(product.getId()+"", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				BaseParser<ProductBean> parser = new BaseParser<ProductBean>();
				BaseEntiy<ProductBean> entiy = parser.parse(info.result,
						ProductBean.class);
				if (entiy.getData() != null) {
					product = entiy.getData();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(
						GoodsDetailActivity.this,
						"连接服务器失败!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void requestSeckillBuy() {
		// Needs a loaded product. The button is disabled while the request runs and made clickable
		// again after a failure or empty data so the user can retry.
		seckillButton.setClickable(false);
		CellarApi.submitSeckill(product.getId(),new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				BaseParser<Seckill> parser = new BaseParser<Seckill>();
				BaseEntiy<Seckill> entiy = parser.parse(info.result,
						Seckill.class);
				// After a successful purchase the button stays unclickable, because only the other
				// branches re-enable it.
				if (null != entiy && null != entiy.getData()) {
					Toast.makeText(
							GoodsDetailActivity.this,
							"恭喜您，抢购成功！\n如有疑问请联系客服", Toast.LENGTH_SHORT).show();
				} else {
					seckillButton.setClickable(true);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				seckillButton.setClickable(true);
			}
		});
	}
	// Shows the time left until the seckill starts, or starts it once the countdown is over
	final void updateCountdown() {
		if (countdownSeconds > 0) {
			// The next tick is posted before the text is set; each tick subtracts one and calls
			// this method again, and at 0 startSeckill runs and no further tick is posted.
			handler.postDelayed(countdownTick, 1000l);
			// Example: 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 125%60 = 5
			// seconds, shown as 01:02:05; values above 9 get no leading zero.
			int hours = countdownSeconds / 3600;
			int mins = (countdownSeconds % 3600) / 60;
			int seconds = countdownSeconds % 3600 % 60;
			seckillButton.setText("距离开始还有\n" + ((hours>9)?"":"0")+hours + ":" + ((mins>9)?"":"0")+mins + ":" + ((seconds>9)?"":"0")+seconds);
			seckillButton.setVisibility(View.VISIBLE);
			// During the countdown the button is visible, grey and unclickable.
			seckillButton.setClickable(false);
			seckillButton.setBackgroundResource(R.color.text_color_gray);
		}else{
			startSeckill();
		}
	}
	/**
	 * Runs 10 seconds after startSeckill unless an open or not-yet-open answer removed it; it
	 * shows a toast and makes the button clickable again.
	 */
	private Runnable seckillTimeout=new Runnable() {
		
		@Override
		public void run() {
			Toast.makeText(GoodsDetailActivity.this, "网络繁忙，请重试", Toast.LENGTH_SHORT).show();
			seckillButton.setClickable(true);
		}
	};
	private Runnable countdownTick=new Runnable() {
		
		@Override
		public void run() {
			countdownSeconds--;
			updateCountdown();
		}
	};
	
	  Runnable retryRunnable=new Runnable() {
		  
			@Override
			public void run() {
				requestProductDetail();
			}
		};
		/**
		 * Disables the button while the request runs. Without an open or not-yet-open answer, the 10-second
		 * timeout is what enables it again.
		 */
		final void startSeckill(){
			seckillButton.setClickable(false);
			CellarApi.loadSeckillInfo(product.getId(), new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					// Open: the seckill button buys. Not open yet on the server: the queue waits for it.
					FlashSaleCheckBean check = new BaseParser<FlashSaleCheckBean>().parse(info.result,
							FlashSaleCheckBean.class).getData();
					// A null result or a negative status removes nothing, so the timeout later
					// makes the button clickable again.
					if (check != null && check.getStatus() > 0) {
						handler.removeCallbacks(seckillTimeout);
						seckillButton.setText("立即抢购");
						seckillButton.setBackgroundResource(R.color.font_color_price);
						seckillButton.setVisibility(View.VISIBLE);
						seckillButton.setClickable(true);
					} else if (check != null && check.getStatus() == 0) {
						handler.removeCallbacks(seckillTimeout);
						Router.getInstance().openSeckillQueue(String.valueOf(product.getId()));
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
				}
			});
			// Posted right after the request is sent; the two success branches remove it, and
			// onFailure leaves it in place to fire.
			handler.postDelayed(seckillTimeout, 10000);
		}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing both runnables keeps a pending tick or timeout from touching the views after
		// the screen is destroyed.
		handler.removeCallbacks(seckillTimeout);
		handler.removeCallbacks(countdownTick);
	}
}
