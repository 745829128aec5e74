/*
 * 190 by 190 card for one player mount in the ride gallery: a background image, a name label, a
 * riding label, a sprite view and a hidden empty-state label. setMount stores the Mount, which
 * RiderPanel reads back from the public field. It then either shows the empty state, or colours
 * the name by the model's quality and loads a MountSprite built from the model's icon. render
 * draws only the sprite view, and after release the card draws nothing.
 */
package com.garladex.r.mount;

import app.config.Canvas2;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import app.core.GameView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.garladex.R;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.MountSprite;
import com.garladex.ui.Colors;

import empire.common.data.Mount;
import empire.common.data.MountModel;

public final class MountItemView extends GameView {

    /**
     * Each bounds array is width, height, x, y. As the constructor uses them, ICON_BOUNDS places
     * the name label, NAME_BOUNDS the riding label and LABEL_BOUNDS the sprite view.
     */
    public static final int[] ICON_BOUNDS = {190, 30, 0, 2};
    public static final int[] NAME_BOUNDS = {190, 30, 0, 30};
    public static final int[] LABEL_BOUNDS = {170, 160, 10, 30};

    /**
     * Last mount given to setMount, possibly null; RiderPanel.showDetail reads it.
     */
    public Mount mount;

    private ShadowTextLayout nameLabel;
    private ShadowTextLayout ridingLabel;
    private ShadowTextLayout emptyLabel;
    private SpriteView sprite;
    private boolean riding = false;

    public MountItemView(Context context) {
        super(context);
        final int conlor = Color.WHITE;
        final int conlor1 = Colors.darkBrown;
        layoutParams = ScreenLayout.createLayoutParams(190, 190, 0, 0);

        ViewFactory.addImageResource(this, R.drawable.skill_bottom2, layoutParams);
        layoutParams = ScreenLayout.createLayoutParams(ICON_BOUNDS[0], ICON_BOUNDS[1], ICON_BOUNDS[2], ICON_BOUNDS[3]);
        nameLabel = ViewFactory.addPanelWithParams(this, 3, conlor1, Colors.levelColors[0],
                18, "", Gravity.CENTER, layoutParams);

        // The scale is 160 / 128 = 1.25, taken from the sprite view's bounds height.
        SpriteView wndBoard = new SpriteView(getContext(), LABEL_BOUNDS[1] / 128.0F);
        wndBoard.setSprite(null, (byte) 2, true);
        layoutParams = ScreenLayout.createLayoutParams(LABEL_BOUNDS[0], LABEL_BOUNDS[1], LABEL_BOUNDS[2], LABEL_BOUNDS[3]);
        this.addView(wndBoard, layoutParams);
        sprite = wndBoard;

        layoutParams = ScreenLayout.createLayoutParams(NAME_BOUNDS[0], NAME_BOUNDS[1], NAME_BOUNDS[2], NAME_BOUNDS[3]);
        ridingLabel = ViewFactory.addPanelWithParams(this, 3, conlor1, Colors.gold,
                18, "", Gravity.CENTER, layoutParams);

        layoutParams = ScreenLayout.createLayoutParams(190, 190, 0, 0);
        // Covers the whole card and stays hidden until setMount finds no mount or no model.
        emptyLabel = ViewFactory.addPanelWithParams(this, 3, conlor1, conlor, 22, "暂无坐骑", Gravity.CENTER
                , layoutParams);
        emptyLabel.setVisibility(View.GONE);

    }

    private void setSpriteView(Sprite mountSprite) {
        if (sprite != null) {
            sprite.loadSprite(mountSprite);
        }
    }

    private void setName(String s, int color) {
        if (nameLabel != null) {
            nameLabel.setText(s);
            nameLabel.setSecondaryColor(color);
        }
    }

    private void updateRidingLabel() {
        if (ridingLabel != null) {
            String s = this.riding ? "骑乘中" : "";
            ridingLabel.setText(s);
        }

    }

    /**
     * The riding label is still refreshed from the riding flag, so an empty card set with riding
     * true still shows the riding text.
     */
    private void showEmpty() {
        emptyLabel.setVisibility(VISIBLE);
        setName("", Colors.levelColors[0]);
        updateRidingLabel();
        setSpriteView(null);
    }

    /**
     * A missing mount and a mount without a model both lead to the empty state. Otherwise the
     * empty label is hidden again, so the card can switch between states on repeated calls.
     */
    public final void setMount(Mount m, boolean riding) {
        mount = m;
        this.riding = riding;
        if (mount == null) {
            showEmpty();
            return;

        }
        MountModel data = mount.getMountModel();
        if (data == null) {
            showEmpty();
            return;
        }

        emptyLabel.setVisibility(GONE);
        int lv = data.quality;
        int conlor = Colors.getLevelColor(lv);
        setName(data.name, conlor);
        updateRidingLabel();
        MountModel temp = mount.getMountModel();
        // The model is fetched a second time; icon stays 0 if that lookup yields null.
        int icon = 0;
        if (temp != null) {
            icon = temp.icon;
        }
        // A null sprite clears the sprite view instead.
        MountSprite sp = MountSprite.createMountSprite(icon, (byte) 0);
        if (sp != null) {
            sp.setNoPlayerAnimationID();
        }
        setSpriteView(sp);

    }

    @Override
    public final void render(Canvas2 g) {
        if (sprite != null) {
            sprite.render(g);
        }

    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
        if (sprite != null) {
            sprite.release();
        }
        // Nulling the field makes later render and release calls do nothing.
        sprite = null;
    }
}
