/*
 * Abstract BaseAdapter that loads ResTO pages on demand and shows a LoadFootItem footer row while
 * more pages may exist. nextPage asks the subclass for a page Uri, fetches it through ResModel,
 * appends the results to mList and advances mPn. A page shorter than getPs marks the end, which
 * drops the footer from getCount. Row views are built lazily by createItem and cached in mItems by
 * position. Subclasses supply getUri and createItem and may override getPs and onError.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.LoadFootItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下一页的list控件
 */
public abstract class ResAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Loaded ResTO entries in page order; pages are only ever appended.
     */
    List mList;
    /**
     * Cached row views; index i holds the view for mList index i.
     */
    private List mItems;
    /**
     * Number of the last page loaded; 0 before any load.
     */
    int mPn = 0;
    protected CallbackListener mListener;
    boolean mIsEnd = false;
    LoadFootItem mFootLoadItem;
    /**
     * Set while a request is in flight, so a second tap on the footer cannot start a duplicate
     * load.
     */
    boolean mIsLoading = false;

    public abstract Uri getUri(int pn, int ps);

    public abstract View createItem(ResTO to);

    public ResAdapter(Context context, CallbackListener listener) {
        mContext = context;
        mListener = listener;
        mList = new ArrayList();
        mItems = new ArrayList();

        mFootLoadItem = new LoadFootItem(context);
        // Both footer buttons call nextPage; in this class they are the only way a load starts.
        mFootLoadItem.setOnNextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
        mFootLoadItem.setOnRetryButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
    }

    @Override
    public int getCount() {
        // While more pages may exist, one extra row is counted for the footer. For example, 20
        // loaded entries give 21 rows, and 17 entries after the end give 17.
        int size = mList.size();
        if (!mIsEnd) {
            return size + 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ResTO getTo(int position) {
        if (mList != null && mList.size() > position) {
            return (ResTO) mList.get(position);
        }
        return null;
    }

    public int getPs() {
        return 10;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view = null;
        // The footer check comes first: the last position is the footer only until mIsEnd is set.
        if (!mIsEnd && position == getCount() - 1) {
            view = mFootLoadItem;
        } else if (mItems.size() > position) {
            view = (View) mItems.get(position);
        } else {
            view = createItem((ResTO) mList.get(position));
            mItems.add(view);
        }
        return view;
    }

    protected void onError(int error,String message) {

    };

    protected void nextPage() {
        if (mIsLoading) {
            return;
        }
        // With no network, only the retry button is shown, and mIsLoading and mPn stay unchanged.
        if (!Util.checkNet(mContext)) {
            mFootLoadItem.showRetryButton();
            return;
        }
        mIsLoading = true;
        mFootLoadItem.showLoading();
        // Requests mPn + 1, so the first call asks for page 1 with a size of getPs (10 by
        // default).
        Uri resUri = getUri(mPn + 1, getPs());
        new ResModel(resUri, false, new DataCallback<ResTO>() {

            @Override
            public void onSuccess(ResTO to) {
                // On an error reply neither mList nor mPn changes, so a retry asks for the same
                // page again; this path calls onError, not mListener.
                if(to.errorMsg!=null||to.errorCode> 0){
                	mFootLoadItem.showRetryButton();
                	onError(to.errorCode,to.errorMsg);
                	mIsLoading = false;
                	return;
                }
                mList.addAll(to.getList());
                mPn++;
                // With a size of 10, a page of 10 shows the next button; a page of 7 sets mIsEnd
                // and the footer disappears.
                if (to.getList().size() != getPs()) {
                    mIsEnd = true;
                } else {
                    mFootLoadItem.showNextButton();
                }
                notifyDataSetChanged();
                mIsLoading = false;
            }

            @Override
            public void onFailure(Throwable t) {
                mFootLoadItem.showRetryButton();
                if (mListener != null) {
                	// A null Throwable is reported with an empty message.
                	String errString = "";
                	if(t!=null){
                		errString = t.getMessage();
                	}
                    mListener.onError(new Error(errString));
                }
                mIsLoading = false;
            }
        }).load();
    }
}
