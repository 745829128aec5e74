/*
 * Shows a PlayerRelation entry as a head image, a name, and job-with-level text. Only relations
 * for which isType1 returns true are shown. Any other relation is logged as an error and leaves
 * the panel unchanged.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.AttributeText;

import app.util.Logger;
import empire.common.data.PlayerRelation;

public final class StatusPopup extends InfoPanel {
    public StatusPopup(Context context) {
        super(context, PanelSize.POPUP_FULL, true, true);
    }


    @Override
    public final void bindData(Object data) {
        if (data != null && (data instanceof PlayerRelation)) {
            PlayerRelation friendData = (PlayerRelation) data;
            if (friendData != null) {
                if (!friendData.isType1()) {
                    Logger.logError();
                } else {
                    if (friendData != null) {
                        int iconState = 0;
                        byte bySex = friendData.sex;

                        boolean byOnline = friendData.isOnline;

                        // Sex 1 uses the girl heads and sex 0 the boy heads, with heads3 when
                        // online and heads1 otherwise. Any other sex value passes 0 to
                        // setContentImageSquare.
                        if (bySex == 1) {
                            iconState = byOnline ? R.drawable.girl_heads3 : R.drawable.girl_heads1;
                        } else if (bySex == 0) {
                            iconState = byOnline ? R.drawable.boy_heads3 : R.drawable.boy_heads1;
                        }

                        setContentImageSquare(iconState);
                    }

                    if (friendData != null) {
                        String name = friendData.name;
                        StringBuffer szDetail = new StringBuffer();
                        short job = friendData.job;
                        String occName = AttributeText.getLevelName(job);

                        // The detail line is the job name, a space, LV, then the level. For
                        // example, a level 30 entry reads as the job name followed by LV30.
                        szDetail.append(occName).append(" LV").append(friendData.level);

                        setTitle(name);
                        setRightValue(szDetail.toString());
                    }
                }
            }
        }
    }
}
