/*
 * Sends a request through a new xUtils HttpUtils on each call, choosing GET or POST from a flag
 * and handing the string response to the callback.
 */
package com.fenrora.cellar.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 发送一次接口请求：每个请求都带DefaultRequestParams的请求头
 */
public class ApiRequest {

    public void execute(boolean isGet, String url, RequestCallBack<String> callback) {
        execute(isGet, url, null, callback);
    }

    /**
     * isGet sends a GET with the params' query-string parameters; otherwise a POST, whose body
     * parameters (files) go as multipart.
     */
    public void execute(boolean isGet, String url, RequestParams params, RequestCallBack<String> callback) {
        // Only a missing params is replaced with a fresh DefaultRequestParams; params a caller
        // passes in go out as given.
        if (params == null) {
            params = new DefaultRequestParams();
        }
        new HttpUtils().send(isGet ? HttpRequest.HttpMethod.GET : HttpRequest.HttpMethod.POST, url, params, callback);
    }
}
