/*
 * Writes slider moves straight into GameSettings: the slider with id 1 sets BGM volume, id 2 sets
 * SFX volume, and other ids are ignored. fromUser is not checked, so progress set from code, as in
 * onShow, is written too. Nothing is saved here.
 */
package com.garladex.r.settings;

import android.widget.SeekBar;

import com.garladex.actor.GameSettings;

final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    final AccountSettingsDialog owner;

    SliderChangeListener(final AccountSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (seekBar.getId()) {
            case 1: {
                // progress is cast to byte, so values above 127 would wrap to negative.
                GameSettings.getInstance().setBgmVolume((byte)progress);
                break;
            }
            case 2: {
                GameSettings.getInstance().setSfxVolume((byte)progress);
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
