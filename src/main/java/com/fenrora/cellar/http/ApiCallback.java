/*
 * Turns xUtils' string responses into typed results. The constructor finds T, the final onSuccess
 * parses the envelope through BaseParser, and every failure (an HTTP error, a parse error or a
 * code other than 1) goes through fail, which toasts only when the subclass's onFailure returns
 * false.
 */
package com.fenrora.cellar.http;

import com.fenrora.cellar.bean.BaseEntiy;
import com.fenrora.cellar.parser.BaseParser;
import com.fenrora.cellar.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 接口回调：解析返回的 {"code":1,"message":…,"data":…}，code 1 时以T类型的data回调onSuccess，
 * 否则回调onFailure(code, message)；onFailure未处理（返回false）时提示message。
 * T取自子类声明的类型参数；原始类型的子类（如 new RequestResulter(){…}）由请求方setType指定。
 */
public abstract class ApiCallback<T> extends RequestCallBack<String> {

    /**
     * Null when no concrete type was found and setType was never called; parsing then falls back
     * to Object.class.
     */
    private Type type;

    public ApiCallback() {
        // Climbs from the runtime class up to ApiCallback and keeps the first concrete type
        // argument. HomeDataCallback gives WigetslistBean, while a raw new RequestResulter(){}
        // meets only a type variable and leaves type null.
        for (Class<?> c = getClass(); c != ApiCallback.class && type == null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) {
                    type = argument;
                }
            }
        }
    }

    /** Names the data type for a subclass that declares none; returns this. */
    public ApiCallback<T> setType(Type type) {
        this.type = type;
        return this;
    }

    public abstract void onSuccess(T data);

    /** Returns whether the failure was handled; when not, the message is shown. */
    public boolean onFailure(int code, String message) {
        return false;
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        BaseEntiy<T> entity;
        try {
            entity = new BaseParser<T>().parse(responseInfo.result, type != null ? type : Object.class);
        } catch (RuntimeException e) {
            fail(-1, "数据解析失败");
            return;
        }
        if (entity.getCode() == 1) {
            onSuccess(entity.getData());
        } else {
            fail(entity.getCode(), entity.getMessage());
        }
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fail(-1, msg);
    }

    private void fail(int code, String message) {
        if (!onFailure(code, message)) {
            ToastUtil.show(message);
        }
    }
}
