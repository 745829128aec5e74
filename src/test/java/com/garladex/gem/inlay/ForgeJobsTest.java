package com.garladex.gem.inlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.improve.ItemImproveDialog;
import com.garladex.ui.improve.ItemImprovePanel;
import com.garladex.ui.list.DetailPickerList;

import empire.common.data.ItemBag;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The forge (stage 7, DecomposeMenu: improve, inlay, craft, decompose), against the game stand-in, opened
 * from the HUD's forge icon (26), which the market town opens: a played-on character of level 3 (300
 * bound gold, 3000 copper) with the 木剑 worn and 2 gems of strength. The 木剑 is the
 * forgeable item (tbl_item: improve power, a gem socket, quality 1, dust 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgeJobsTest {
	private static final String NAME = "\u52c7\u8005\u963f\u5149";
	private final GamePlayer p = new GamePlayer("jobs-forge");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/**
	 * The panel names the sword's improve power; the dialog's 取消 closes it, and an improve costs its 200 bound gold and
	 * raises the sword's count, which the panel shows once the dialog has closed; the next one, past the money, is refused.
	 */
	@Test
	public void theWornSwordIsImprovedForItsPriceWhileTheMoneyLasts() throws Exception {
		p.playedOn("smith1", "secret1", NAME, 3);
		openForge("smith1");
		View panel = GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemImprovePanel.class);
		assertTrue(shows("\u5f3a\u5316\u5c5e\u6027\uff1a+0% \u7ecf\u9a8c"));
		assertTrue(shows("\u5f3a\u5316\u6b21\u6570\uff1a0/5"));
		GamePlayer.click(p.find(panel, "\u5f3a\u5316"));
		GamePlayer.waitFor("the improve dialog", () -> dialog() != null);
		GamePlayer.click(p.find(dialog(), "\u53d6\u6d88"));
		GamePlayer.waitFor("the dialog closed", () -> dialog() == null);
		assertEquals(300, WorldManager.getInstance().player.getStat(8));
		improve(panel);
		GamePlayer.waitFor("the sword improved", () -> bag().getItem((short) 4).improveCount == 1);
		assertEquals(100, WorldManager.getInstance().player.getStat(8));
		GamePlayer.waitFor("the dialog closed", () -> dialog() == null);
		GamePlayer.waitFor("the count shown", () -> shows("\u5f3a\u5316\u6b21\u6570\uff1a1/5"));
		p.save("improved");

		improve(panel);
		GamePlayer.waitFor("the money refused", () -> shows("\u4e0d\u8db3!"));
		p.save("improve-refused");
		assertEquals(1, bag().getItem((short) 4).improveCount);
	}

	/** A gem from the bag is set into the worn sword's socket and leaves the bag. */
	@Test
	public void aGemIsInlaidIntoTheWornSword() throws Exception {
		p.playedOn("smith2", "secret1", NAME, 3);
		openForge("smith2");
		GamePlayer.click(p.find(null, "\u9576\u5d4c"));
		GamePlayer.waitFor("the inlay tab", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), GemInlayPanel.class).isShown());
		GamePlayer.click(GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), GemInlayPanel.class), ItemSlotView.class));
		GamePlayer.waitFor("the inlay dialog", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), GemInlayDialog.class) != null);
		View dialog = GamePlayer.view(GameThread.getInstance().getCurrentView(), GemInlayDialog.class);
		pick(dialog, 0);
		GamePlayer.idle(300);
		GamePlayer.click(p.find(dialog, "\u9576\u5d4c"));
		GamePlayer.waitFor("the gem set", () -> bag().getItem((short) 4).getGem1() != null);
		p.save("inlaid");
		assertEquals(2004, bag().getItem((short) 4).getGem1().id);
		assertEquals(1, bag().countItem(2004));
	}

	/** A spare sword is decomposed into its 魔尘 for the fee shown, and the dust is made into a gem by formula 2. */
	@Test
	public void theSwordIsDecomposedToDustAndTheDustCraftedIntoAGem() throws Exception {
		p.playedOn("smith3", "secret1", NAME, 3).item(1001, 1);
		openForge("smith3");
		GamePlayer.click(p.find(null, "\u5206\u89e3"));
		GamePlayer.waitFor("the decompose tab", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), DecomposeScreen.class).isShown());
		View screen = GamePlayer.view(GameThread.getInstance().getCurrentView(), DecomposeScreen.class);
		assertNotNull(p.find(screen, "\u6728\u5251"));
		GamePlayer.click(p.find(screen, "\u5206\u89e3"));
		GamePlayer.waitFor("the decompose dialog", () -> p.find(null, "\u786e\u5b9a\u5206\u89e3") != null);
		p.save("decompose");
		GamePlayer.click(p.find(null, "\u786e\u5b9a\u5206\u89e3"));
		GamePlayer.waitFor("the dust", () -> bag().countItem(9000) == 2);
		assertEquals(0, bag().countItem(1001));
		assertEquals(2980, WorldManager.getInstance().player.getStat(9));
		p.save("decomposed");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));

		GamePlayer.click(p.find(null, "\u5408\u6210"));
		GamePlayer.waitFor("the craft tab", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), GemCraftPanel.class).isShown());
		View craft = GamePlayer.view(GameThread.getInstance().getCurrentView(), GemCraftPanel.class);
		// formula 2 (the gem) after formula 1 (布甲)
		pick(GamePlayer.view(craft, DetailPickerList.class), 1);
		GamePlayer.idle(300);
		GamePlayer.click(p.find(craft, "\u5236\u4f5c"));
		GamePlayer.waitFor("the gem made", () -> bag().countItem(2004) == 3);
		p.save("crafted");
		assertEquals(0, bag().countItem(9000));
		assertEquals(2970, WorldManager.getInstance().player.getStat(9));
	}

	/** Signs the played-on character in and opens the forge from the HUD: the menu toggle opens the strip with the forge icon. */
	private void openForge(String account) throws Exception {
		p.enterPlayedOn(account, "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu());
		GamePlayer.strip(26);
		p.reach(7, "forge");
	}

	/** The improve button, the dialog's improve (gold) and the price question's yes. */
	private void improve(View panel) throws Exception {
		GamePlayer.click(p.find(panel, "\u5f3a\u5316"));
		GamePlayer.waitFor("the improve dialog", () -> dialog() != null);
		GamePlayer.click(GamePlayer.clickable(dialog(), 2));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("improve-price");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
	}

	/** Taps an entry of the item grid (icons only) under root. */
	private static void pick(View root, int index) {
		GridView grid = (GridView) GamePlayer.view(root, GridView.class);
		grid.performItemClick(grid.getChildAt(index), index, index);
	}

	/** A shown text holding that part (a message box's text is HTML). */
	private boolean shows(String part) {
		for (View v : GamePlayer.views(p.activity.getWindow().getDecorView(), TextView.class, new ArrayList<View>())) {
			if (v.isShown() && ((TextView) v).getText().toString().contains(part)) {
				return true;
			}
		}
		return false;
	}

	private static View dialog() {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemImproveDialog.class);
	}

	private static ItemBag bag() {
		return WorldManager.getInstance().getItemBag();
	}
}
