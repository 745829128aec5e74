/*
 * Item-selection panel that shows the must_check_before_detail string as its header and in a text
 * panel, under the check_in title. Its bottom button carries the back label and is handled by
 * CheckInRetryListener, which reloads this panel.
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

// 签到提示弹窗
public final class CheckInRetryDialog extends ItemSelectPanel {
    /**
     * The initialiser fills the panel with the fail_receive text and adds it to the view before
     * the constructor body replaces that text.
     */
    private ShadowTextLayout panel = UiHelper.addPanelWithSize(this, 2, -16777216, -1, 22,
            Descriptions.resourceString(R.string.fail_receive), 17, 270, 35, 106, 357);

    public CheckInRetryDialog(Context context) {
        super(context, Descriptions.resourceString(R.string.must_check_before_detail));
        panel.setText(Descriptions.resourceString(R.string.must_check_before_detail));
        setTitle3(Descriptions.resourceString(R.string.check_in));
    }

    @Override
    public final TextLabel createBottomButton() {
        return WidgetFactory.createDefaultToggle(this, new CheckInRetryListener(this),
                1, Descriptions.resourceString(R.string.back), 146, 59, 165, 640);
    }

}
