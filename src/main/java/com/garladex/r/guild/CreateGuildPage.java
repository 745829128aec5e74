/*
 * Shows the guild-creation form: two camp buttons, a name field capped at
 * GameCfg.MAX_GUILD_NAME_LENGTH, a confirm button and a line stating the level and diamond
 * requirements from GameCfg. All clicks go to CreateGuildClickListener, which reads the
 * package-private faction, canCreate and nameInput fields and calls selectCamp. faction starts at
 * -1. At the end of the constructor it is set to 2 when canCreate is set and the camp-two button
 * exists, so confirming without tapping a camp submits camp 2.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import app.ui.text.StateImageButton;
import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.WidgetFactory;
import empire.common.GameCfg;

/**
 *
 * 创建公会对话框
 *
 */
public final class CreateGuildPage extends BaseDialog
{
    private static final int maxNameLength = GameCfg.MAX_GUILD_NAME_LENGTH;

    private StateImageButton campButtonOne;

    private StateImageButton campButtonTwo;

    /**
     * Camp id chosen by the player: -1 before any choice, otherwise the button id 1 or 2.
     */
    int faction = -1;

    /**
     * A single listener, holding this page, serves the camp buttons and the confirm button. As a
     * field initializer it is ready before the constructor body creates those buttons.
     */
    private View.OnClickListener buttonClickListener = new CreateGuildClickListener(this);

    /**
     * 創建公會條件
     */
    boolean canCreate = true;

    EditText nameInput;

    public CreateGuildPage(Context context)
    {
        super(context, "创建公会", PopupSize.MID);

        // 显示说明文字

         int by = top + 60;
        layoutParams = ScreenLayout.createLayoutParams(width, 44, left, by);
        ViewFactory.addText(this, Colors.darkBrown, 18f, "选择阵营", layoutParams)
                .setGravity(Gravity.CENTER);

        // 阵营按钮
        int bw = 106;
        int bh = 127;
        int bx = 114;
        int by2 = top + 110;
        // Camp button 2 is on the left at x 114 and camp button 1 on the right at x 260; their ids
        // are what the listener passes to selectCamp.
        campButtonTwo = WidgetFactory.createAlignedIconButton(this, buttonClickListener, 2,
                R.drawable.light, R.drawable.gw_shadow, bw, bh, bx, by2, Anchor.CENTER,
                ScaleMode.AUTO);

        bx = 260;
        campButtonOne = WidgetFactory.createAlignedIconButton(this, buttonClickListener, 1,
                R.drawable.darkness, 2130838068, bw, bh, bx, by2, Anchor.CENTER,
                ScaleMode.AUTO);

        // 输入说明
        layoutParams = ScreenLayout.createLayoutParams(80, 40, left + 30, top + 260);
        ViewFactory.addText(this, Colors.darkBrown, 18f, "创建公会", layoutParams).setGravity(
                Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // 輸入名字
        int inputWidth = 200;
        int inputHeight = 40;
        int inputX = left + 110;
        int inputY = top + 260;
        nameInput = ViewFactory.addLimitedEditText(this, "", maxNameLength, inputWidth, inputHeight, inputX, inputY);
        nameInput.setPadding(4, 2, 4, 2);

        ButtonState state = ButtonState.NORMAL;
        // The confirm button is created disabled when the creation condition is false.
        if (!canCreate)
        {
            state = ButtonState.DISABLE;
        }
        int buttonWidth = 150;
        int buttonHeight = 60;
        // Id 100 is the confirm case in CreateGuildClickListener.
        WidgetFactory.createStateToggle(this, buttonClickListener, 100, state, "确定", buttonWidth,
                buttonHeight, offsetX(getButtonX(0)), top + 330);

        // 显示说明文字
        layoutParams = ScreenLayout.createLayoutParams(width, 40, left, top + height - 60);
        ViewFactory
                .addText(
                        this,
                        Colors.darkBrown,
                        18f,
                        new StringBuffer("建公会的条件：等级").append(GameCfg.MIN_CREATE_GUILD_LEVEL)
                                .append("以上， ").append(GameCfg.COST_CREATE_GUILD_MONEY1)
                                .append("钻石。").toString(), layoutParams).setGravity(Gravity.CENTER);

        // 设置默认初始值
        if (canCreate && campButtonTwo != null)
        {
            // Preselects camp 2, so faction holds a valid camp even if the player never taps one.
            faction = 2;
            campButtonTwo.setSelected(true);
        }
    }

    /**
     * 选择阵营
     *
     * @param orderType
     */
    protected final void selectCamp(int orderType)
    {
        // Both buttons are needed; if either is missing, faction is left unchanged.
        if (campButtonTwo == null || campButtonOne == null)
        {
            return;
        }

        // faction is stored before the id checks, so an id other than 1 or 2 changes faction but
        // leaves both buttons' selection as it was.
        faction = orderType;

        if (orderType == 2)
        {
            campButtonTwo.setSelected(true);
            campButtonOne.setSelected(false);
        }
        else
        {
            if (orderType == 1)
            {
                campButtonTwo.setSelected(false);
                campButtonOne.setSelected(true);
            }
        }
    }
}
