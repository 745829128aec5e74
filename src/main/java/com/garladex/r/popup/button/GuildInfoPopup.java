/*
 * Shows a GuildMember in a popup and adds action buttons handled by GuildButtonListener. bindData
 * first stores the member in the package-visible data field, which the listener reads on each
 * click. It then fills the head image, name, job with level, and leader label. Next it creates the
 * buttons: the mail button only when the member is online, the other two always. Finally it hides
 * the info icon.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.view.View;

import com.garladex.R;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.text.AttributeText;
import com.garladex.ui.WidgetFactory;

import empire.common.data.GuildMember;

public final class GuildInfoPopup extends InfoPanel {

    public GuildInfoPopup(Context context) {
        super(context, PanelSize.POPUP_FULL, true, true);
    }

    /**
     * Set only by bindData. It stays null until a GuildMember is bound, and until then
     * GuildButtonListener ignores every click.
     */
    GuildMember data;

    @Override
    public final void bindData(final Object inData) {

        if (inData != null && inData instanceof GuildMember) {
            GuildMember guildMember = (GuildMember) inData;
            data = guildMember;

            if (data != null) {
                if (data != null) {
                    int headIcon = 0;
                    byte sex = data.sex;
                    boolean isOnline = data.isOnline;

                    if (sex == 1) {
                        headIcon = isOnline ? R.drawable.girl_heads3 : R.drawable.girl_heads1;
                    } else if (sex == 0) {
                        headIcon = isOnline ? R.drawable.boy_heads3 : R.drawable.boy_heads1;
                    }

                    setContentImageSquare(headIcon);
                }

                if (data != null) {
                    String name = data.name;
                    StringBuffer buffer = new StringBuffer();
                    short job = data.job;
                    String occName = AttributeText.getLevelName(job);
                    buffer.append(occName).append(" LV").append(data.level);

                    setTitleHalf(name);
                    setRightValue(buffer.toString());

                    // Only title 1 sets the left value. Other titles leave it unchanged.
                    if (data.title == 1) {
                        setLeftValue("会长");
                    }
                }
            }

            // Each bindData call creates a new listener and new buttons. The ids 0, 1 and 2 passed
            // below are the cases GuildButtonListener switches on.
            View.OnClickListener listener = new GuildButtonListener(this);
            if (data.isOnline) {
                // Across the three calls only the third-to-last argument changes: 200, 260 and
                // 320, in steps of 60.
                WidgetFactory.createIconButton(this, listener, 0, R.drawable.mail_32bw,
                        R.drawable.mail_32, 61, 62, 200, 2);

            }
            WidgetFactory.createIconButton(this, listener, 1, R.drawable.exchange_gold_32,
                    R.drawable.exchange_gold_32c, 61, 62, 260, 2);

            WidgetFactory.createIconButton(this, listener, 2, R.drawable.close_64,
                    R.drawable.close_64c, 61, 62, 320, 2);

            hideInfoIcon();
        }

    }


}
