/*
 * Sends HTTP requests through xUtils. Asynchronous calls hand the work to ApiRequest and report to
 * a RequestCallBack. The sync calls block the calling thread and return the body parsed into JSON
 * by JsonResponseParser. Apart from requestAsync, every path is joined with ApiEndpoints.buildUrl,
 * so the current host and prefix apply. One lazily created HttpUtils is shared by the sync calls
 * without a client argument and by downloads.
 */
package com.fenrora.cellar.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrora.cellar.parser.JsonResponseParser;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	
	public static String saveDir = "/sdcard/appfiles";
	
	private static HttpUtils httpUtils;
	
	/**
	 * The client is not created until its first use. 20000 is passed to the HttpUtils constructor
	 * as its timeout.
	 */
	private static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils(20000);
		}
		return httpUtils;
	}
	
	/**
	 * Takes a complete URL. Use getAsync or requestAsyncRelative for endpoint paths.
	 */
	public static void requestAsync(boolean isGet, String url, RequestCallBack<String> callback) {
		new ApiRequest().execute(isGet, url, callback);
	}
	
	public static void getAsync(String path, RequestCallBack<String> callback) {
		new ApiRequest().execute(true, ApiEndpoints.buildUrl(path), callback);
	}
	
	public static void requestAsyncRelative(boolean isGet, String url, RequestCallBack<String> callback) {
		new ApiRequest().execute(isGet, ApiEndpoints.buildUrl(url), callback);
	}

    public static void requestAsyncWithHeaders(String path, DefaultRequestParams headers, RequestCallBack<String> callback) {
        new ApiRequest().execute(true, ApiEndpoints.buildUrl(path), headers, callback);
    }
	
	/**
	 * A null params is replaced by DefaultRequestParams, so the request still carries the auth and
	 * device headers.
	 */
	public static void requestAsyncWithParams(boolean isGet, String path, RequestParams params, RequestCallBack<String> callback) {
		if (params == null) {
			params = new DefaultRequestParams();
		}
		new ApiRequest().execute(isGet, ApiEndpoints.buildUrl(path), params, callback);
	}

    public static JSONObject getSync(String path) throws HttpException, IOException, JSONException {
        HttpUtils httpUtils = getHttpUtils();
        ResponseStream responseStream;
        responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, ApiEndpoints.buildUrl(path));
        return JsonResponseParser.parse(responseStream);
    }

    /**
     * Sends through a client supplied by the caller instead of the shared instance.
     */
    public static JSONObject getSyncUsing(String path, HttpUtils httpUtils) throws HttpException, IOException, JSONException {
        ResponseStream responseStream;
        responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, ApiEndpoints.buildUrl(path));
        return JsonResponseParser.parse(responseStream);
    }

    public static JSONObject postSync(String path, RequestParams params) throws HttpException, IOException, JSONException {
        HttpUtils httpUtils = getHttpUtils();
        ResponseStream responseStream;
        responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, ApiEndpoints.buildUrl(path), params);
        return JsonResponseParser.parse(responseStream);
    }

    public static JSONObject postSyncUsing(String path, RequestParams params, HttpUtils httpUtils) throws HttpException, IOException, JSONException {
        ResponseStream responseStream;
        responseStream = httpUtils.sendSync(HttpRequest.HttpMethod.POST, ApiEndpoints.buildUrl(path), params);
        return JsonResponseParser.parse(responseStream);
    }
	
	/**
	 * saveDir and name are joined without a separator, so name needs a leading slash: "/a.jpg"
	 * saves to "/sdcard/appfiles/a.jpg". Any existing file is deleted first. url goes through
	 * resolveUrl, so relative paths get the host.
	 */
	public static void downloadFile(String url, String name, boolean toast) {
		File file = new File(saveDir + name);
		if (file.exists()) {
			file.delete();
		}
		HttpApi.getHttpUtils().download(ApiEndpoints.resolveUrl(url), saveDir + name, true, true, new FileDownloadCallback(toast));
	}
	
	public static void downloadFileSimple(String url, String name) {
		downloadFile(url, name, false);
	}

	
}
