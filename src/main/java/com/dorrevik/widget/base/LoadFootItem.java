/*
 * Footer for a paged list with three states: hidden, a loading indicator, or one button whose text
 * and action offer the next page or a retry. Both children start hidden. Listeners are only stored
 * by their setters and are attached to the shared button when showNextButton or showRetryButton
 * runs, so a listener set later takes effect on the next of those calls.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.util.Util;

/**
 * 加载更多信息组件
 * 
 */
public class LoadFootItem extends LinearLayout {

    private LoadButtonItem mButtonItem;
    private LoadingItem mLoadingItem;

    private OnClickListener mNextListener, mRetryListener;

    public LoadFootItem(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Util.getColor(context, R$color.info_bg));

        int height = Util.getInt(context, 60);

        // 加载更多按钮
        mButtonItem = new LoadButtonItem(context);
        this.addView(mButtonItem);

        // 加载中item
        mLoadingItem = new LoadingItem(context);
        // The loading item and the button row share the same 60-unit height, so switching between
        // them keeps the footer the same size.
        mLoadingItem.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        this.addView(mLoadingItem);

        // 加载中/加载更多item 父组件高度
        LayoutParams buttonItemParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
        mButtonItem.setLayoutParams(buttonItemParams);

        mButtonItem.setVisibility(View.GONE);
        mLoadingItem.setVisibility(View.GONE);
    }

    public void hide() {
        mButtonItem.setVisibility(View.GONE);
        mLoadingItem.setVisibility(View.GONE);
    }

    public void setOnNextButtonClickListener(OnClickListener listener) {
        mNextListener = listener;
    }

    public void setOnRetryButtonClickListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showLoading() {
        mLoadingItem.setVisibility(View.VISIBLE);
        mButtonItem.setVisibility(View.GONE);
    }

    public void showNextButton() {
        mLoadingItem.setVisibility(View.GONE);

        mButtonItem.setVisibility(View.VISIBLE);
        mButtonItem.setText("加载更多信息...");

        // One button serves both states, so its listener is reassigned every time; the no-op
        // fallback stops a retry listener left from an earlier showRetryButton from firing here.
        if (mNextListener != null) {
            mButtonItem.setOnButtonClickListener(mNextListener);
        } else {
            mButtonItem.setOnButtonClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 什么也不做
                }
            });
        }
    }

    public void showRetryButton() {
        mLoadingItem.setVisibility(View.GONE);
        mButtonItem.setText("加载失败，点击重试...");
        mButtonItem.setVisibility(View.VISIBLE);

        // Mirror of the next-button case: without a retry listener a no-op is installed, so a
        // next-page listener left from an earlier showNextButton is not triggered by a retry tap.
        if (mRetryListener != null) {
            mButtonItem.setOnButtonClickListener(mRetryListener);
        } else {
            mButtonItem.setOnButtonClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 什么也不做
                }
            });
        }
    }

}
