package com.zalrelor.uac.android.api;

/**
 * The pending outcome of an account operation. getResult() waits until the operation ends and
 * gives its result, or null when it failed or was cancelled; getError() and isCanceled() then
 * tell which.
 */
public interface ResultFuture<V> {

	V getResult();

	ErrInfo getError();

	boolean isCanceled();
}
