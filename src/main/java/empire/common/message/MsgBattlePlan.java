package empire.common.message;

import empire.common.battle.command.BattleCommand;
import empire.common.util.StringUtil;
import java.io.IOException;

/**
 * battle plan message
 * 
 */
public final class MsgBattlePlan extends MessageBase {

    /** round */
    public int round;

    /** player plan */
    public BattleCommand playerPlan;

    /** pet plan */
    public BattleCommand petPlan;

    /** construct with data */
    public MsgBattlePlan(int round) {
        // Both plans stay null until set. A null plan is sent as an empty string.
        this();
        this.round = round;
    }

    /** construct without data */
    public MsgBattlePlan() {
        super((short) 18);
    }

    /** plan as hex string; empty if no plan, null if it cannot be serialized */
    private static String planToString(BattleCommand command) {
        String result = null;
        try {
            result = command == null ? "" : StringUtil.toHex(command.toBytes());
        } catch (IOException ex) {
        }
        return result;
    }

    /** message 字符串 */
    @Override
    public final String toMessageString() {
        // Wire order is id 18, round, player plan, pet plan. Only position tells the two plans
        // apart, so an absent plan must still take its slot.
        return join(msgId, round, planToString(playerPlan), planToString(petPlan));
    }

    /** @param playerPlan set the playerPlan to playerPlan */
    public final void setPlayerPlan(BattleCommand playerPlan) {    
        this.playerPlan = playerPlan; 
    }

    /** @param petPlan set the petPlan to petPlan */
    public final void setPetPlan(BattleCommand petPlan) {    
        this.petPlan = petPlan; 
    }

    /** message 字符串 */
    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("MsgBattlePlan: round=").append(round);
        buf.append(" playerPlan=").append(playerPlan);
        buf.append(" petPlan=").append(petPlan);
        return buf.toString();
    }
}
