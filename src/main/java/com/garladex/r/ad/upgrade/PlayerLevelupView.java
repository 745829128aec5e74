/*
 * Base level-up dialog. It lays out a content area, an old-level to new-level banner and a
 * PetCardView showing the actor's sprite, name and attribute bonuses. Subclasses rely on posX,
 * posY, data and levelInfo set here to stack their rows below the 160-high card. render only draws
 * the card.
 */
package com.garladex.r.ad.upgrade;

import app.config.Canvas2;
import app.util.Logger;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;

import com.garladex.actor.MapActor;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.AttributeText;
import com.garladex.ui.Colors;

import empire.common.data.LevelUpInfo;

public class PlayerLevelupView extends BaseDialog {

    protected int posX;
    protected int posY;
    protected int contentWidth;
    protected int contentHeight;
    protected PetCardView card;
    protected MapActor data;
    protected LevelUpInfo levelInfo;

    public PlayerLevelupView(Context context, PopupSize size, LevelUpInfo info, MapActor data) {
        super(context, "升级", size, false, false);
        applyTransparency();

        contentWidth = 384;
        // For example, a dialog height of 500 leaves 500 - 204 = 296 for content.
        contentHeight = height - 40 - 44 - (30 + 30) - 30 - 20;
        // Centres contentWidth in the 480-wide layout: (480-384)/2 = 48, the same x the card uses.
        posX = (480 - contentWidth) / 2;
        // Content starts 84 below the dialog top, after the 40 and 44 header bands.
        posY = top + 40 + 44;

        this.data = data;

        // With null data or info, construction stops before the card is made. card stays null, so
        // render draws nothing, but posX and posY are already set for subclasses.
        if (data == null) {
            Logger.logError();
            return;
        }
        levelInfo = info;

        if (info == null) {
            Logger.logError();
            return;
        }

        layoutParams = ScreenLayout.createLayoutParams(contentWidth, contentHeight, posX, posY);
        ViewFactory.addImageResource(this, 2130837859, layoutParams);

        ViewFactory.addImage(this, 2130837662, 407, 83, 36, top + 40 + 18);

        // 等级
        int textColor = Colors.darkBrown;
        int posY2 = top + 40 + 20;
        int itemWidth = 60;
        int itemHeight = 40;
        // 当前等级
        int xp1 = 160;
        int currentLevel = data.getStat(1);
        // The level before the gain is the current level minus the levels gained. For example,
        // current 12 and info.level 3 show LV9 then LV12.
        int preLevel = currentLevel - info.level;
        // A result of zero or below only logs an error; the banner still shows it.
        if (preLevel <= 0) {
            String message = "PlayerLevelupView, preLevel < 0:" + preLevel + " info.level=" + info.level;
            Logger.logError();
        }
        ViewFactory.addPanelWithSize(this, 3, textColor, -1, 24, "LV" + preLevel, 17,
                itemWidth, itemHeight, xp1, posY2);
        // 箭头
        int xp2 = xp1 + itemWidth;
        // The banner runs old level at x=160, arrow at 220, new level at 260.
        ViewFactory.addImage(this, 2130838434, 39, 31, xp2, posY2 + 5);
        // 等级 +
        int xp3 = xp2 + 40;
        ViewFactory.addPanelWithSize(this, 3, textColor, -1, 24, "LV" + currentLevel, 17,
                itemWidth, itemHeight, xp3, posY2);

        // 属性详情
        String bonus = AttributeText.formatAttributeBonuses(data.model, info);
        card = new PetCardView(getContext(), data.sprite, data.getName(), bonus);
        addView(card, ScreenLayout.createLayoutParams(384, 160, 48, posY));
    }

    @Override
    public void render(Canvas2 canvas) {
        // Null while construction stopped early.
        if (card != null)
            card.render(canvas);
    }
}
