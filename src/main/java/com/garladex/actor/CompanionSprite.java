/*
 * Puts a pet-like companion on the map: it wraps a PetData record, follows its owner's visibility
 * and shows random tip text in a speech bubble. The constructor and replaceData copy ownerId from
 * the data, and isVisible2 uses it on every call to look the owner up through WorldManager. draw
 * always calls the base drawing but adds the bubble only while visible. update advances the bubble
 * each frame and, under the conditions noted there, counts tipTimer down to pick a new tip.
 * dispose dismisses the bubble after the base cleanup.
 */
package com.garladex.actor;

import android.graphics.PointF;

import app.core.GameThread;
import app.config.Canvas2;

import com.garladex.gesture.AutoPathNavigator;
import com.garladex.gesture.SpeechBubble;
import com.garladex.gesture.WorldManager;
import com.garladex.sprite.PlayerSprite;

import empire.common.data.ModelSkill;
import empire.common.data.PetData;
import empire.common.data.Skill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 从属于人物出现的角色，例如宠物。
 * <p>
 * 持有着从属角色的 PetData 数据模型以及对话气泡。
 * </p>
 */
public final class CompanionSprite extends MapActor {

    /**
     * Owner actor id; if no actor with this id is found, isVisible2 reports the companion hidden.
     */
    public long ownerId;

    /**
     * Seconds left until the next tip; it only counts down inside the tip branch of update, so it
     * pauses rather than resets while that branch is skipped.
     */
    private float tipTimer;
    private String[] tips;
    /**
     * Created once in the constructor, advanced in update, drawn at the actor centre and dismissed
     * in dispose.
     */
    private SpeechBubble bubble;

    {
        // timer for the creature to talk.
        tipTimer = 2.0f;
        // The instance initializer runs before the constructor body, so the pool is ready before
        // any update; with 28 entries, nextInt(28) picks indexes 0 to 27.
        tips = new String[]{
                "资质越高越强。",
                "强化下装备吧。",
                "打宝石会加属性。",
                "宝箱的装备最好。",
                "日常任务经验不错",
                "交易所可做买卖。",
                "好宠要合成获得。",
                "宠物疲劳会变弱。",
                "宝宝的成长更高。",
                "黄金塔掉宝石配方",
                "单体技能威力大。",
                "混乱抗性抗混乱。",
                "封魔抗性抗封魔。",
                "VIP有永回权限",
                "天榜打了没？",
                "有坐骑能走快点",
                "史莱姆系能加血。",
                "兽族暴击挺高的。",
                "合成后代只能同系",
                "魔抗高受魔伤少",
                "护甲高受物伤少",
                "暴击1.5倍伤害",
                "暴击伤害可以加的",
                "出手速度决定顺序",
                "命中躲闪关系懂吗",
                "VIP能跳转呢。",
                "VIP副本经验多",
                "十分钟回复1活力",
        };
    }

    /**
     * data is dereferenced for ownerId, so a null record throws NullPointerException here.
     */
    public CompanionSprite(PetData data) {
        super(data);
        this.model = data;
        this.ownerId = data.ownerId;
        this.bubble = new SpeechBubble();
    }

    /**
     * ORs bit 33 above the int id, e.g. dataId 7 gives 0x200000007; a negative id sign-extends, so
     * -1 stays -1L. getModelId uses the same formula.
     */
    public static long encodeId(int dataId) {
        return 0x200000000L | ((long) dataId);
    }

    /**
     * Returns 0 when there is no model; update compares this value with the player's model id.
     */
    public final int getMountModel() {
        return model == null ? 0 : model.id;
    }

    public final PetData getData() {
        return model == null ? null : (PetData) model;
    }

    /**
     * With no data the sprite id is 0, which aniPath maps to "ani/mon_1.ani"; createSprite returns
     * null when the file fails to load, and that null is passed on to setSprite.
     */
    public final void rebuildSprite() {
        PetData data = getData();
        PlayerSprite sprite = NpcSprite.createSprite(data == null ? 0 : data.spirit);
        this.setSprite(sprite);
    }

    /**
     * Returns null rather than an empty list when there is no data or the skill map is empty;
     * otherwise the list holds only skills whose type is 1 and may still be empty.
     */
    public final List getActiveSkills() {
        List skillArray = null;
        PetData data = this.getData();
        if (data != null) {
            Map skillMap = data.getSkills();
            if (skillMap != null && skillMap.size() != 0) {
                skillArray = new ArrayList();
                Iterator i = skillMap.values().iterator();
                // Acts as a while(hasNext) loop; null entries and entries without a Skill are
                // skipped.
                do {
                    if (!i.hasNext())break;
                    ModelSkill entry = (ModelSkill) i.next();
                    if (entry != null) {
                        Skill skill = entry.getSkill();
                        if (skill != null) {
                            if (skill.type == 1) {
                                skillArray.add(skill);
                            }
                        }
                    }
                } while (true);

            }
        }
        return skillArray;

    }

    @Override
    public final long getModelId() {
        // Returns -1 without data, otherwise the same value encodeId(data.id) would give.
        PetData data = this.getData();
        return data == null ? -1 : (0x200000000L | (long) data.id);
    }

    @Override
    public final void onEvent(PetData event) {
    }

    @Override
    public final boolean draw(Canvas2 canvas) {
        // The base draw runs even while hidden; only the bubble and the true result depend on
        // visibility.
        super.draw(canvas);
        if (!isVisible2())
            return false;
        PointF point = this.getCenter();
        bubble.draw(canvas, (int) point.x, (int) point.y);
        return true;
    }

    @Override
    public final boolean drawLayer(Canvas2 canvas, byte layer) {
        // Always reports that no layer was drawn.
        return false;
    }

    /**
     * event must be non-null; the sprite is not rebuilt here, so a changed spirit needs a separate
     * rebuildSprite call.
     */
    public final void replaceData(PetData event) {
        this.model = event;
        this.ownerId = event.ownerId;
    }

    @Override
    public final PetData getFightPet() {
        return null;
    }

    @Override
    public final boolean isVisible2() {
        MapActor owner = WorldManager.getInstance().getActor(this.ownerId);
        // Hidden when the owner is missing, hidden itself, or passes MapActor.isTeamReady.
        return owner != null && (owner.isVisible2()) && !(MapActor.isTeamReady(owner));
    }

    @Override
    public final void dispose() {
        super.dispose();
        if (bubble != null)
            bubble.dismiss();
    }

    public final ModelSkill getSkillSlot(int index) {
        PetData data = this.getData();
        return data == null ? null : data.getModelSkill(index);
    }

    @Override
    public final void update() {
        super.update();
        float dt = GameThread.getInstance().getDeltaTime();
        bubble.update(dt);
        // Tips run only while auto pathing is active and the player's model id equals getMountModel.
        // The first tip comes after 2 seconds, then one every 10 seconds.
        if (WorldManager.getInstance().getPlayerModelId() == this.getMountModel()) {
            if (AutoPathNavigator.getInstance().isActive()) {
                // Starting from 2.0, about 120 frames at a dt of 1/60 bring the timer to 0 and
                // trigger the first tip.
                tipTimer = tipTimer - dt;
                if (tipTimer <= 0) {
                    // Set to 10 rather than adding 10, so any overshoot below zero is dropped.
                    tipTimer = 10;
                    String tip = null;
                    String list[] = this.tips;
                    if (list != null) {
                        int range = list.length;
                        if (range > 0) {
                            // A new Random is made for each tip; nextInt(range) already lies in
                            // [0, range), so the bounds test always passes.
                            int index = (new Random()).nextInt(range);
                            if (index >= 0 && index < range)
                                tip = list[index];
                        }
                    }
                    if (tip != null)
                        bubble.show(tip);
                }
            }
        }

    }
}
