package game.npc.data;

import empire.common.data.Appearance;

/**
 * The look of an NPC drawn as a player figure: its appearance parts.
 */
public final class NpcIcon extends Appearance {
}
