/*
 * Represents another player on the map, backed by a MapPlayer model. The constructor shows the
 * name and a bracketed guild title in blue. setDescription stores guild data on the model and
 * onEvent stores a mount pet; getTitle and getFightPet read these back. Drawing is gated by the
 * visible2 flag and, for layer 1, by a PvP setting. canAct also returns true when the local player
 * belongs to this actor's team.
 */
package com.garladex.actor;

import android.graphics.Color;
import app.config.Canvas2;
import app.util.Logger;
import com.garladex.gesture.WorldManager;
import empire.common.data.Appearance;
import empire.common.data.Guild;
import empire.common.data.MapPlayer;
import empire.common.data.Member;
import empire.common.data.PetData;
import empire.common.data.Team;

import java.util.Iterator;

public final class RelationNode extends MapActor
{
    /**
     * The name and the title are drawn in COLOR_BLUE, with white given as the name's second color.
     */
    public static final int COLOR_BLUE = Color.rgb(0, 127, 225);
    public static final int COLOR_RED = Color.rgb(0xED, 0x00, 0x00);

    public boolean visible2 = true;

    public RelationNode(MapPlayer relation)
    {
        super(relation);
        this.model = relation;

        this.setName(model.name, COLOR_BLUE, Color.WHITE);

        // The title is read only once, here, from the model's guild data. Example: guild name
        // "Lions" gives "(Lions)", while no guild gives an empty string.
        String title = this.getTitle();
        title = (title == null ? "" : title);
        title = (title.length() > 0 ? "(" + title + ")" : "");
        this.setTitle(title, COLOR_BLUE);
    }

    /**
     * Returns null both when there is no model and when the model is not a MapPlayer, logging an
     * error in the second case. Every accessor below treats null as having no data.
     */
    private MapPlayer getMountModel()
    {
        if(model == null)
            return null;

        if(!(model instanceof MapPlayer))
        {
            Logger.logError();
            return null;
        }

        return (MapPlayer) model;
    }

    /**
     * 设定 MapPlayer 资料。
     *
     * @param relation MapPlayer。
     */
    public final void setRelation(MapPlayer relation)
    {
        this.model = relation;
    }

    @Override
    public final void onEvent(PetData info)
    {
        // The stored pet is what getFightPet later returns.
        MapPlayer model = this.getMountModel();
        if(model != null)
            model.mount = info;
    }

    public final void setDescription(Guild guild)
    {
        MapPlayer model = this.getMountModel();
        if(model != null)
            model.extraData = guild;
    }

    @Override
    public final boolean draw(Canvas2 g)
    {
        return super.draw(g);
    }

    /**
     * 绘制角色的图层。
     *
     * @param g 绘图工具。
     * @param layer 图层(种类)。
     * @return 若绘制完毕，传回 true，否则传回 false。
     */
    @Override
    public final boolean drawLayer(Canvas2 g, byte layer)
    {
        // The checks short-circuit in order. When visible2 is false, nothing is drawn and the
        // result is false. Layer 1 is drawn only when GameSettings has the PvP setting, and every
        // other layer goes straight to the parent. Example: visible2 true, layer 1, no PvP setting
        // gives false without calling super.
        return (this.visible2 && ((layer != 1) ||
                GameSettings.getInstance().hasPvpSetting()) &&
                super.drawLayer(g, layer));
    }

    @Override
    public final Appearance getAppearance()
    {
        MapPlayer model = this.getMountModel();
        return (model == null ? null : model.icon);
    }

    /**
     * 丢给特效处理时用的物件。
     *
     * @return 传回化身对应的宠物资料。
     */
    @Override
    public final PetData getFightPet()
    {
        MapPlayer model = this.getMountModel();
        return (model == null ? null : model.mount);
    }

    /**
     * @return 传回 visible2 旗标。
     */
    @Override
    public final boolean isVisible2()
    {
        return this.visible2;
    }

    /**
     * @return 假如玩家跟自己同一组队，则传回 true，否则传回 MapActor.canAct() 的结果。
     */
    @Override
    public final boolean canAct()
    {
        PlayerView playerView =
                WorldManager.getInstance().player;

        boolean result = false;

        // With no local player, the team check is skipped and the result depends only on
        // super.canAct().
        if(playerView != null && playerView.getPlayer() != null)
        {
            // 判断自己是否为这个角色所属队伍的成员。
            Team team = this.getTeam();
            if(team != null)
            {
                // Compares each member's id with the local player's id, and the first match ends
                // the loop.
                for(Iterator i = team.getMembers().iterator(); i.hasNext();)
                {
                    Member m = (Member) i.next();
                    if(m != null && m.id == playerView.getPlayer().id)
                    {
                        result = true;
                        break;
                    }
                }
            }
        }

        return (result || super.canAct());
    }

    /**
     * 取得玩家的公会名称。
     *
     * @return 公会的名称资料。
     */
    @Override
    public final String getTitle()
    {
        String title = null;
        MapPlayer model = this.getMountModel();

        // A missing model or missing guild data leaves the title null.
        Guild data = (model == null ? null : model.extraData);
        if(data != null)
            title = data.name;

        return title;
    }
}
