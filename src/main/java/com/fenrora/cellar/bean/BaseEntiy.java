/*
 * Read-only envelope of a response. With no setters, its fields come only from deserialisation,
 * and data has the bean type T.
 */
package com.fenrora.cellar.bean;

/**
 * 接口返回的外层结构 {"code":1,"message":…,"data":…}；code 1 为成功
 */
public class BaseEntiy<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
