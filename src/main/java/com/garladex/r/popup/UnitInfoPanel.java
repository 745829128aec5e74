/*
 * Shows a battle unit in the shared info panel. setUnit fills the name, portrait, icon, info,
 * skills and stat, builds a character sprite for players and player-info records, and then loads
 * it. The stat view is a sprite view scaled by whether the panel is a model view.
 */
package com.garladex.r.popup;

import android.content.Context;

import app.sprite.Sprite;
import com.garladex.dialog.SpriteView;
import com.garladex.sprite.PlayerSprite;
import com.garladex.ui.ResourceIcons;

import empire.common.data.BattleModel;
import empire.common.data.Player;
import empire.common.data.PlayerInfo;

public final class UnitInfoPanel extends InfoPanel
{
    protected BattleModel unit;

    public UnitInfoPanel(Context c, boolean shortStat)
    {
        super(c, shortStat);
        unit = null;
    }

    /**
     * Scale is 0.9 when isModel is set and 1.2 otherwise; the view starts with no sprite.
     */
    @Override
    protected final SpriteView createStatView(int h)
    {
        float scale = isModel ? 0.9F : 1.2F;
        SpriteView view = new SpriteView(getContext(), scale);
        view.setSprite(null, (byte) 4, true);
        return view;
    }

    /**
     * A null unit clears the sprite and leaves the shown fields unchanged.
     */
    public final void setUnit(BattleModel u)
    {
        unit = u;
        if (unit == null)
        {
            clearSprite();
        }
        else
        {
            // Attribute 56 becomes the portrait id, and attribute 5 the icon index.
            byte portraitId = (byte) unit.getAttr(56);
            byte weaponId = (byte) unit.getAttr(5);
            setName(unit.name);
            setPortraitFromId(portraitId);
            setIconRes(ResourceIcons.getIconImage(weaponId));
            Sprite s = null;
            BattleModel m = unit;
            // A Player sprite is built from its appearance with the flag true, and a PlayerInfo
            // sprite from its icon with the flag false; any other unit type gets no sprite.
            if (m instanceof Player)
            {
                Player player = (Player) m;
                if (player == null)
                    s = null;
                else
                    s = PlayerSprite.createPlayerSprite(player.getAppearance(), true);
            }
            else if (m instanceof PlayerInfo)
            {
                PlayerInfo info = (PlayerInfo) m;

                if (info == null)
                    s = null;
                else
                    s = PlayerSprite.createPlayerSprite(info.icon, false);
            }
            else
            {
                s = null;
            }
            // A new sprite starts at animation 0, shifted 10 pixels up.
            if (s != null)
            {
                s.setCurrentAnimationID(0);
                s.setPosition(0, -10);
            }
            setSprite(s);
            setInfo(unit);
            setSkillInfo(unit);
            setStat(unit.getAttr(1));
            loadSprite();
        }
    }
}
