/*
 * Supplies game entries for a paged list: it builds each page's request Uri from the user's token
 * and turns each returned record into an IndexItem row whose button opens the game's link.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

public class IndexAdapter extends ResAdapter {
    private UserTO mUser;

    public IndexAdapter(Context context, UserTO user, CallbackListener listener) {
        super(context, listener);
        mUser = user;
        // mUser is assigned before nextPage() because getUri reads mUser.token.
        nextPage();
    }

    @Override
    public View createItem(ResTO res) {
        IndexItem item = new IndexItem(mContext);

        // Each record is cast to GameTO, so any other ResTO subtype throws here.
        final GameTO game = (GameTO) res;
        // The default icon shows at once and is also passed as the fallback for the logo load.
        item.getImageView().setImageBitmap(Util.getGameDefaultIcon(mContext));
        Util.loadBitmap(mContext, item.getImageView(), game.logo, Util.getGameDefaultIcon(mContext));
        item.setSize(game.size);
        item.setName(game.gameName);
        item.setDesc(game.description);
        item.setVersion(game.version);
        try {
            // A null or non-numeric star value such as "abc" throws and falls back to 0, which
            // setStar draws as star_0.
            item.setStar(Integer.parseInt(game.star));
        } catch (Exception e) {
            item.setStar(0);
        }
        item.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.url));
                mContext.startActivity(intent);
            }
        });

        return item;
    }

    @Override
    public Uri getUri(int page, int pageSize) {
        return UriHelper.getIndexUri(mUser.token, page, pageSize);
    }

}
