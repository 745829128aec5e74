/*
 * List adapter whose data comes from a background loader: start runs the subclass's load off the
 * main thread, onLoadComplete receives the result and returns the row count that getCount then
 * reports, and stop halts loading.
 */
package com.dorrevik.android.base.adapter;

import android.content.Context;
import android.content.Loader;
import android.text.format.DateUtils;
import android.widget.BaseAdapter;

/**
 * 异步加载数据基类
 */
public abstract class AsyncLoaderAdapter extends BaseAdapter {

	protected Context mContext;
	protected AsyncLoader mLoader;
	/**
	 * Zero until the first result is delivered, so the list shows no rows before then.
	 */
	protected int mCount = 0;

	/**
	 * Loader 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	public AsyncLoaderAdapter(Context context) {
		mContext = context;
		mLoader = new AsyncLoader(this, context);
		// 加载结果最多每隔2秒投递一次
		mLoader.setUpdateThrottle(2 * DateUtils.SECOND_IN_MILLIS);
	}

	/** 数据加载函数 */
	protected abstract Object load();

	protected void onCanceled(Object data) {
	}

	/** 数据加载结果回调 */
	protected abstract int onLoadComplete(Loader loader, Object data);

	@Override
	public final int getCount() {
		return mCount;
	}

	public String getTAG() {
		return getClass().getSimpleName();
	}

	/**
	 * loader启动
	 */
	public void start() {
		if (mLoader.isStarted()) {
			// Reset first so a loader that is already started begins again with a fresh load.
			mLoader.reset();
		}
		mLoader.startLoading();
	}

	/**
	 * loader停止
	 */
	public void stop() {
		mLoader.stopLoading();
	}

}
