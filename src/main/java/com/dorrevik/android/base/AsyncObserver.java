/*
 * Callback for an asynchronous task: one method for a result, one for a failure.
 */
package com.dorrevik.android.base;

/**
 * 异步Task回调
 */
public interface AsyncObserver
{
	public void onSuccess(Object result);

	public void onFailure(Throwable t);
}
