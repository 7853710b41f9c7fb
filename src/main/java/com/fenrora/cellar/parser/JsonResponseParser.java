/*
 * Reads a synchronous response stream whole as text and parses it into a JSONObject, throwing
 * JSONException when the text is not a JSON object.
 */
package com.fenrora.cellar.parser;

import com.lidroid.xutils.http.ResponseStream;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步请求的返回解析为JSONObject
 */
public class JsonResponseParser {

    public static JSONObject parse(ResponseStream responseStream) throws IOException, JSONException {
        return new JSONObject(responseStream.readString());
    }
}
