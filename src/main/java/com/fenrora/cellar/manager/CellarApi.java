/*
 * Gathers the app's server calls into static methods, each turning its arguments into one
 * asynchronous request through HttpApi and handing the answer to the caller's callback. Ids, pages
 * and filters are formatted into ApiEndpoints path templates with String.format. Form fields go
 * into a DefaultRequestParams built fresh for each call. requestAsyncRelative is used where no
 * fields are sent, and requestAsyncWithParams where there are fields or an explicit null. The
 * class holds no state. Some methods set the expected bean type on an ApiCallback before sending,
 * and three return without sending when WeixinLoginHelper.checkLogin fails.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.bean.businessbean.AddressListBean;
import com.fenrora.cellar.bean.businessbean.BeesBean;
import com.fenrora.cellar.bean.businessbean.FlashSaleCheckBean;
import com.fenrora.cellar.bean.businessbean.HomeBean;
import com.fenrora.cellar.bean.businessbean.MyPopBean;
import com.fenrora.cellar.bean.businessbean.NormalResultBean;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.bean.businessbean.OrderListResultBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.OrderSettlementBean;
import com.fenrora.cellar.bean.businessbean.PageItemBean;
import com.fenrora.cellar.bean.businessbean.ProductCatBean;
import com.fenrora.cellar.bean.businessbean.ReturnInfoBean;
import com.fenrora.cellar.bean.businessbean.UcTagBean;
import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.bean.businessbean.WalletDtlBean;
import com.fenrora.cellar.bean.businessbean.WigetslistBean;
import com.fenrora.cellar.bean.logicbean.WelcomeBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.http.DefaultRequestParams;
import com.fenrora.cellar.http.HttpApi;
import com.fenrora.cellar.login.WeixinLoginHelper;
import com.fenrora.cellar.util.TextUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * 接口
 */
public class CellarApi {

    public static void requestLogout(ApiCallback<String> callback) {
        // This sends no parameters (params is null) to authPath.
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.authPath, null, callback);
    }

    public static void loadWidgetList(String tag, ApiCallback<WigetslistBean> callback) {
        // The tag is followed by "?t=" and a fresh random number from 0 to 99, so repeated loads
        // of one tag usually get different URLs. For example, tag "home" may become pagePath +
        // "home?t=42". With only 100 values, two calls can still produce the same URL.
        HttpApi.requestAsyncRelative(true,
                ApiEndpoints.pagePath + tag + "?t=" + new Random().nextInt(100),
                callback);
    }

    public static void loadWelcomeList(ApiCallback<List<WelcomeBean>> callback) {
        // When checkLogin returns false the method returns at once. No request is made and
        // callback is never called, so a caller waiting on it must check login first.
        if (!WeixinLoginHelper.checkLogin()) return;
        // This also passes false for isGet, so it is sent as a POST, unlike most loads
        // here.
        HttpApi.requestAsyncRelative(false, ApiEndpoints.appsPath, callback);
    }

    /**
     * keyword fills the first format argument of productSearchPath and page the second. Both are
     * strings, so a page number must already be text, such as "2".
     */
    public static void searchProducts(
            String keyword,
            String page,
            RequestCallBack<String> callback) {
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.productSearchPath, keyword, page),
                callback);
    }

    /**
     * The caller picks the isGet flag here instead of this method fixing it. The category path and
     * the callback are passed on unchanged, with no setType call.
     */
    public static void loadProductCategories(boolean isGet, ApiCallback<ProductCatBean> callback) {
        HttpApi.requestAsyncRelative(isGet, ApiEndpoints.productCategoriesPath,callback);
    }

    /**
     * The callback is a plain RequestCallBack<String>, so no bean type is set here. The id is only
     * formatted into productPath.
     */
    public static void loadProductDetail(String id, RequestCallBack<String> callback) {
        HttpApi.requestAsyncRelative(true, String.format(ApiEndpoints.productPath, id), callback);
    }

    /**
     * categoryId fills the first format argument of productCategoryPath and page the second.
     * Swapping them would request the wrong category or page.
     */
    public static void loadCategoryProducts(
            String categoryId,
            String page,
            RequestCallBack<String> callback) {
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.productCategoryPath, categoryId, page),
                callback);
    }

    public static void addToCart(
            String product_id,
            String gift_flag,
            String quantity,
            String info,
            String key,
            String stock_id,
            String buy_now_flag,
            String provider_id,
            ApiCallback<NormalResultBean> callback) {
        // A new params object is built on every call, so fields from one cart request never carry
        // into the next.
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("product_id", product_id);
        params.addQueryStringParameter("gift_flag", gift_flag);
        params.addQueryStringParameter("quantity", quantity);
        params.addQueryStringParameter("info", info);

        // key, stock_id, buy_now_flag and provider_id are optional. Each is added only when
        // TextUtils.isNotEmpty accepts it, otherwise the name is left out altogether. The four
        // fields above are always added.
        if (TextUtils.isNotEmpty(key))
            params.addQueryStringParameter("key", key);

        if (TextUtils.isNotEmpty(stock_id))
            params.addQueryStringParameter("stock_id", stock_id);

        if (TextUtils.isNotEmpty(buy_now_flag))
            params.addQueryStringParameter("buy_now_flag", buy_now_flag);

        if (TextUtils.isNotEmpty(provider_id))
            params.addQueryStringParameter("provider_id", provider_id);

        // buyNow sends nearly the same fields to buyNowPath with an OrderNewBean callback. Here
        // the callback is typed for NormalResultBean.
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.cartAddPath, params, callback);
    }



    public static void loadCartItems(int giftFlag, RequestCallBack<String> callback) {
        // The int giftFlag is formatted straight into cartsPath.
        HttpApi.requestAsyncRelative(true, String.format(ApiEndpoints.cartsPath, giftFlag), callback);
    }

    public static void bindWechatUser(
            String openid, String unionid, String nickname, String headimgurl,
            String sex, String province, String city, String country, String privilege,
            ApiCallback<String> callback) {
        // Like addToCart, this uses a fresh params object. Optional fields are checked one by one
        // so that empty profile values add no name at all.
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("openid", openid);
        params.addQueryStringParameter("unionid", unionid);

        params.addQueryStringParameter("nickname", nickname);
        params.addQueryStringParameter("headimgurl", headimgurl);

        // openid, unionid, nickname and headimgurl are always added. The remaining profile fields
        // are sent only when TextUtils.isNotEmpty accepts them.
        if (TextUtils.isNotEmpty(sex))
            params.addQueryStringParameter("sex", sex);

        if (TextUtils.isNotEmpty(province))
            params.addQueryStringParameter("province", province);

        if (TextUtils.isNotEmpty(city))
            params.addQueryStringParameter("city", city);

        if (TextUtils.isNotEmpty(country))
            params.addQueryStringParameter("country", country);

        if (TextUtils.isNotEmpty(privilege))
            params.addQueryStringParameter("privilege", privilege);

        // The whole profile goes to loginPath with true as the first argument. The callback gets
        // the answer as a String, with no bean type set.
        HttpApi.requestAsyncWithParams(
                true,
                ApiEndpoints.loginPath,
                params,
                callback);
    }


    public static void loadUserInfo(ApiCallback<Userinfo> callback) {
        HttpApi.requestAsyncRelative(true,
                ApiEndpoints.userInfoPath, callback);
    }

    public static void removeCartItem(
            int id,
            int _method,
            ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // The id is sent twice, once formatted into cartRemovePath and once as the "id"
        // parameter.
        params.addQueryStringParameter("id", String.valueOf(id));

        HttpApi.requestAsyncWithParams(
                true,
                String.format(ApiEndpoints.cartRemovePath, id),
                params,
                callback);
    }

    /**
     * cart_id picks the cart line through the path, and only quantity travels as a field. For
     * example, cart_id 12 and quantity 3 format 12 into cartUpdatePath and send quantity=3.
     */
    public static void updateCartQuantity(int cart_id, int quantity, ApiCallback<String> callback){
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("quantity", String.valueOf(quantity));

        HttpApi.requestAsyncWithParams(
                true,
                String.format(ApiEndpoints.cartUpdatePath, cart_id),
                params,
                callback);
    }

    public static void createOrderFromCart(
            List<Integer> cartIds,
            int gift_flag,
            ApiCallback<OrderNewBean> callback){
        DefaultRequestParams params = new DefaultRequestParams();
        // gift_flag is an int rendered as decimal text, so 0 becomes "0".
        params.addQueryStringParameter("gift_flag", String.valueOf(gift_flag));

        // cartIds must not be null because the loop reads it directly. Each id adds another
        // cart_ids[] entry in list order, so [4, 9] sends cart_ids[]=4 then cart_ids[]=9. An empty
        // list sends only gift_flag.
        for (Integer cartid : cartIds) {
            params.addQueryStringParameter("cart_ids[]", String.valueOf(cartid));
        }

        HttpApi.requestAsyncWithParams(
                true,
                ApiEndpoints.orderNewPath,
                params,
                callback);
    }

    public static void loadAddressList(ApiCallback<AddressListBean> callback){
        // setType(AddressListBean.class) is applied before the callback is passed on, naming the
        // bean to read the answer into. callback must not be null, since setType is called on it.
        HttpApi.requestAsyncRelative(true, ApiEndpoints.addressPath, callback.setType(AddressListBean.class));
    }

    public static void addAddress(AddressItemBean bean, ApiCallback<String> callback){
        DefaultRequestParams params = new DefaultRequestParams();
        // Every field is read from the bean and added without an emptiness check, unlike the
        // optional fields of addToCart and bindWechatUser.
        params.addQueryStringParameter("user", bean.getUser());
        params.addQueryStringParameter("phone", bean.getPhone());
        params.addQueryStringParameter("address", bean.getAddress());
        // String.valueOf turns the boolean into "true" or "false".
        params.addQueryStringParameter("default_flag", String.valueOf(bean.isDefault_flag()));

        params.addQueryStringParameter("district", bean.getDistrict());
        params.addQueryStringParameter("city", bean.getCity());
        params.addQueryStringParameter("province", bean.getProvince());

        // No id is sent. The fields go to addressPath, the same path loadAddressList reads with no
        // fields.
        HttpApi.requestAsyncWithParams(
                true,
                ApiEndpoints.addressPath,
                params,
                callback);
    }

    public static void updateAddress(AddressItemBean bean, ApiCallback<String> callback){
        // The seven field names and values match addAddress exactly. Only the target path differs.
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("user", bean.getUser());
        params.addQueryStringParameter("phone", bean.getPhone());
        params.addQueryStringParameter("address", bean.getAddress());
        params.addQueryStringParameter("default_flag", String.valueOf(bean.isDefault_flag()));

        params.addQueryStringParameter("district", bean.getDistrict());
        params.addQueryStringParameter("city", bean.getCity());
        params.addQueryStringParameter("province", bean.getProvince());

        // The target address is chosen by bean.getId() formatted into the path, while addAddress
        // sends the same fields to the bare addressPath.
        HttpApi.requestAsyncWithParams(
                true,
                String.format(ApiEndpoints.addressUpdatePath, bean.getId()),
                params,
                callback);
    }

    public static void loadWallet(ApiCallback<WalletDtlBean> callback){
        // setType(WalletDtlBean.class) names the bean for the answer before the request is sent.
        HttpApi.requestAsyncRelative(true, ApiEndpoints.walletsPath, callback.setType(WalletDtlBean.class));
    }

    public static void submitOrder (
            String payType,
            String additionPayWallet,
            String additionPayBeeWallet,
            List<String> cart_ids,
            int gift_flag,
            int enableCoupon,
            String[] couponIds,
            String address_id,
            String require_field,
            String comment,
            ApiCallback<OrderSettlementBean> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("pay_type", payType);
        // Only the presence of additionPayWallet matters, and its text is never sent. A non-empty
        // value just adds "wallet" under addition_pay_types[]. With both wallet arguments
        // non-empty the request carries two entries, "wallet" then "bee_wallet".
        if (TextUtils.isNotEmpty(additionPayWallet)) {
            params.addQueryStringParameter("addition_pay_types[]", "wallet");
        }
        if (TextUtils.isNotEmpty(additionPayBeeWallet)) {
            params.addQueryStringParameter("addition_pay_types[]", "bee_wallet");
        }
        // cart_ids and couponIds may be null, which adds no entries. createOrderFromCart has no
        // such check on its list.
        if (cart_ids != null) {
            for (String id : cart_ids) {
                params.addQueryStringParameter("cart_ids[]", id);
            }
        }
        // Both ints are rendered as decimal text, so enableCoupon 1 becomes "1". They are added
        // whether or not any coupons are given.
        params.addQueryStringParameter("gift_flag", String.valueOf(gift_flag));
        params.addQueryStringParameter("enable_coupon", String.valueOf(enableCoupon));
        // Each coupon id becomes one coupon_ids[] entry, in array order.
        if (couponIds != null) {
            for (String couponid : couponIds) {
                params.addQueryStringParameter("coupon_ids[]", couponid);
            }
        }
        // address_id and the two order fields are added without checks. Their names are sent
        // literally as order[require_field] and order[comment].
        params.addQueryStringParameter("address_id", address_id);
        params.addQueryStringParameter("order[require_field]", require_field);
        params.addQueryStringParameter("order[comment]", comment);

        // setType(OrderSettlementBean.class) is applied as the callback is handed over, so
        // callback must not be null.
        HttpApi.requestAsyncWithParams(
                true,
                ApiEndpoints.orderCreatePath,
                params,
                callback.setType(OrderSettlementBean.class));
    }

    public static void loadOrderDetail(String detail_id, ApiCallback<OrderDetailBean> callback) {
        // detail_id is the only value formatted into orderPath, and no fields are attached.
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.orderPath, detail_id),
                callback);
    }

    public static void loadOrderList(
            boolean isGet,
            boolean giftFlag,
            String state,
            int page,
            ApiCallback<OrderListResultBean> callback) {
        // String.format renders giftFlag as "true" or "false". The three values must stay in the
        // order the placeholders in ordersPath expect.
        HttpApi.requestAsyncRelative(isGet,
                String.format(ApiEndpoints.ordersPath, giftFlag, state, page),
                callback.setType(OrderListResultBean.class));
    }

    public static void loadHome(
            ApiCallback<HomeBean> callback) {
        HttpApi.requestAsyncRelative(true,
                ApiEndpoints.homePath,
                callback);
    }

    public static void loadCollections(
            String searchKey,
            RequestCallBack<String> callback) {
        // searchKey is the only format argument of favoritesPath.
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.favoritesPath, searchKey),
                callback);
    }

    public static void loadCoupons(
            String status,
            RequestCallBack<String> callback) {
        // status is the only format argument of couponsPath, and the callback receives the answer
        // as a String.
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.couponsPath, status),
                callback);
    }

    public static void submitWithdrawal(String amount, ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // amount is sent exactly as given. No parsing or range check happens here.
        params.addQueryStringParameter("amount", amount);
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.withdrawPath, params, callback);
    }


    public static void removeAddress(String addressId, ApiCallback<String> callback) {
        // The id is only formatted into the path. The params argument is null, so no extra
        // fields are sent.
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.addressRemovePath, addressId), null, callback);
    }

    public static void loadQrCode(ApiCallback<String> callback) {
        // No argument or field is sent, only qrcodePath itself.
        HttpApi.requestAsyncRelative(true, ApiEndpoints.qrcodePath, callback);
    }

    public static void deleteOrder(String paymentOrderId, ApiCallback<String> callback) {
        // deleteOrder, cancelOrder and refundOrder differ only in the path template that
        // paymentOrderId fills. Each passes null params.
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.orderRemovePath, paymentOrderId), null, callback);
    }

    public static void cancelOrder(String paymentOrderId, ApiCallback<String> callback) {
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.orderCancelPath, paymentOrderId), null, callback);
    }

    public static void refundOrder(String paymentOrderId, ApiCallback<String> callback) {
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.orderRefundPath, paymentOrderId), null, callback);
    }

    public static void updateUserProfile(Userinfo userinfo, ApiCallback<Userinfo> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // updateUserProfile, updateBankInfo and bindParentLuckyNumber all send to
        // userUpdatePath. Each sends only its own fields: nickname and phone here, five bank
        // fields there, and parent_lucky_number in the third.
        params.addQueryStringParameter("nickname", userinfo.getNickname());
        params.addQueryStringParameter("phone", userinfo.getPhone());
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.userUpdatePath, params, callback);
    }

    public static void loadMonthCommission(int page, String type, int year, int month, ApiCallback<UcTagBean> callback) {
        // Four values are formatted in the order page, type, year, month. Reordering the
        // parameters without changing feesPath would put values in the wrong slots.
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.feesPath, page, type, year, month), callback);
    }

    public static void buyNow(
            String product_id,
            String gift_flag,
            String quantity,
            String info,
            String key,
            String stock_id,
            String provider_id,
            ApiCallback<OrderNewBean> callback) {
        // The callback expects OrderNewBean, the same bean createOrderFromCart receives.
        DefaultRequestParams params = new DefaultRequestParams();
        // product_id, gift_flag, quantity and info are always added, even when empty.
        params.addQueryStringParameter("product_id", product_id);
        params.addQueryStringParameter("gift_flag", gift_flag);
        params.addQueryStringParameter("quantity", quantity);
        params.addQueryStringParameter("info", info);

        // This follows the same optional rule as addToCart, except that there is no buy_now_flag
        // because buyNowPath is used instead.
        if (TextUtils.isNotEmpty(key))
            params.addQueryStringParameter("key", key);

        if (TextUtils.isNotEmpty(stock_id))
            params.addQueryStringParameter("stock_id", stock_id);

        if (TextUtils.isNotEmpty(provider_id))
            params.addQueryStringParameter("provider_id", provider_id);

        // All fields go to buyNowPath with true as the first argument.
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.buyNowPath, params, callback);
    }

    public static void addFavorite(String product_id, ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // addFavorite and removeFavorite send the same single product_id field. Only the path
        // differs, favoritePath versus unfavoritePath.
        params.addQueryStringParameter("product_id", product_id);
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.favoritePath, params, callback);
    }

    public static void removeFavorite(String product_id, ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("product_id", product_id);
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.unfavoritePath, params, callback);
    }

    public static void loadReturnInfo(String id, ApiCallback<ReturnInfoBean> callback) {
        // id is only formatted into returnInfoPath. The callback expects ReturnInfoBean, the same
        // bean cancelReturn gets.
        HttpApi.requestAsyncRelative(true, String.format(ApiEndpoints.returnInfoPath, id), callback);
    }

    public static void submitReturn(
            String id,
            String cause,
            String company,
            String trade_no,
            String remarks,
            File photoFile,
            ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // id is sent twice, as the "id" field and again formatted into returnPath.
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("cause", cause);
        params.addQueryStringParameter("company", company);
        params.addQueryStringParameter("trade_no", trade_no);
        params.addQueryStringParameter("remarks", remarks);

        // The photo is the only body parameter and is attached only when a file is given. Without
        // it, the request carries just the five query fields.
        if (photoFile != null) {
            params.addBodyParameter("photo", photoFile);
        }
        // The first argument is false here, as in loadWelcomeList and loadSeckillInfo, while most
        // calls in this class pass true.
        HttpApi.requestAsyncWithParams(false, String.format(ApiEndpoints.returnPath, id), params, callback);
    }

    public static void cancelReturn(String lineId, ApiCallback<ReturnInfoBean> callback) {
        // An empty params object is passed instead of null, unlike removeAddress and the order
        // calls. lineId reaches the server only through the path.
        DefaultRequestParams params = new DefaultRequestParams();
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.returnCancelPath, lineId), params, callback);
    }

    public static void updateBankInfo(Userinfo user, ApiCallback<Userinfo> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // Each bank field is read from its getter and added unchecked. No other Userinfo field is
        // sent.
        params.addQueryStringParameter("bank_account_name", user.getBank_account_name());
        params.addQueryStringParameter("bank_name", user.getBank_name());
        params.addQueryStringParameter("bank_branch_name", user.getBank_branch_name());
        params.addQueryStringParameter("bank_account_no", user.getBank_account_no());
        params.addQueryStringParameter("bank_city", user.getBank_city());
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.userUpdatePath, params, callback);
    }

    public static void loadMyPopPage(int page, int type, ApiCallback<PageItemBean<MyPopBean>> callback) {
        // page fills the first format argument of moodsPath and type the second. Both are ints.
        HttpApi.requestAsyncRelative(true,
                String.format(ApiEndpoints.moodsPath, page, type),
                callback);
    }

    public static void claimSharedCoupon(int couponId, ApiCallback<String> callback) {
        // couponId is formatted into couponSharedPath. No fields are sent, and the callback gets a
        // String.
        HttpApi.requestAsyncRelative(true, String.format(ApiEndpoints.couponSharedPath, couponId), callback);
    }

    /**
     * typed sets FlashSaleCheckBean only when callback is an ApiCallback. Any other callback is
     * passed on untouched and must parse the answer itself.
     */
    public static void loadSeckillInfo(long id, RequestCallBack<String> callback) {
        // This passes false for isGet (a POST), the same flag that the isGet parameters of
        // loadProductCategories and loadOrderList feed. Every load of this path therefore uses
        // that setting.
        HttpApi.requestAsyncRelative(false, String.format(ApiEndpoints.seckillCheckPath, id), typed(callback, FlashSaleCheckBean.class));
    }

    public static void submitSeckill(long id, RequestCallBack<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        // id + "" gives the decimal text of the long, so 1024 becomes "1024". The same id is also
        // formatted into seckillAddPath.
        params.addQueryStringParameter("product_id", id + "");
        HttpApi.requestAsyncWithParams(true, String.format(ApiEndpoints.seckillAddPath, id), params, callback);
    }

    public static void loadBeesPlan(String resource_id, boolean isProduct, ApiCallback<BeesBean> callback) {
        if (!WeixinLoginHelper.checkLogin()) return;

        DefaultRequestParams params = new DefaultRequestParams();
        // For a String, + "" leaves the text as it is, but a null resource_id becomes the four
        // letters "null".
        params.addQueryStringParameter("resource_id", resource_id + "");
        // isProduct picks resource_type: true sends "PRODUCT" and false sends "PAGE". No other
        // value can be sent.
        if (isProduct) {
            params.addQueryStringParameter("resource_type", "PRODUCT");
        } else {
            params.addQueryStringParameter("resource_type", "PAGE");
        }

        HttpApi.requestAsyncWithParams(true, ApiEndpoints.beesPlanPath, params, callback);
    }
    public static void claimBeesReward(String resource_id, boolean isProduct, ApiCallback<BeesBean> callback) {
        // This has the same silent return as loadBeesPlan. A caller that is not logged in
        // never hears back.
        if (!WeixinLoginHelper.checkLogin()) return;

        // The fields are built exactly as in loadBeesPlan. The only difference is that they go to
        // beesReadPath instead of beesPlanPath.
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("resource_id", resource_id + "");
        if (isProduct) {
            params.addQueryStringParameter("resource_type", "PRODUCT");
        } else {
            params.addQueryStringParameter("resource_type", "PAGE");
        }

        HttpApi.requestAsyncWithParams(true, ApiEndpoints.beesReadPath, params, callback);
    }

    public static void bindParentLuckyNumber(String parent, ApiCallback<String> callback) {
        DefaultRequestParams params = new DefaultRequestParams();
        params.addQueryStringParameter("parent_lucky_number", parent);
        HttpApi.requestAsyncWithParams(true, ApiEndpoints.userUpdatePath, params, callback);
    }

    public static void checkPayment(String paymentOrderId, ApiCallback<NormalResultBean> callback) {
        // The id is only formatted into the path, and no parameters are attached.
        HttpApi.requestAsyncRelative(true, String.format(ApiEndpoints.payCheckPath, paymentOrderId), callback);
    }

    // A raw RequestResulter names no data type, so the request names the bean its path answers;
    // a RequestCallBack<String> that parses the answer itself is passed on as it is.
    private static RequestCallBack<String> typed(RequestCallBack<String> callback, Class<?> type) {
        // When callback is an ApiCallback, the result of setType is passed on in its place. Any
        // other callback passes through unchanged, so loadSeckillInfo accepts either kind.
        return callback instanceof ApiCallback ? ((ApiCallback<?>) callback).setType(type) : callback;
    }

}
