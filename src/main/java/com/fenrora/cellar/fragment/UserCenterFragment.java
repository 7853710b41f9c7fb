/*
 * Shows the user center: profile, card tags, wallet amount, order and account shortcuts, and a QR
 * code panel. onViewCreated sets up the toolbar, pull-to-refresh and long-click handling, then
 * calls loadUserInfo. UserInfoCallback fills the views, builds one tag view per card with
 * createTagView and ends the refresh. The data is reloaded whenever the fragment is shown again
 * and after a confirmed profile update. The @OnClick handlers route to other screens through
 * Router.
 */
package com.fenrora.cellar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.bean.businessbean.UcTagBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.AlertDialogs;
import com.fenrora.cellar.view.CircleImageView;
import com.fenrora.cellar.view.RowView;
import com.fenrora.cellar.view.TopBottomTextView;
import com.dradetro.app.R;

public class UserCenterFragment extends BaseFragment {

	@ViewInject(R.id.row_tag)
	LinearLayout        tagContainer;
	@ViewInject(R.id.avatar)
	CircleImageView     avatarView;
	@ViewInject(R.id.name)
	TextView            nameView;
	@ViewInject(R.id.lucky)
	TextView            luckyView;
	@ViewInject(R.id.row_me)
	RowView             meRow;
	@ViewInject(R.id.row_ad)
	RowView             beeWalletRow;
	@ViewInject(R.id.qrcodebg)
	RelativeLayout      qrCodeBackground;
	@ViewInject(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView refreshScrollView;
	@ViewInject(R.id.qrcodeimg)
	ImageView           qrCodeView;
	String              qrCodeUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_usercenter, container, false);
		// Binds the @ViewInject fields and the private @OnClick methods below; nothing else in
		// this file calls those methods.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initToolbar();
		getToolbar().hideShadow();
		getToolbar().setTitle(getStringById(R.string.tab_text_uctitle));
		getToolbar().setRightIconRes(R.drawable.icon_settings);
		getToolbar().setRightClickListener(new SettingsClickListener(this));
		refreshScrollView.setOnRefreshListener(new UserRefreshListener(this));
		qrCodeView.setOnLongClickListener(new QrCodeLongClickListener(this));
		// Sets the wallet row's value colour from a colour resource id before any value text
		// arrives.
		beeWalletRow.setValueColor(R.color.font_color_price);
		loadUserInfo();

	}

	@OnClick(R.id.shipped)
	private void onShippedClick(View view) {
		// Each order shortcut passes its own status string to openOrderList: "shipped", "unpaid"
		// or "all".
		Router.getInstance().openOrderList("shipped");
	}

	@OnClick(R.id.unpaid)
	private void onUnpaidClick(View view) {
		Router.getInstance().openOrderList("unpaid");
	}

	@OnClick(R.id.all)
	void onAllOrdersClick(View view) {
		Router.getInstance().openOrderList("all");
	}

	@OnClick(R.id.updateinfo)
	void onUpdateInfoClick(View view) {
		// The update starts only if the dialog is confirmed. UpdateConfirmListener then runs the
		// Weixin login, and UpdateCallback reloads this screen.
		AlertDialogs.show("你是否要更新个人信息?", new UpdateConfirmListener(this));
	}

	/**
	 * 获取用户信息
	 */
	public void loadUserInfo() {
		// Called from onViewCreated, from onHiddenChanged and from UpdateCallback. Each call
		// rebuilds the tag views in UserInfoCallback.
		CellarApi.loadHome(new UserInfoCallback(this));
	}

	final void finishRefresh() {
		// Skips the call if the scroll view was never injected.
		if (refreshScrollView != null) {
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * 钱袋子，金卡，渠道卡
	 */
	View createTagView(UcTagBean tagBean, String type) {
		// Inflated with a null parent, so the root's layout params from the XML are dropped. The
		// caller then adds the view to tagContainer.
		View tagView = LayoutInflater.from(getHostActivity()).inflate(
				R.layout.usercenter_tag, null);
		RowView tagNameView = (RowView) tagView.findViewById(R.id.tagname_row);
		tagNameView.setLabel(tagBean.getAlias());
		// Only the gold and channel types get a click listener on the name row, each opening the
		// detail for its own type. Any other type leaves the row without one.
		if (type == JfActivity.goldType) {
			tagNameView.setOnClickListener(new GoldTagClickListener(this));
		}
		if (type == JfActivity.channelType) {
			tagNameView.setOnClickListener(new ChannelTagClickListener(this));
		}

		TopBottomTextView popuView = (TopBottomTextView) tagView
				.findViewById(R.id.popularity);
		popuView.setTopText(String.valueOf(tagBean.getPopularity()));
		// The channel card labels popularity with the month, for example month "5" gives "5月销售额".
		// The gold card keeps its label and makes the cell open the popularity screen instead.
		if (type == JfActivity.channelType) {
			popuView.setBottomText(String.format("%s月销售额",
					tagBean.getMonth()));
		} else if (type == JfActivity.goldType) {
			popuView.setOnClickListener(new PopularityClickListener(this));
		}

		TopBottomTextView ordersCountView = (TopBottomTextView) tagView
				.findViewById(R.id.orders_count);
		ordersCountView.setTopText(String.valueOf(tagBean.getOrders_count()));
		ordersCountView.setBottomText(String.format("%s月订单", tagBean.getMonth()));
		// The orders cell and the fee cell both open the detail for the given type, whatever that
		// type is.
		ordersCountView.setOnClickListener(new TagSectionClickListener(this, type));

		TopBottomTextView feeAliasView = (TopBottomTextView) tagView
				.findViewById(R.id.fee_alias);
		feeAliasView.setTopText(String.valueOf(tagBean.getFee()));
		// The bottom label joins the month and the fee alias; for example, month "5" with alias
		// "bonus" gives "5月bonus".
		feeAliasView.setBottomText(String.format("%s月%s", tagBean.getMonth(),
				tagBean.getFee_alias()));
		feeAliasView.setOnClickListener(new TagSectionClickListener(this, type));
		return tagView;
	}

	@OnClick(R.id.row_me)
	private void onMeClick(View view) {
		Router.getInstance().openMe();
	}

	@OnClick(R.id.mycoupon)
	private void onMyCouponClick(View view) {
		Router.getInstance().openMyCoupons();
	}

	@OnClick(R.id.collect)
	private void onCollectClick(View view) {
		Router.getInstance().openCollections();
	}

	@OnClick(R.id.browsehistory)
	private void onHistoryClick(View view) {
		Router.getInstance().openBrowseHistory();
	}

	@OnClick(R.id.addr)
	private void onAddressClick(View view) {
		Router.getInstance().openAddressList();
	}

	@OnClick(R.id.refresh)
	private void onQrCodeClick(View view) {
		// The QR-code row fetches the url of the user's QR code, and QrCodeCallback shows it.
		CellarApi.loadQrCode(new QrCodeCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// onHiddenChanged fires on show and hide transactions, not on first display, which
		// onViewCreated already covers.
		if (!hidden)
			loadUserInfo();
	}

	@OnClick(R.id.wallet)
	private void onWalletClick(View view) {
		Router.getInstance().openWallet();
	}

	@OnClick(R.id.btnback)
	private void onHideQrCodeClick(View view) {
		// Hides the QR panel without clearing its image.
		qrCodeBackground.setVisibility(View.GONE);
	}
}
