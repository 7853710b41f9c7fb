/*
 * Callback base: onSuccess is abstract, handleError returns false unless overridden.
 */
package com.fenrora.cellar.http;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T data);
    public boolean handleError(int status, String message) { return false; }
}
