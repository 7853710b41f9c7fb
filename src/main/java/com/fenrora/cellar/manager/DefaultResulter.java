package com.fenrora.cellar.manager;

/**
 * Same handling as {@link RequestResulter}: onSuccess(Object), failures to onFailure(Object).
 */
public abstract class DefaultResulter<T> extends RequestResulter<T> {
}
