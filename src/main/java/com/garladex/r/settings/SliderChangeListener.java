package com.garladex.r.settings;

import android.widget.SeekBar;

import com.garladex.actor.GameSettings;

/**
 * Applies slider moves straight to the settings. Persisting is left to the save button.
 */
final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    final AccountSettingsDialog owner;

    SliderChangeListener(final AccountSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        switch (seekBar.getId()) {
            case 1: {
                GameSettings.getInstance().setBgmVolume((byte)n);
                break;
            }
            case 2: {
                GameSettings.getInstance().setSfxVolume((byte)n);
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
