/*
 * Loader that runs AsyncLoaderAdapter.load on a background thread and hands the result back to the
 * same adapter, which sets its row count and refreshes its views.
 */
package com.dorrevik.android.base.adapter;

import android.content.Context;
import android.content.AsyncTaskLoader;

/**
 * 自定AsyncTaskLoader ,可动态调用加载，停止加载
 */
class AsyncLoader extends AsyncTaskLoader {

	final AsyncLoaderAdapter adapter;

	/**
	 * Loader 构造器
	 * 
	 * @param adt
	 *            继承自AsyncLoaderAdapter
	 * @param context
	 *            上下文
	 */
	public AsyncLoader(AsyncLoaderAdapter adt, Context context) {
		super(context);
		adapter = adt;
	}

	@Override
	public void deliverResult(Object data) {
		// The returned count becomes getCount's value before views are told to redraw, so they see
		// the new size.
		adapter.mCount = adapter.onLoadComplete(this, data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public Object loadInBackground() {
		return adapter.load();
	}

	@Override
	public void onCanceled(Object data) {
		adapter.onCanceled(data);
	}

	@Override
	protected void onStartLoading() {
		// Loads anew on every start rather than reusing an earlier result.
		forceLoad();
	}

}
