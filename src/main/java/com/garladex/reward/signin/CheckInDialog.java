/*
 * Item-selection panel for the check-in reward, titled with the check_in string and carrying a
 * text panel filled with the fail_receive string. Its bottom button shows the receive label and is
 * handled by CheckInConfirmListener.
 */
package com.garladex.reward.signin;

import app.ui.text.ShadowTextLayout;
import app.ui.text.TextLabel;

import android.content.Context;

import com.garladex.R;
import com.garladex.text.Descriptions;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;
import com.garladex.update.itempicker.ItemSelectPanel;

// 签到奖励弹窗
public final class CheckInDialog extends ItemSelectPanel {
    /**
     * The field initialiser adds the panel to this view before the constructor body runs; the body
     * then sets the same text again.
     */
    private ShadowTextLayout panel = UiHelper.addPanelWithSize(this, 2, -16777216, -1, 22,
            Descriptions.resourceString(R.string.fail_receive), 17, 270, 35, 106, 357);

    public CheckInDialog(Context context) {
        super(context, Descriptions.resourceString(R.string.another_activity));
        panel.setText(Descriptions.resourceString(R.string.fail_receive));
        setTitle3(Descriptions.resourceString(R.string.check_in));
    }

    @Override
    public final TextLabel createBottomButton() {
        return WidgetFactory.createDefaultToggle(this, new CheckInConfirmListener(this),
                1, Descriptions.resourceString(R.string.receive), 146, 59, 165, 640);
    }

}
