/*
 * Dimmed popup that lists BattleOptions for the player to pick. The public constructor sizes the
 * frame from the list length, puts a title row on top and a MountListAdapter below it, then fills
 * the list. When the list reports a selection, a ChooserListener calls confirmSelection. That
 * method hands the selected option to the MountPickCallback only if BattleUtil.canExecute accepts
 * it. setSelectionListener must be called before the user picks, or the pick is dropped.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.battle.BattleUtil;

import java.util.List;

public final class MountChooser extends BattleFrame {
    MountListAdapter mountList;
    private MountPickCallback selectionListener = null;
    protected boolean canSelect = true;
    private TextView titleLabel;
    private int listWidth;

    private MountChooser(Context context, int labelMargin, int rightIconMargin, boolean canSelect) {
        super(context, labelMargin, rightIconMargin);
        // Black at alpha 100 of 255, so the scene behind stays visible.
        this.setBackgroundColor(Color.argb(100, 0, 0, 0));
        this.canSelect = canSelect;
        this.listWidth = this.width;


        AbsoluteLayout.LayoutParams params = ScreenLayout.createLayoutParams(width, 30, 0, 0);

        this.titleLabel = ViewFactory.addText(this.getLayout(), Color.WHITE
                , 22.0F
                , "请选择：", params);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setTypeface(Typeface.DEFAULT_BOLD);

        int x = 0;
        int y = 30;
        // The list fills the space from just below the 30-unit title down to the inherited top
        // value.
        int height = top - y;

        this.mountList = new MountListAdapter(this.getContext(), this.canSelect);

        final ChooserListener listener = new ChooserListener(this);
        mountList.setListener(listener);
        params = ScreenLayout.createLayoutParams(width, height, x, y);
        this.addToLayout(mountList, params);


    }

    public MountChooser(Context context, List data, boolean canSelect) {
        // The two margins always add up to 642; with 3 items the first is 240 and the second 402.
        this(context, computeWidth(data), 642 - computeWidth(data), canSelect);
        // Items go in only after the private constructor has created mountList.
        this.mountList.createButtons(data);
    }

    /**
     * Width grows by 70 per item after a 30 edge. An empty list counts as one item and gives 100,
     * 5 items give 380, more than 5 are capped at 415, and a null list gives 50.
     */
    private static int computeWidth(List data) {
        int x = 50;
        if (data != null && data.size() >= 0) {
            int size = data.size();
            if (size > 5) {
                x = 415;
            } else {
                final int edge = 30;
                final int slotWidth = 70;
                x = edge + Math.max(size, 1) * slotWidth;

            }

        }
        return x;
    }

    public final void setSelectionListener(MountPickCallback listener) {
        selectionListener = listener;
    }

    public final void setTitle(String msg) {
        this.titleLabel.setText(msg);
    }

    @Override
    public final void reloadContent() {
    }


    @Override
    protected final AbsoluteLayout.LayoutParams getTabLayoutParams() {
        return null;
    }


    @Override
    protected final AbsoluteLayout.LayoutParams getContentLayoutParams() {
        return null;
    }


    /**
     * Stops without effect when there is no list, no valid selection or no callback, or when
     * canExecute rejects the option together with the chooser's canSelect flag.
     */
    protected final void confirmSelection() {
        if (this.mountList == null) return;
        BattleOption op = this.mountList.isFullWidth();

        if (op == null) return;
        if (selectionListener == null) return;
        if (BattleUtil.canExecute(op, canSelect)) {

            this.selectionListener.onMountPicked(op);
        }
    }
}
