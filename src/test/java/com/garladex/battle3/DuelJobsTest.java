package com.garladex.battle3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import app.core.GameThread;
import app.ui.text.TextLabel;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.RequestList;
import com.garladex.gesture.WorldManager;
import com.garladex.r.player.PlayerDialog;
import com.garladex.ui.list.RequestPickerList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Fights between players in the market town (map 6004), which allows duels (切磋) and challenges (发起挑战,
 * pkType 1), with a played-on character of level 12 (attack 45 and a sword, Wolfie of level 10 biting for 28):
 * Cai (2003, level 16, 100 hp, defence 2) stands there. The HUD's nearby list (17) names him; its menu, or
 * his card (查看信息), asks for the fight. Cai, who has no client, accepts a duel at once, and challenges the
 * character once when it comes to town.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelJobsTest {
	private static final String WON = "\u6218\u6597\u80dc\u5229\uff01";
	private static final String DUEL = "\u9080\u8bf7\u5207\u78cb", PK = "\u53d1\u8d77\u6311\u6218";
	private final GamePlayer p = new GamePlayer("jobs-duel");

	@Before
	public void setUp() throws Exception {
		p.start();
		BattleJobsTest.veteran(p, "dueller", 12);
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** Cai's card from the nearby list: its duel button; the player (47 a hit) and Wolfie (26) beat his 100 hp in two rounds. */
	@Test
	public void aDuelAskedOnAPlayersCardIsFoughtToTheEnd() throws Exception {
		int money = WorldManager.getInstance().player.getStat(9);
		p.caiMenu("\u67e5\u770b\u4fe1\u606f");
		GamePlayer.click(button(card(), 1));
		p.reach(3, "duel");
		int rounds = 0;
		while (BattleJobsTest.round(1, 0)) {
			rounds++;
		}
		assertEquals(2, rounds);
		p.reach(2, "duel-won");
		BattleJobsTest.toast(WON);
		// a duel pays nothing
		assertEquals(money, WorldManager.getInstance().player.getStat(9));
	}

	/** The nearby menu's challenge (PK, MsgBattle op 1) starts the fight with Cai where the map allows it. */
	@Test
	public void aChallengeFromTheNearbyListStartsAFightWhereTheMapAllowsIt() throws Exception {
		p.caiMenu(PK);
		p.reach(3, "pk");
		assertEquals("Cai", BattleManager.getInstance().getBattle().getModel((byte) 2).unitData.name);
	}

	/** Cai's challenge waits in the nearby list's requests; accepted (MsgPk op 2), the fight starts. */
	@Test
	public void aStandInPlayersChallengeIsAcceptedFromTheRequests() throws Exception {
		GamePlayer.waitFor("Cai's challenge", () -> RequestList.getInstance().hasPkRequest());
		GamePlayer.clickId(17);
		// with a request waiting the list opens on the requests
		GamePlayer.waitFor("the requests", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), RequestPickerList.class) != null);
		p.save("requests");
		AdapterView<?> requests = (AdapterView<?>) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(),
				RequestPickerList.class), AdapterView.class);
		requests.performItemClick(requests.getChildAt(0), 0, 0);
		GamePlayer.waitFor("the question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		p.reach(3, "challenge-accepted");
		assertEquals("Cai", BattleManager.getInstance().getBattle().getModel((byte) 2).unitData.name);
	}

	/** In one team (Cai joins the invite at once) the card greys the challenge, and the greyed button sends nothing. */
	@Test
	public void aTeammatesCardGreysTheChallengeAndItsButtonDoesNothing() throws Exception {
		p.caiMenu("\u9080\u8bf7\u5165\u961f");
		GamePlayer.waitFor("the team", () -> WorldManager.getInstance().player.model.getFlag() > 0);
		p.caiMenu("\u67e5\u770b\u4fe1\u606f");
		PlayerDialog card = card();
		TextLabel challenge = button(card, 0);
		assertFalse(challenge.isInteractive());
		assertTrue(button(card, 1).isInteractive());
		GamePlayer.click(challenge);
		GamePlayer.idle(1000);
		Thread.sleep(1000);
		// the card stays open and no fight starts
		assertTrue(card.isShown());
		assertEquals(2, GamePlayer.stage());
	}

	/** Cai's card, as the nearby menu's 查看信息 asks for it. */
	private PlayerDialog card() throws Exception {
		GamePlayer.waitFor("Cai's card", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(),
				PlayerDialog.class) != null);
		p.save("card");
		return (PlayerDialog) GamePlayer.view(GameThread.getInstance().getCurrentView(), PlayerDialog.class);
	}

	private static TextLabel button(PlayerDialog card, int id) {
		// the action buttons are the card's own children (its tabs have ids too)
		TextLabel b = null;
		for (int i = 0; i < card.getChildCount(); i++) {
			if (card.getChildAt(i) instanceof TextLabel && card.getChildAt(i).getId() == id) {
				b = (TextLabel) card.getChildAt(i);
			}
		}
		assertNotNull("no button " + id, b);
		return b;
	}
}
