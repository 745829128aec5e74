/*
 * A BaseStatusBar for a companion sprite, built with the PET bar type.
 */
package com.garladex.r.ad.hud;

import android.content.Context;

import com.garladex.actor.CompanionSprite;

public final class PetAdView extends BaseStatusBar
{
    public PetAdView(Context context, CompanionSprite pet)
    {
        super(context, pet, BarType.PET);
    }
}
