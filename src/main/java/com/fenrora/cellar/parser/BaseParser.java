/*
 * Turns a response body into a typed BaseEntiy by building the generic type at run time, with one
 * Gson instance reused for every parse.
 */
package com.fenrora.cellar.parser;

import com.fenrora.cellar.bean.BaseEntiy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 解析接口返回：外层结构与data（Gson，bean字段名即JSON键名）
 */
public class BaseParser<T> {

    private static final Gson GSON = new Gson();

    public BaseEntiy<T> parse(String json, Class<T> cls) {
        return parse(json, (Type) cls);
    }

    /**
     * Parses the envelope with data as the given type. For String, data that is an object or a
     * list is handed over as its JSON text.
     */
    public BaseEntiy<T> parse(String json, Type type) {
        // Throws a runtime exception when the body is not JSON or is not an object; ApiCallback
        // catches it.
        JsonObject envelope = JsonParser.parseString(json).getAsJsonObject();
        JsonElement data = envelope.get("data");
        // Gson cannot read an object into a String, so for {"code":1,"data":{"url":"a"}} the data
        // is replaced by the text {"url":"a"}. Plain strings and numbers pass through unchanged.
        if (type == String.class && data != null && (data.isJsonObject() || data.isJsonArray())) {
            envelope.addProperty("data", data.toString());
        }
        return GSON.fromJson(envelope, TypeToken.getParameterized(BaseEntiy.class, type).getType());
    }
}
