/*
 * Singleton that builds explicit intents for the app's screens and starts them from whichever
 * activity AppBase reports as current. Every intent is made in page() and goes out through open()
 * or openForResult(). Both fall back to the application context with a new task when no activity
 * is current, and in that case no result comes back. Several screens share request code 0, so a
 * caller's onActivityResult must tell them apart by what it opened.
 */
package com.fenrora.cellar.manager;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.fenrora.cellar.activity.AddressListActivity;
import com.fenrora.cellar.activity.AddressMgActivity;
import com.fenrora.cellar.activity.ApplyReturnActivity;
import com.fenrora.cellar.activity.BankInfoActivity;
import com.fenrora.cellar.activity.CartActivity;
import com.fenrora.cellar.activity.CatChildActivity;
import com.fenrora.cellar.activity.CouponsActivity;
import com.fenrora.cellar.activity.CouponsListActivity;
import com.fenrora.cellar.activity.FragmentPluginActivity;
import com.fenrora.cellar.activity.GoodsDetailActivity;
import com.fenrora.cellar.activity.GoodsListActivity;
import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.activity.LoginActivity;
import com.fenrora.cellar.activity.MagicShowActivity;
import com.fenrora.cellar.activity.MainTabActivity;
import com.fenrora.cellar.activity.MeActivity;
import com.fenrora.cellar.activity.MyPopActivity;
import com.fenrora.cellar.activity.OrderDetailActivity;
import com.fenrora.cellar.activity.OrderListActivity;
import com.fenrora.cellar.activity.RefereeModActivity;
import com.fenrora.cellar.activity.SeckillLoadingActivity;
import com.fenrora.cellar.activity.SettingActivity;
import com.fenrora.cellar.activity.SettlementActivity;
import com.fenrora.cellar.activity.WalletDetailsActivity;
import com.fenrora.cellar.activity.WalletMeMasterActivity;
import com.fenrora.cellar.activity.WalletMoneyFillActivity;
import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.fragment.UserCenterFragment;

/**
 * 页面跳转：从当前Activity打开（没有时以应用Context新开任务）
 */
public class Router {

    /**
     * Created eagerly when the class loads; the router keeps no other state, so one instance
     * serves every caller.
     */
    private static Router instance = new Router();

    public static Router getInstance() {
        return instance;
    }

    /** The main screen on its home tab: the screens above it close and it starts again on home. */
    public void openHome() {
        Intent intent = page(MainTabActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainTabActivity in the task; without
        // it a second main screen would be stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open(intent);
    }

    /** The sub-category screen of a category with children. */
    public void openCatChild(ProductCatBean.ProductCatItem item) {
        Intent intent = page(CatChildActivity.class);
        // The item goes in under CatChildActivity's own key constant, so the sender and the reader
        // share one name.
        intent.putExtra(CatChildActivity.EXTRA_CAT_ITEM, item);
        open(intent);
    }

    /** The product list of a category (its id as text) or of a keyword; the other is empty. */
    public void openProductList(String categoryId, String keyword) {
        Intent intent = page(GoodsListActivity.class);
        // Both extras are always put, even when one is empty.
        intent.putExtra(GoodsListActivity.EXTRA_CATE_ID, categoryId);
        intent.putExtra(GoodsListActivity.EXTRA_KEYWORD, keyword);
        open(intent);
    }

    /** Search has no screen of its own: the product list of all products, whose title bar searches. */
    public void openSearch() {
        openProductList("", "");
    }

    /** The product detail screen of a product id. */
    public void openGoodsDetail(String productId) {
        Intent intent = page(GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_PRODUCT_ID, productId);
        open(intent);
    }

    /** A magic (CMS) page by its id. */
    public void openMagicPage(String pageId) {
        Intent intent = page(MagicShowActivity.class);
        intent.putExtra(MagicShowActivity.PAGE_ID_KEY, pageId);
        open(intent);
    }

    /** 订单列表 of one status (all, unpaid, shipped…). */
    public void openOrderList(String status) {
        Intent intent = page(OrderListActivity.class);
        // Extras such as "status" here and "flow_id" below are looked up by their key, so renaming
        // a key breaks the screen that reads it.
        intent.putExtra("status", status);
        open(intent);
    }

    /** Order types (all, unpaid, shipped) are picked on the user centre: it is shown alone. */
    public void openOrderOptions() {
        // getName() gives the fully qualified class name, which openFragment passes as the
        // "classname" extra.
        openFragment(UserCenterFragment.class.getName());
    }

    /** An order's detail, for a result (RESULT_OK once it was cancelled or refunded). */
    public void openOrderDetail(String paymentOrderId) {
        Intent intent = page(OrderDetailActivity.class);
        intent.putExtra("flow_id", paymentOrderId);
        // Uses request code 0, which it shares with the return form, settlement, coupon choice and
        // contact pick.
        openForResult(intent, 0);
    }

    /** The return form of an order line, for a result (RESULT_OK once submitted). */
    public void openApplyReturn(OrderDetailBean.ItemInfoEntity item) {
        Intent intent = page(ApplyReturnActivity.class);
        intent.putExtra("good_item", item);
        openForResult(intent, 0);
    }

    public void openWallet() {
        open(WalletMeMasterActivity.class);
    }

    public void openWithdraw() {
        open(WalletMoneyFillActivity.class);
    }

    /** No screen tops the wallet up; the wallet's details (balance, coming in, going out) are shown. */
    public void openRecharge() {
        open(WalletDetailsActivity.class);
    }

    /** The wallet's record: what it paid went to orders, so all orders are listed. */
    public void openWalletRecord(String walletKey) {
        openOrderList("all");
    }

    /** 我的收藏: CartActivity lists, searches and unfavourites them. */
    public void openCollections() {
        open(CartActivity.class);
    }

    /** 浏览记录: the products saved by DatabaseManager, in CartActivity's product grid. */
    public void openBrowseHistory() {
        Intent intent = page(CartActivity.class);
        // The boolean "history" extra switches CartActivity to browse history; without it, as in
        // openCollections, the same screen shows collections.
        intent.putExtra("history", true);
        open(intent);
    }

    /** 佣金: the gold or channel month figures (type: JfActivity.goldType or channelType). */
    public void openJfDetail(String type) {
        Intent intent = page(JfActivity.class);
        intent.putExtra("type", type);
        open(intent);
    }

    /** 我的人气. */
    public void openPopularity() {
        open(MyPopActivity.class);
    }

    /** 结算 for the order about to be made (its "ordernew" extra), for a result (407 once ordered). */
    public void openPayment(OrderNewBean order) {
        Intent intent = page(SettlementActivity.class);
        intent.putExtra("ordernew", order);
        openForResult(intent, 0);
    }

    /** Coupon choice; the current screen (settlement) gets the chosen coupons as its result. */
    public void openCoupons(OrderNewBean.CouponsEntity coupons) {
        Intent intent = page(CouponsActivity.class);
        intent.putExtra("coupon", coupons);
        openForResult(intent, 0);
    }

    /** The seckill queue for a product that is not open yet. */
    public void openSeckillQueue(String productId) {
        Intent intent = page(SeckillLoadingActivity.class);
        intent.putExtra("product_id", productId);
        open(intent);
    }

    /** A joined seckill goes on to its order: the product is bought now and settled on the settlement screen. */
    public void openSeckillOrder(String productId) {
        // The quoted arguments are passed exactly as shown. The call is asynchronous, so
        // openPayment runs only when the response arrives, from whatever activity is current then.
        CellarApi.buyNow(productId, "0", "1", "", "", "", "",
                new ApiCallback<OrderNewBean>() {
                    @Override
                    public void onSuccess(OrderNewBean data) {
                        openPayment(data);
                    }
                });
    }

    public void openLogin() {
        open(LoginActivity.class);
    }

    public void openSetting() {
        open(SettingActivity.class);
    }

    /** 个人资料 (nickname, phone, referee). */
    public void openMe() {
        open(MeActivity.class);
    }

    public void openBankInfo() {
        open(BankInfoActivity.class);
    }

    /** 我的优惠券 (unused ones first). */
    public void openMyCoupons() {
        open(CouponsListActivity.class);
    }

    /** The referee (parent lucky number) screen. */
    public void openParentEdit() {
        open(RefereeModActivity.class);
    }

    public void openAddressList() {
        open(AddressListActivity.class);
    }

    /** The address editor for a result: null adds, an address edits it (extra "address"). */
    public void openAddressEdit(AddressItemBean address) {
        Intent intent = page(AddressMgActivity.class);
        intent.putExtra("address", address);
        // Uses AddressMgActivity.REQUEST_CODE instead of 0, so the caller can recognise the
        // editor's result.
        openForResult(intent, AddressMgActivity.REQUEST_CODE);
    }

    /** The system contact picker; the current activity gets the contact under request code 0. */
    public void pickContact() {
        // ACTION_PICK on the contacts URI opens the system picker, whose result Intent carries the
        // chosen contact's Uri as its data.
        openForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
    }

    /**
     * Shorthand for screens that need no extras.
     */
    public void open(Class<? extends Activity> page) {
        open(page(page));
    }

    private Intent page(Class<? extends Activity> page) {
        // The application context only names the target component; the actual start happens in
        // open.
        return new Intent(AppBase.getAppContext(), page);
    }

    /** Opens the screen the intent names, with its extras. */
    public void open(Intent intent) {
        Activity current = AppBase.getCurrentActivity();
        // The current activity is tried first, so the new screen joins its task and Back returns
        // to it.
        if (current != null) {
            current.startActivity(intent);
        } else {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and
            // Android refuses the start without it.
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
            // With no current activity there is nothing to receive a result, so the screen opens
            // normally and its result is lost.
            open(intent);
        }
    }

    /** Shows the fragment class (a BaseFragment) alone in FragmentPluginActivity. */
    public void openFragment(String className) {
        Intent intent = page(FragmentPluginActivity.class);
        intent.putExtra("classname", className);
        open(intent);
    }
}
