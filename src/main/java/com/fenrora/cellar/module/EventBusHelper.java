/*
 * Wraps the default greenrobot EventBus: post swallows any exception from posting, while
 * unregister lets the bus's exceptions reach the caller.
 */
package com.fenrora.cellar.module;

/**
 * 事件发送模块。包含事件的发送以及处理
 * */
public class EventBusHelper {

    /**
     * 发布事件
     */
    public void post(Object event) {
        try {
            de.greenrobot.event.EventBus.getDefault().post(event);
        } catch (Exception e) {
            // 发布失败时忽略
        }

    }

    /**
     * 取消事件的注册
     */
    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

}
