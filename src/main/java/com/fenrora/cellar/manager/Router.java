package com.fenrora.cellar.manager;

import android.app.Activity;
import android.content.Intent;

import com.fenrora.cellar.base.AppBase;

/**
 * 页面跳转：从当前Activity打开（没有时以应用Context新开任务）
 */
public class Router {

    private static Router instance = new Router();

    public static Router getInstance() {
        return instance;
    }

    /** The main screen on its home tab: the screens above it close and it starts again on home. */
    public void openHome() {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open(intent);
    }

    /** The sub-category screen of a category with children. */
    public void openCatChild(com.fenrora.cellar.bean.businessbean.ProductCatBean.ProductCatItem item) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.CatChildActivity.class);
        intent.putExtra(com.fenrora.cellar.activity.CatChildActivity.EXTRA_CAT_ITEM, item);
        open(intent);
    }

    /** The product list of a category (its id as text) or of a keyword; the other is empty. */
    public void openProductList(String categoryId, String keyword) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.GoodsListActivity.class);
        intent.putExtra(com.fenrora.cellar.activity.GoodsListActivity.EXTRA_CATE_ID, categoryId);
        intent.putExtra(com.fenrora.cellar.activity.GoodsListActivity.EXTRA_KEYWORD, keyword);
        open(intent);
    }

    /** Search has no screen of its own: the product list of all products, whose title bar searches. */
    public void openSearch() {
        openProductList("", "");
    }

    /** The product detail screen of a product id. */
    public void openGoodsDetail(String productId) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.GoodsDetailActivity.class);
        intent.putExtra(com.fenrora.cellar.activity.GoodsDetailActivity.EXTRA_PRODUCT_SN, productId);
        open(intent);
    }

    /** A magic (CMS) page by its id. */
    public void openMagicPage(String pageId) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.MagicShowActivity.class);
        intent.putExtra(com.fenrora.cellar.activity.MagicShowActivity.PAGE_ID_KEY, pageId);
        open(intent);
    }

    /** 订单列表 of one status (all, unpaid, shipped…). */
    public void openOrderList(String status) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.OrderListActivity");
        intent.putExtra("status", status);
        open(intent);
    }

    /** Order types (all, unpaid, shipped) are picked on the user centre: it is shown alone. */
    public void openOrderOptions() {
        openFragment("com.fenrora.cellar.fragment.UserCenterFragment");
    }

    /** An order's detail, for a result (RESULT_OK once it was cancelled or refunded). */
    public void openOrderDetail(String paymentOrderId) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.OrderDetailActivity");
        intent.putExtra("flow_id", paymentOrderId);
        openForResult(intent, 0);
    }

    /** The return form of an order line, for a result (RESULT_OK once submitted). */
    public void openApplyReturn(com.fenrora.cellar.bean.businessbean.OrderDetailBean.ItemInfoEntity item) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.ApplyReturnActivity");
        intent.putExtra("good_item", item);
        openForResult(intent, 0);
    }

    public void openWallet() {
        openActivity("WalletMeMasterActivity");
    }

    public void openWithdraw() {
        openActivity("WalletMoneyFillActivity");
    }

    /** No screen tops the wallet up; the wallet's details (balance, coming in, going out) are shown. */
    public void openRecharge() {
        openActivity("WalletDetailsActivity");
    }

    /** The wallet's record: what it paid went to orders, so all orders are listed. */
    public void openWalletRecord(String walletKey) {
        openOrderList("all");
    }

    /** 我的收藏. */
    public void openCollections() {
        openActivity("CollectionActivity");
    }

    /** 浏览记录: the products saved by DatabaseManager, in CartActivity's product grid. */
    public void openBrowseHistory() {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.CartActivity");
        intent.putExtra("history", true);
        open(intent);
    }

    /** 佣金: the gold or channel month figures (type: JfActivity.goldType or channelType). */
    public void openJfDetail(String type) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.JfActivity");
        intent.putExtra("type", type);
        open(intent);
    }

    /** 我的人气. */
    public void openPopularity() {
        openActivity("MyPopActivity");
    }

    private void openActivity(String simpleName) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity." + simpleName);
        open(intent);
    }

    /** 结算: the settlement screen for the order about to be made (its "ordernew" extra). */
    public void openPayment(com.fenrora.cellar.bean.businessbean.OrderNewBean order) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.SettlementActivity");
        intent.putExtra("ordernew", order);
        open(intent);
    }

    /** Coupon choice; the current screen (settlement) gets the chosen coupons as its result. */
    public void openCoupons(com.fenrora.cellar.bean.businessbean.OrderNewBean.CouponsEntity coupons) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.CouponsActivity");
        intent.putExtra("coupon", coupons);
        openForResult(intent, 0);
    }

    /** The seckill queue for a product that is not open yet. */
    public void openSeckillQueue(String productId) {
        Intent intent = new Intent();
        intent.setClassName(AppBase.getAppContext(), "com.fenrora.cellar.activity.SeckillLoadingActivity");
        intent.putExtra("product_id", productId);
        open(intent);
    }

    /** A joined seckill goes on to its order: the product is bought now and settled on the settlement screen. */
    public void openSeckillOrder(String productId) {
        CellarApi.buyNow(productId, "0", "1", "", "", "", "",
                new com.fenrora.cellar.e.ApiCallback<com.fenrora.cellar.bean.businessbean.OrderNewBean>() {
                    @Override
                    public void onSuccess(com.fenrora.cellar.bean.businessbean.OrderNewBean data) {
                        openPayment(data);
                    }
                });
    }

    public void openLogin() {
        open(com.fenrora.cellar.activity.LoginActivity.class);
    }

    public void openSetting() {
        open(com.fenrora.cellar.activity.SettingActivity.class);
    }

    /** 个人资料 (nickname, phone, referee). */
    public void openMe() {
        open(com.fenrora.cellar.activity.MeActivity.class);
    }

    public void openBankInfo() {
        open(com.fenrora.cellar.activity.BankInfoActivity.class);
    }

    /** The referee (parent lucky number) screen. */
    public void openParentEdit() {
        open(com.fenrora.cellar.activity.RefereeModActivity.class);
    }

    public void openAddressList() {
        open(com.fenrora.cellar.activity.AddressListActivity.class);
    }

    /** The address editor for a result: null adds, an address edits it (extra "address"). */
    public void openAddressEdit(com.fenrora.cellar.bean.businessbean.AddressItemBean address) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.AddressMgActivity.class);
        intent.putExtra("address", address);
        openForResult(intent, com.fenrora.cellar.activity.AddressMgActivity.REQUEST_CODE);
    }

    /** The system contact picker; the current activity gets the contact under request code 0. */
    public void pickContact() {
        openForResult(new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI), 0);
    }

    public void open(Class<? extends Activity> page) {
        open(new Intent(AppBase.getAppContext(), page));
    }

    /** Opens the screen the intent names, with its extras. */
    public void open(Intent intent) {
        Activity current = AppBase.getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppBase.getAppContext().startActivity(intent);
        }
    }

    /** Opens it for a result to the current activity; with none, opens it without a result. */
    public void openForResult(Intent intent, int requestCode) {
        Activity current = AppBase.getCurrentActivity();
        if (current != null) {
            current.startActivityForResult(intent, requestCode);
        } else {
            open(intent);
        }
    }

    /** Shows the fragment class (a BaseFragment) alone in FragmentPluginActivity. */
    public void openFragment(String className) {
        Intent intent = new Intent(AppBase.getAppContext(), com.fenrora.cellar.activity.FragmentPluginActivity.class);
        intent.putExtra("classname", className);
        open(intent);
    }
}
