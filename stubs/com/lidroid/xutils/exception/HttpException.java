// Stands in for xUtils 2 (com.lidroid.xutils); written for this project from its callers.
package com.lidroid.xutils.exception;

/** A failed request: an answer with an HTTP status of 300 or more (its reason phrase), or no answer. */
public class HttpException extends Exception {

    /**
     * Keeps no status code, unlike xUtils' getExceptionCode.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
