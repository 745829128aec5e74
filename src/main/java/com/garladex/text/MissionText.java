/*
 * Builds HTML text for mission panels: the description, an objective block listing each condition
 * with colour-coded progress, and optionally the NPCs to look for. describeMission and
 * describeMissionProgress are the public entry points. Both go through buildMissionText, which
 * joins the buildProgressLines output with findTargetsText when hasExtraRewardNpc allows, then
 * passes the result to formatObjective for the header and indentation. describeReward resolves a
 * condition's target id to a name through the item, monster, mission or model lookups, and
 * wrapInColor wraps fragments in font tags. Nothing is cached, so every call reads the mission and
 * the lookup managers afresh.
 */
package com.garladex.text;

import app.mission.io.MissionManager;
import app.mission.model.MissionCondition;
import app.mission.model.MissionInfo;
import app.monster.io.MonsterManager;
import app.monster.model.MonsterInfo;
import game.data.loader.NpcManager;
import game.npc.data.NpcRecord;
import app.util.Logger;

import com.garladex.actor.GameDataCache;
import com.garladex.gesture.WorldManager;

import empire.common.data.Item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class MissionText {

    /**
     * Returns one line per shown condition, each followed by delimiter, including the last; a null
     * mission logs an error and returns null.
     */
    private static String buildProgressLines(MissionInfo mission, int[] progress, String delimiter) {
        if (mission == null) {
            Logger.logError();
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // A zero or negative active count returns an empty string before the conditions array is
        // read.
        int conditionCount = mission.countActiveConditions();
        if (conditionCount <= 0) {
            return sb.toString();
        }
        MissionCondition[] conditions = mission.getConditions();
        // Always walks four slots, so getConditions must return at least four entries; a shorter
        // progress array counts missing slots as 0.
        for (int i = 0; i < 4; i++) {
            int amount = progress.length <= i ? 0 : progress[i];
            String log = "";
            MissionCondition item = conditions[i];
            // Null slots, kind 0 and a required amount of 0 all produce no line.
            if (item != null) {
                if (item.kind == 0) {
                    log = "";
                } else if (item.amount == 0) {
                    log = "";
                } else {
                    StringBuffer sb2 = new StringBuffer();
                    String action = "";

                    switch (item.kind) {
                        case 1: // collect
                            action = "收集";
                            break;
                        case 2: // kill
                            action = "消灭";
                            break;
                        case 3: // mission
                            action = "任务";
                            break;
                        case 4: // achieve
                            action = "达成";
                            break;
                    }
                    // Unknown kinds get no verb; an empty colour makes wrapInColor return the verb
                    // as plain text.
                    if (action.length() == 0) {
                        sb2.append("");
                    } else {
                        sb2.append(wrapInColor(action, ""));
                    }

                    sb2.append(describeReward(item,true));
                    sb2.append(" ");

					// A kill condition needing 10 with progress 4 shows "(4/10)" in red, and 10 or
					// more turns it green; kind 3 shows done or not done instead of counts.
					boolean success = amount >= item.amount;
					String progDesc;
					if (item == null) {
						progDesc = "";
					} else {
						String progText;
						if (item.kind == 3)
							progText = success ? "完成" : "未完成";
						else
							progText = String.format("%d/%d", new Object[] {amount, item.amount});

						progDesc = wrapInColor('(' + progText + ')',success ? "#b8fd6e" : "#ff0000");
					}

					sb2.append(progDesc);
                    log = sb2.toString();
                }
            }
            // Empty lines add neither text nor a delimiter.
            if (log == null || log.length() <= 0) continue;
            sb.append(log);
            sb.append(delimiter);
        }

        return sb.toString();
    }

    /**
     * Reads progress from WorldManager by the mission's id; a null mission returns a literal bug
     * message instead of throwing.
     */
    public static String describeMission(MissionInfo mission) {
        if (mission == null) {
            return "BUG! mission is null";
        }

        int modelId = mission.getId();
        int[] progress = WorldManager.getInstance().getPetStats(modelId);
        return buildMissionText(mission, progress);
    }

    /**
     * Combines the translated description with the objective block; a null mission yields "....".
     */
    public static String describeMissionProgress(MissionInfo mission, int[] progress) {

        if (mission == null) {
            return "....";
        }
        StringBuilder sb = new StringBuilder();

        String summary = Descriptions.translate(mission.getDescription());
        if (summary.length() > 0) {
        	sb.append(summary);
        }

        // The blank-line break appears only when a description precedes the objectives.
        if(summary.length()>0) {
            sb.append("<br/><br/>\n");
        }

        String goal = buildMissionText(mission, progress);
        if (goal.length() > 0) {
            sb.append(goal);
        }
        
        return sb.toString();
    }

    /**
     * Kinds 1 to 3 fall back to a prefixed id when the lookup finds nothing, e.g. a missing item
     * 42 becomes "ITEM_42"; a null item logs an error and returns "NULL".
     */
    public static String describeReward(MissionCondition item, boolean isColor) {
        if (item == null) {
            Logger.logError();
            return "NULL";
        }
        StringBuffer sb = new StringBuffer();
        switch (item.kind) {
            case 1:
                Item itemInfo = GameDataCache.getInstance().getItem(item.targetId);
                if (itemInfo != null) {
                    sb.append(itemInfo.name);
                } else {
                    sb.append("ITEM_" + item.targetId);
                }
                break;
            case 2:
                MonsterInfo monInfo = MonsterManager.getMonster(item.targetId);
                if (monInfo != null) {
                    sb.append(monInfo.getName());
                } else {
                    sb.append("MON_" + item.targetId);
                }
                break;
            case 3:
                MissionInfo missionInfo = MissionManager.getMission(item.targetId);
                if (missionInfo != null) {
                    sb.append(missionInfo.getName());
                } else {
                    sb.append("MISSION_" + item.targetId);
                }
                break;
            case 4:
                sb.append(Descriptions.modelName(item.targetId));
                break;
            // An unknown kind keeps both numbers, e.g. kind 7 with target 5 gives "T7_5".
            default:
                sb.append("T" + item.kind + "_" + item.targetId);
                break;
        }
        return wrapInColor(sb.toString(), isColor ? "#ffc000" : "");
    }

    private static String formatObjective(String s) {
        if (s.length() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("目标：");
        sb.append("<br/>\n");
        String[] toks = s.split("<br/>\n");
        for (int i = 0; i < toks.length; ++i) {
            String tok = toks[i];
            if (i > 0) {
                sb.append("<br/>\n");
            }
            sb.append("　");
            sb.append(tok);
        }
        return sb.toString();
    }

    /**
     * An empty colour returns the text untouched; otherwise the colour goes unquoted into a font
     * tag.
     */
    private static String wrapInColor(String text, String color) {
        if (!"".equals(color)) {
            StringBuffer sb = new StringBuffer();
            sb.append("<font color=").append(color).append(">");
            sb.append(text).append("</font>");
            return sb.toString();
        }
        return text;
    }

    private static String buildMissionText(MissionInfo mission, int[] progress) {
        if (mission == null) {
            return formatObjective("BUG: mission is null");
        }
        StringBuilder sb = new StringBuilder();

        // Cannot be null here because mission was checked above.
        String goaltext = buildProgressLines(mission, progress, "<br/>\n");
        if (goaltext.length() > 0) {
            sb.append(goaltext);
        }

        boolean showNPC = hasExtraRewardNpc(mission);
        String msg = mission.getName() + " showNPC=" + showNPC;
        Logger.logDebug();
        if (showNPC) {
            String targetStr = findTargetsText(mission);
            if (targetStr == null) {
                targetStr = "";
            }
            // The previous condition line ends with the delimiter, so the NPC text starts on its
            // own line.
            if (targetStr.length() > 0) {
                sb.append(targetStr);
            }
        }

        // Trimming strips the trailing newline left by the last delimiter before formatObjective
        // splits the text.
        return formatObjective(sb.toString().trim());
    }

    // true when some reward NPC is not also a start NPC
    private static boolean hasExtraRewardNpc(MissionInfo mission) {
        if (mission == null) {
            return false;
        }
        // Prerequisites are read as start NPCs and blockers as reward NPCs.
        int[] startNpcs = mission.getPrerequisites();
        int[] rewardNpcs = mission.getBlockers();

        // A missing list on either side means no extra NPC text.
        if (startNpcs == null || rewardNpcs == null) {
            return false;
        }

        // Start {3, 5} with reward {5, 9}: 5 is in the set, 9 is not, so the method returns true
        // at 9.
        Set<Integer> startSet = new HashSet<Integer>();
        for (int id : startNpcs) {
            String msg = "startNPC=" + id;
            Logger.logDebug();
            startSet.add(id);
        }
        for (int id : rewardNpcs) {
            String msg = "rewardNPC=" + id;
            Logger.logDebug();
            if (!startSet.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "寻找" (find) followed by reward NPC names, or null when the mission, the list or
     * every lookup comes up empty.
     */
    private static String findTargetsText(MissionInfo mission) {
        if (mission == null) {
            return null;
        }
        int[] rewardNpcs = mission.getBlockers();
        if (rewardNpcs == null || rewardNpcs.length == 0) {
            return null;
        }
        ArrayList<String> names = new ArrayList<String>();
        for (int id : rewardNpcs) {
            NpcRecord npc = NpcManager.getNpc(id);
            // Unknown NPC ids are skipped, so the name count can be lower than the id count.
            if (npc != null) {
                names.add(npc.name);
            }
        }
        int size = names.size();
        if (size == 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("寻找");
        // Two names give "寻找A 或 B", each name in gold and joined by the word "or".
        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sb.append(" 或 ");
            }
            String name = names.get(i);
            sb.append(wrapInColor(name, "#ffc000"));
        }
        return sb.toString();
    }
}
