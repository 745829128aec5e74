package com.garladex.actor;

import app.config.Canvas2;
import com.garladex.gesture.WorldManager;
import empire.common.data.Helper;
import empire.common.data.PetData;

/**
 * id = (worldId << 32) | model.id;
 *
 */
public final class PlayerNode extends MapActor
{
    public long worldId;

    public PlayerNode(Helper model, long worldId)
    {
        super(model);

        this.model = model;
        this.worldId = worldId;
    }

    /**
     * 将主人(对应 worldId)的 id 与 mountId 转成化身的 id。<br>
     * ownerId 是高 32 位；mountId 是低 32 位。
     *
     * @param ownerId 主人 id(world id)。
     * @param mountId 低 32 位的 id。
     * @return 转换后的 id。
     */
    public static long packId(long ownerId, int mountId)
    {
        // mountId is widened with sign extension, so it must be non-negative; a negative value
        // fills the upper 32 bits. Example: packId(5, 7) = 5 * 4294967296 + 7 = 21474836487.
        return (ownerId << 32) | mountId;
    }

    private Helper getMountModel()
    {
        if(model == null)
            return null;

        return (Helper) model;
    }

    public final void setNode(Helper node)
    {
        this.model = node;
    }

    @Override
    public final long getModelId()
    {
        Helper model = this.getMountModel();
        // Uses the same layout as packId; -1 means no model.
        return (model == null ? -1 : (this.worldId << 32) | model.id);
    }

    /**
     * 刷新图像资源。
     */
    public final void refreshNode()
    {
        Helper node = this.getMountModel();
        // Sprite id 0 is used when there is no model.
        int spriteId = (node == null ? 0 : node.spriteId);
        com.garladex.sprite.PlayerSprite newSpr = NpcSprite.createSprite(spriteId);

        this.setSprite(newSpr);
    }

    @Override
    public final boolean draw(Canvas2 g)
    {
        return super.draw(g);
    }

    /**
     * 绘制角色的图层。
     *
     * @param g     绘图工具。
     * @param layer 图层(种类)。
     * @return 总是传回 false。
     */
    @Override
    public final boolean drawLayer(Canvas2 g, byte layer)
    {
        return false;
    }

    /**
     * 丢给特效处理时用的物件。
     *
     * @return 总是传回 null。
     */
    @Override
    public final PetData getFightPet()
    {
        return null;
    }

    /**
     * 依主人(对应 worldId)的状态决定是否可见。
     *
     * @return 主人存在、可见且 MapActor.isTeamReady(主人) 为 false 时传回 true，否则传回 false。
     */
    @Override
    public final boolean isVisible2()
    {
        // Checked on every call, so the node hides as soon as its owner is gone, hidden or
        // team-ready.
        MapActor owner = WorldManager.getInstance().getActor(worldId);

        return (owner != null && owner.isVisible2() &&
                !MapActor.isTeamReady(owner));
    }

    @Override
    public final void onEvent(PetData info)
    {

    }
}
