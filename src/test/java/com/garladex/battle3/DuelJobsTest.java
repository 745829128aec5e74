package com.garladex.battle3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.ui.text.TextLabel;

import com.garladex.activity.GamePlayer;
import com.garladex.gesture.WorldManager;
import com.garladex.r.player.PlayerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A duel (切磋) with Bryn (2002), online in the start town: her player card (the 查看 of a player
 * menu, packet 98), its duel button (packet 45), the stand-in accepts for her, the battle is fought
 * round by round and the player is back in the world. The town allows duels (pkType 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuelJobsTest {
	private static final String WON = "\u6218\u6597\u80dc\u5229\uff01";
	private final GamePlayer p = new GamePlayer("jobs-duel");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("dueller", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void aDuelWithAnOnlinePlayerIsFoughtToTheEnd() throws Exception {
		int money = WorldManager.getInstance().player.getStat(9);
		GamePlayer.click(button(card(), 1));
		p.reach(3, "duel");
		// the player (10 a hit against her defence) and Wolfie (6) against Bryn's 100 hp: seven rounds
		BattleView v = (BattleView) GameThread.getInstance().getCurrentView();
		int rounds = 0;
		while (round(v)) {
			rounds++;
		}
		assertEquals(7, rounds);
		p.reach(2, "duel-won");
		BattleJobsTest.toast(WON);
		// a duel pays nothing
		assertEquals(money, WorldManager.getInstance().player.getStat(9));
	}

	/** Bryn's card, as the player menus' 查看 asks for it. */
	private PlayerDialog card() throws Exception {
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady());
		Packet packet = new Packet(98);
		packet.value = 2002;
		ActionPool.recycle(packet);
		GamePlayer.waitFor("Bryn's card", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(),
				PlayerDialog.class) != null);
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

	/** One round: attack (the first option of button 1) and confirm for the player and the pet. */
	private static boolean round(BattleView v) throws Exception {
		if (!BattleJobsTest.turn()) {
			return false;
		}
		GamePlayer.clickId(1);
		GamePlayer.idle(100);
		MountChooser chooser = (MountChooser) GamePlayer.view(v, MountChooser.class);
		assertNotNull("no chooser, toast: " + GamePlayer.lastToast(), chooser);
		GamePlayer.clickable(chooser.mountList, 0).performClick();
		BattleJobsTest.confirm(v);
		if (BattleJobsTest.turn()) {
			BattleJobsTest.confirm(v);
		}
		return true;
	}
}
