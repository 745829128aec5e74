/*
 * One 70-pixel-high row of SkillLevelDialog: a skill icon, a small icon image near its corner, a
 * name label and a button on the right. setSkill and clearSkill switch the row between a filled
 * and an empty look, and the button is visible only when the row is filled. Icon taps go through
 * SkillSlotClickListener to onSlotRemoved, and button taps go through SkillSlotSelectListener to
 * onSlotSelected. Both forward to the listener given by setActionListener.
 */
package com.garladex.skill.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.TextLabel;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameDataCache;
import com.garladex.r.popup.SkillIconView;
import com.garladex.ui.ButtonState;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.WidgetFactory;

import empire.common.data.Skill;

public final class SkillSlotView extends GameView {
    // Slot configuration
    private final int marginLeft = 10;
    private final int padding = 10;
    private final int gap = 10;
    private final int slotWidth = 90;
    private final int buttonWidth = 40;
    private final int buttonHeight = 24;
    private final int marginRight = 10;

    private SkillIconView iconView;
    private ImageView iconImage;

    private TextView nameLabel;
    protected int width;
    protected int height;

    private TextView unusedLabel;
    private SkillSlotActionListener listener;
    private TextLabel cancelButton;
    public SkillSlotView(Context context, int width) {
        super(context);
        unusedLabel = null;
        this.width = width;
        this.height = 70;
        // The icon is 64 square at x 10 and vertically centered: (70 - 64) / 2 = 3.
        AbsoluteLayout.LayoutParams iconParams = ScreenLayout.createLayoutParams(64, 64, 10, (this.height - 64) / 2);
        // The small image is 24 square at x 8 and y (70 - 64) / 2 - 12 + 10 = 1, overlapping the
        // icon's top-left area.
        AbsoluteLayout.LayoutParams imageParams=ScreenLayout.createLayoutParams(24, 24, 8, (this.height - 64) / 2 - 12 + 10);

        // The name takes the width left after an 84-pixel icon column, 10 of spacing and the
        // 90-wide button; a width of 420 gives 420 - 84 - 10 - 90 = 236.
        int slotX = this.width - 84 - 10 - slotWidth;
        AbsoluteLayout.LayoutParams nameParams = ScreenLayout.createLayoutParams(slotX, this.height, 84, 0);
        // The button is 90 by 40, starts right after the name at slotX + 84, and sits at y (70 -
        // 40) / 2 = 15.
        AbsoluteLayout.LayoutParams cancelParams = ScreenLayout.createLayoutParams(slotWidth, 40, slotX + 84, (this.height - 40) / 2);

        createViews(iconParams, nameParams, cancelParams,imageParams);
    }

    private void createViews(AbsoluteLayout.LayoutParams iconParams, AbsoluteLayout.LayoutParams nameParams, AbsoluteLayout.LayoutParams cancelParams, AbsoluteLayout.LayoutParams imageParams) {
        SkillIconView iconView = new SkillIconView(getContext(), false);
        addView(iconView, iconParams);
        this.iconView = iconView;
        // An icon tap ends in onSlotRemoved.
        iconView.setOnClickListener(new SkillSlotClickListener(this));

        TextView nameLabel = ViewFactory.addText(this, -16777216, 16.0F, "Name", nameParams);
        // Gravity 19 is left aligned and vertically centered.
        nameLabel.setGravity(19);
        this.nameLabel = nameLabel;
        ViewFactory.setScaledTextSize(nameLabel,22f);
        String cancelText = "取消设定";
        byte style = 0;
        // A button tap ends in onSlotSelected; the button starts in the WARN state with white (-1)
        // large text.
        TextLabel button = WidgetFactory.createStateToggleWithParams(this, new SkillSlotSelectListener(this), style, ButtonState.WARN, cancelText, cancelParams);
        button.setTextColor(-1);
        button.setLargeText();
        cancelButton = button;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, imageParams);
        iconImage = imageView;
        // A new row starts with the empty icon, while the button stays visible until clearSkill or
        // setSkill runs.
        showEmptyIcon();
    }
    private void showEmptyIcon(){
        iconView.setIconIndex(2130837635);
    }

    /**
     * Type 1 picks a star icon numbered n and any other type a rank icon; the image gets whatever
     * resource id ResourceIcons returns.
     */
    public final void setIconImage(byte type, int n) {

        int resId = 0;
        if (type == 1) {
            resId = ResourceIcons.getStarIcon(n);
        } else {
            resId = ResourceIcons.getRankIcon(n);
        }
        if(iconImage!=null) {
            iconImage.setImageResource(resId);
        }
    }
    /**
     * Always looks up level 1 of the skill. An unknown id keeps the empty icon and shows "S" plus
     * the id, for example S42, and in both cases the button becomes visible.
     */
    public final void setSkill(int skillId) {
        byte level = 1;

        Skill skill=GameDataCache.getInstance().getSkill(skillId, level);
        if(skill==null) {
            showEmptyIcon();

            nameLabel.setText("S"+skillId);

        }
        else{
            SkillIconView icon=iconView;
            int iconIndex=skill.icon;

            icon.setIconIndex(iconIndex);

            nameLabel.setText(skill.name);
        }

        if(cancelButton!=null) {
            cancelButton.setVisibility(View.VISIBLE);
        }

    }

    public final void setActionListener(SkillSlotActionListener listener) {
        this.listener=listener;

    }

    /**
     * Clears the icon and name and hides the button with INVISIBLE, which keeps its space in the
     * layout.
     */
    public final void clearSkill() {
        showEmptyIcon();

        nameLabel.setText("");
        TextLabel btn=cancelButton;
        if(btn!=null){
            btn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void render(Canvas2 canvas) {
    }

    /**
     * Does nothing until setActionListener has been called; the same holds for onSlotRemoved.
     */
    public final void onSlotSelected() {
        SkillSlotActionListener listener=this.listener;
        if (listener != null) {
            listener.onSlotSelected(this);
        }
    }

    public final void onSlotRemoved() {
        SkillSlotActionListener listener=this.listener;
        if (listener != null) {
            listener.onSlotRemoved(this);
        }
    }
}
