/*
 * Builds a settings popup that shows account text, two volume sliders and four choice rows, all
 * reading and writing the GameSettings singleton. Slider moves go to SliderChangeListener, the
 * rows and the two bottom buttons go to SettingsClickListener, and picker results come back
 * through SettingsChangeListener, which relabels the matching row. A byte snapshot of the settings
 * taken at construction lets the reset button restore it, and onShow refreshes every row and
 * slider from the current settings.
 */
package com.garladex.r.settings;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.text.LabeledButton;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.GameSettings;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PopupType;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.StyledSeekBar;
import com.garladex.text.Descriptions;
import com.garladex.text.InfoText;
import com.garladex.ui.ButtonState;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import com.garladex.ui.WidgetFactory;

public final class AccountSettingsDialog extends PopupBase {
    /**
     * The four row buttons are package-visible so SettingsChangeListener can relabel them after a
     * picker returns.
     */
    LabeledButton inviteRow;
    LabeledButton nameRow;
    LabeledButton showPlayerRow;
    private StyledSeekBar effectSlider;
    private StyledSeekBar musicSlider;
    private SeekBar.OnSeekBarChangeListener seekListener;
    private View.OnClickListener clickListener;
    /**
     * Handed to each picker dialog opened by SettingsClickListener; despite its name it receives
     * list selections, not slider moves.
     */
    SelectionCallback sliderListener;
    /**
     * Snapshot of GameSettings taken once in the constructor; the reset button (id 5) applies it
     * back, and later saves do not update it.
     */
    byte[] settingsData;
    LabeledButton teamRow;

    public AccountSettingsDialog(final Context context) {
        super(context, PopupType.POPUP_BIG);
        // The listeners are created before any widget because addSlider and addValueRow read these
        // fields while the layout is built.
        this.seekListener = new SliderChangeListener(this);
        this.clickListener = new SettingsClickListener(this);
        this.sliderListener = new SettingsChangeListener(this);
        this.settingsData = GameSettings.getInstance().toBytes();
        GameSettings.getInstance().describe();
        Logger.logDebug();
        final int popupWidth = this.getPopupWidth();
        final int darkBrown = Colors.darkBrown;
        UiHelper.addTextWithBounds((PopupBase)this, darkBrown, 22, "\u8d26\u6237\u4fe1\u606f", popupWidth - 20, 30, 10, 10);
        UiHelper.addTextWithBounds((PopupBase)this, darkBrown, 22, InfoText.getVersionInfo(), popupWidth - 20, 30, 10, 40);
        UiHelper.addTextWithBounds((PopupBase)this, darkBrown, 22, InfoText.getAccountInfo(), popupWidth - 20, 30, 10, 70);
        UiHelper.showPlayIcon((PopupBase)this, this.getPopupWidth() - 30, 15, 105);
        // Each label sits at the same y as its slider; slider ids 1 and 2 let SliderChangeListener
        // tell the two volumes apart.
        this.addLabel(125, 2130838115, "\u97f3\u4e50");
        (this.musicSlider = this.addSlider(125, 1)).setProgressClamped(GameSettings.getInstance().bgmVolume);
        this.addLabel(165, 2130838237, "\u97f3\u6548");
        (this.effectSlider = this.addSlider(165, 2)).setProgressClamped(GameSettings.getInstance().sfxVolume);
        // Rows are 68 apart (205, 273, 341, 409) to fit the 52-high buttons; ids 1 to 4 are both
        // the click cases in SettingsClickListener and the picker ids handled in
        // SettingsChangeListener.
        this.showPlayerRow = this.addValueRow(205, 1, "\u73a9\u5bb6\u663e\u793a\uff1a", InfoText.getTypeLabel(GameSettings.getInstance().playerCount));
        this.nameRow = this.addValueRow(273, 2, "\u540d\u5b57\u663e\u793a\uff1a", InfoText.getKindLabel(GameSettings.getInstance().pvpSetting));
        this.teamRow = this.addValueRow(341, 3, "\u5165\u961f\u8bbe\u5b9a\uff1a", InfoText.getLevelLabel(GameSettings.getInstance().joinSetting));
        this.inviteRow = this.addValueRow(409, 4, "\u9080\u8bf7\u8bbe\u5b9a\uff1a", InfoText.getLevelLabel(GameSettings.getInstance().inviteSetting));
        // Buttons are 62 high and end 6 above the popup's bottom; for example, a height of 600
        // gives y 532.
        final int buttonY = this.getPopupHeight() - 62 - 6;
        // Ids 5 and 6 are the reset and save cases in SettingsClickListener; the second button is
        // placed 10 from the right edge.
        WidgetFactory.createStateToggle((PanelContainer)this, this.clickListener, 5, ButtonState.NORMAL, "\u91cd\u7f6e", 112, 62, 10, buttonY);
        WidgetFactory.createStateToggle((PanelContainer)this, this.clickListener, 6, ButtonState.NORMAL, "\u4fdd\u5b58", 112, 62, this.getPopupWidth() - 112 - 10, buttonY);
    }

    /**
     * Adds a caption at x 5 and a 290 by 52 button at x 92, both at y. A null caption skips the
     * label.
     */
    private LabeledButton addValueRow(final int y, final int id, final String caption, final String value) {
        if (caption != null) {
            final TextView addTextWithBounds = ViewFactory.addTextWithBounds((PanelContainer)this, Colors.darkBrown, 18, caption, 90, 40, 5, y);
            addTextWithBounds.setSingleLine();
            addTextWithBounds.setGravity(83);
        }
        // The row's id becomes its click id, so it must match a case in SettingsClickListener to
        // open a picker.
        return WidgetFactory.createLabeledButton((PanelContainer)this, this.clickListener, id, value, 290, 52, 92, y);
    }

    /**
     * Creates a styled slider with the given id, wires it to the shared seek listener, and places
     * it at x 90, 4 below y, sized by its own track width and thumb size.
     */
    private StyledSeekBar addSlider(final int y, final int id) {
        final StyledSeekBar styledSeekBar = new StyledSeekBar(this.getContext());
        styledSeekBar.styleThumb();
        styledSeekBar.styleProgressDrawable();
        styledSeekBar.setId(id);
        styledSeekBar.setOnSeekBarChangeListener(this.seekListener);
        // The layout params are kept in the inherited field.
        this.layoutParams = ScreenLayout.createAnchoredLayoutParams(styledSeekBar.getTrackWidth(), styledSeekBar.getThumbSize(), 90, y + 4, Anchor.LEFT_TOP, ScaleMode.AUTO);
        this.addView(styledSeekBar, this.layoutParams);
        return styledSeekBar;
    }

    private void addLabel(final int y, final int iconId, final String str) {
        // The icon tag is put before the caption so the icon shows ahead of the text.
        UiHelper.addTextWithBounds((PopupBase)this, Colors.darkBrown, 18, Descriptions.imgTag(iconId) + str, 85, 40, 5, y);
    }

    /**
     * Static so SettingsChangeListener can call it; does nothing if the button or text is null,
     * and indents the value with three non-breaking spaces, each followed by a space.
     */
    static void setRowText(final LabeledButton labeledButton, final String str) {
        if (labeledButton != null && str != null) {
            labeledButton.setLabelText(ViewFactory.fromHtml("&nbsp; &nbsp; &nbsp; " + str));
        }
    }

    /**
     * Rereads all four choices and both volumes, so the same refresh serves on display and after
     * reset restores the snapshot.
     */
    @Override
    public final void onShow() {
        final String typeLabel = InfoText.getTypeLabel(GameSettings.getInstance().playerCount);
        setRowText(this.showPlayerRow, typeLabel);
        final String kindLabel = InfoText.getKindLabel(GameSettings.getInstance().pvpSetting);
        setRowText(this.nameRow, kindLabel);
        final String levelLabel = InfoText.getLevelLabel(GameSettings.getInstance().joinSetting);
        setRowText(this.teamRow, levelLabel);
        final String levelLabel2 =
                InfoText.getLevelLabel(GameSettings.getInstance().inviteSetting);
        setRowText(this.inviteRow, levelLabel2);
        final byte bgmVolume = GameSettings.getInstance().bgmVolume;
        this.musicSlider.setProgressClamped(bgmVolume);
        final byte sfxVolume = GameSettings.getInstance().sfxVolume;
        this.effectSlider.setProgressClamped(sfxVolume);
    }
}
