/*
 * Holds the server location and the relative endpoint paths, and joins them into full URLs. host
 * and apiPrefix are mutable static state shared by every builder, so a setter call changes every
 * URL built after it. Paths containing %s are templates that the caller fills with String.format
 * before passing them in; for example, String.format(productPath, 42) gives "product/42".
 */
package com.fenrora.cellar.http;

import com.lidroid.xutils.http.RequestParams;

public class ApiEndpoints {

    /**
     * Includes the scheme. buildUrl uses it as stored, while the two https builders strip it.
     */
    private static String host = "http://m2.api.example";
    /**
     * Must start and end with a slash, because buildApiUrl and buildUrl join host, prefix and path
     * with no separator.
     */
    private static String apiPrefix = "/api/v1/";

    public static String authPath = "apps/auth";
    public static String pagePath = "page/";
    public static String storeInfoPath = "stores/info";
    public static String appsPath = "apps";
    public static String productSearchPath = "products/search?search_key=%s&page=%s";
    public static String productCategoriesPath = "products/categories";
    public static String productPath = "product/%s";
    public static String productCategoryPath = "products/category/%s?page=%s";
    public static String loginPath = "login";
    public static String userInfoPath = "user/info";
    public static String userUpdatePath = "user/update";
    public static String cartsPath = "carts?gift_flag=%s";
    public static String cartAddPath = "carts/add";
    public static String cartRemovePath = "cart/%s/remove";
    public static String cartUpdatePath = "cart/%s/update";
    public static String orderNewPath = "orders/new";
    public static String addressPath = "address";
    public static String addressUpdatePath = "address/%s/update";
    public static String addressRemovePath = "address/%s/remove";
    public static String walletsPath = "wallets";
    public static String orderCreatePath = "orders/create";
    public static String orderPath = "order/%s";
    public static String ordersPath = "orders?gift_flag=%s&status=%s&page=%s";
    public static String homePath = "home";
    public static String favoritesPath = "user/favorites?search_key=%s";
    public static String couponsPath = "user/coupons?status=%s";
    public static String withdrawPath = "wallets/withdraw";
    public static String qrcodePath = "user/qrcode";
    public static String orderRemovePath = "order/%s/remove";
    public static String orderCancelPath = "order/%s/cancel";
    public static String orderRefundPath = "order/%s/refund";
    public static String feesPath = "home/fees?page=%s&type=%s&year=%s&month=%s";
    public static String buyNowPath = "carts/buy_now";
    public static String favoritePath = "user/favorite";
    public static String unfavoritePath = "user/unfavorite";
    public static String returnInfoPath = "line/%s/return/info";
    public static String returnPath = "line/%s/return";
    public static String returnCancelPath = "line/%s/return/cancel";
    public static String moodsPath = "user/moods?page=%s&subscribe=%s";
    public static String couponSharedPath = "coupon/%s/shared";
    public static String seckillCheckPath = "seckill/check?product_id=%s";
    public static String seckillAddPath = "seckill/add?product_id=%s";
    public static String beesPlanPath = "bees/plan";
    public static String beesReadPath = "bees/read";
    public static String payCheckPath = "pay/%s/check";

    public static String getHost() {
        return host;
    }

    public static void setHostAndPort(String aHost, String aPort) {
        host = aHost + ":" + aPort;
    }

    public static void setHost(String aHost) {
        host = aHost;
    }

    public static String getApiPrefix() {
        return apiPrefix;
    }

    public static void setApiPrefix(String aApiPrefix) {
        apiPrefix = aApiPrefix;
    }

    public static String buildHttpsUrl(String aPath) {
        String url = "https://%s/%s";
        return String.format(url, host.replaceFirst("^https?://", ""), aPath);
    }

    public static String buildApiUrl(String aPath) {
        String apiUrl = "https://%s%s%s";
        return String.format(apiUrl, host.replaceFirst("^https?://", ""), apiPrefix, aPath);
    }

    /**
     * Keeps the stored scheme, so the default host yields plain http. Every relative request in
     * HttpApi goes through here.
     */
    public static String buildUrl(String aPath) {
        String apiUrl = "%s%s%s";
        return String.format(apiUrl, host, apiPrefix, aPath);
    }

    /**
     * Sets only the charset and adds none of the auth or device headers.
     */
    public static RequestParams newUtf8Params() {
        return new RequestParams("UTF-8");
    }

    // Relative paths are prefixed with the host; null becomes an empty string
    public static String resolveUrl(String url) {
        // No slash is inserted, so a relative url needs a leading one: "/img/a.png" becomes host +
        // "/img/a.png".
        return (url == null) ? "" : (url.startsWith("http://") || url.startsWith("https://")) ? url : String.format(host + "%s", url);
    }

    /**
     * Returns the part from the last slash inclusive, so "a/b/c.png" gives "/c.png". With no
     * slash, lastIndexOf returns -1 and substring throws.
     */
    public static String getPathSuffix(String url) {
        int l = url.lastIndexOf("/");
        return url.substring(l);
    }

}
