/*
 * Funnels every ApiCallback failure into the one-argument onFailure(Object) and drops the code.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.util.ToastUtil;

/**
 * 接口回调（调用方多以原始类型使用：onSuccess(Object)，由请求方setType指定数据类型）；
 * 失败统一交给onFailure(Object)，默认提示信息
 */
public abstract class RequestResulter<T> extends ApiCallback<T> {

    public void onFailure(Object result) {
        ToastUtil.show(String.valueOf(result));
    }

    @Override
    public boolean onFailure(int code, String message) {
        onFailure(message);
        // True stops ApiCallback from toasting a second time after onFailure(Object) has shown or
        // handled the message.
        return true;
    }
}
