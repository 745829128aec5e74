package com.garladex.r.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.GamePlayer;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.LoadingIndicator;
import com.garladex.trade.EquipInfo;
import com.garladex.trade.ItemDetailView;
import com.garladex.trade.ItemSelectWindow;
import com.garladex.trade.SellItemDialog;
import com.garladex.ui.Dialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The economy's jobs (NPC shop, mall, pay shop, VIP, trade house) as a player does them from the
 * world, against the game stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EconomyJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-economy");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("shop1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** Walks to the village elder (the mission route's packet) and opens his item shop. */
	private void openNpcShop() throws Exception {
		ItemListMessage go = new ItemListMessage(29);
		go.param = 6000;
		go.payload = new int[] { 20001 };
		ActionPool.recycle(go);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, "Buy items") != null);
		GamePlayer.clickRow(p.find(null, "Buy items"));
		p.reach(10, "shop");
	}

	/** Picks the shop's row of that index, sets the count and buys, confirming the price. */
	private void buy(int row, String count) throws Exception {
		GridView grid = (GridView) GamePlayer.view(GameThread.getInstance().getCurrentView(), GridView.class);
		grid.performItemClick(grid.getChildAt(row), row, row);
		GamePlayer.idle(300);
		EditText amount = (EditText) GamePlayer.view(GameThread.getInstance().getCurrentView(), EditText.class);
		amount.setText(count);
		GamePlayer.click(p.find(null, "\u8d2d\u4e70"));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("buy-confirm");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
	}

	@Test
	public void aPlayerBuysPotionsAtTheNpcShop() throws Exception {
		openNpcShop();
		assertNotNull(p.find(null, "500"));
		// the shop sells 1001, 1002, 1003, 2001 (healing potion, 5 copper), 2002, 2004
		buy(3, "3");
		GamePlayer.waitFor("the copper left", () -> p.find(null, "485") != null);
		p.save("bought");
		assertEquals(8, WorldManager.getInstance().player.getItemTableView().countItem(2001));
	}

	@Test
	public void aPurchaseBeyondThePlayersCopperIsRefused() throws Exception {
		openNpcShop();
		// 99 catch nets at 10 copper are more than the 500 the player has
		buy(4, "99");
		GamePlayer.waitFor("the refusal", () -> "\u94dc\u5e01\u4e0d\u8db3".equals(GamePlayer.lastToast()));
		assertNotNull(p.find(null, "500"));
		assertEquals(3, WorldManager.getInstance().player.getItemTableView().countItem(2002));
	}

	@Test
	public void aPurchaseIntoAFullBagIsRefused() throws Exception {
		openNpcShop();
		// 21 leather caps (15 copper each) fill the 21 free slots of the bag
		buy(2, "21");
		GamePlayer.waitFor("the bag full", () -> WorldManager.getInstance().player.getItemTableView().countEmptySlots() == 0);
		GamePlayer.waitFor("the copper left", () -> p.find(null, "185") != null);
		buy(0, "1");
		GamePlayer.waitFor("the refusal", () -> "\u80cc\u5305\u5df2\u6ee1".equals(GamePlayer.lastToast()));
		assertNotNull(p.find(null, "185"));
		assertEquals(1, WorldManager.getInstance().player.getItemTableView().countItem(1001));
	}

	@Test
	public void aPlayerBuysInTheMallForGold() throws Exception {
		// the HUD's mall button (locked on the start map) posts 109
		ActionPool.recycle(new Packet(109));
		p.reach(9, "mall");
		GamePlayer.waitFor("the mall's goods", () -> p.find(null, "healing potion") != null);
		assertNotNull(p.find(null, "10"));
		buy(3, "2");
		GamePlayer.waitFor("the gold left", () -> p.find(null, "8") != null);
		p.save("mall-bought");
		assertEquals(7, WorldManager.getInstance().player.getItemTableView().countItem(2001));
	}

	/**
	 * Top-up: the pay shop is locked on the start maps (ResourceBar), so the player comes to it by
	 * confirming the not-enough-gold question; a pay item opens the SDK's payment, which stays unpaid.
	 */
	@Test
	public void aTopUpOpensTheSdkPaymentAndStaysUnpaid() throws Exception {
		Dialogs.showInsufficientDialog((PanelContainer) GameThread.getInstance().getCurrentView(), (short) 7);
		GamePlayer.waitFor("the top-up question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the pay shop", () -> p.find(null, "60\u91d1\u5e01") != null);
		GamePlayer.clickRow(p.find(null, "60\u91d1\u5e01"));
		GamePlayer.waitFor("the purchase question", () -> p.find(null, "\u786e\u8ba4\u8d2d\u4e70") != null);
		GamePlayer.click(p.find(null, "\u786e\u8ba4\u8d2d\u4e70"));
		// the order comes back from the game server and the SDK's payment opens on it, asking for
		// the 600 beans an empty wallet lacks
		GamePlayer.waitFor("the SDK's payment", () -> p.find(null, "\u652f\u4ed8\u8ba2\u5355") != null);
		GamePlayer.waitFor("the wallet", () -> p.find(null, "\uff08\u8fd8\u9700600\u4e50\u8c46\uff09") != null);
		p.save("sdk-pay");
		// nothing is paid: the gold stays as it was
		GamePlayer.idle(1000);
		assertEquals(10, WorldManager.getInstance().player.getStat(7));
	}

	/** The trade house (HUD button locked on the start map; it posts 100 with empty criteria): buy a consigned armour. */
	@Test
	public void aPlayerBuysAGoodInTheTradeHouse() throws Exception {
		ItemListMessage search = new ItemListMessage(100);
		search.payload = new EquipInfo();
		ActionPool.recycle(search);
		p.reach(8, "trade-house");
		GamePlayer.waitFor("the goods", () -> p.find(null, "cloth armour") != null);
		GamePlayer.clickRow(p.find(null, "cloth armour"));
		GamePlayer.waitFor("the good's details", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemDetailView.class) != null);
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemDetailView.class), 1).performClick();
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("trade-confirm");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the armour", () -> WorldManager.getInstance().player.getItemTableView().countItem(1002) == 1);
		p.save("trade-bought");
		// the good's price and the house's fee are paid in copper
		assertTrue(WorldManager.getInstance().player.getStat(9) < 500);
	}

	/**
	 * The trade house's consign page lists the bag; the wooden sword put up for 10 gold asks a fee of
	 * 1000 copper, more than a new character has, so it stays in the bag.
	 */
	@Test
	public void aConsignmentWithoutTheFeeIsRefused() throws Exception {
		ItemListMessage search = new ItemListMessage(100);
		search.payload = new EquipInfo();
		ActionPool.recycle(search);
		p.reach(8, "trade-house");
		GamePlayer.click(p.find(null, "\u5bc4\u5356"));
		GamePlayer.waitFor("the consign page", () -> p.find(null, "\u5bc4\u5356\u7269\u54c1") != null);
		GamePlayer.click(p.find(null, "\u5bc4\u5356\u7269\u54c1"));
		// the bag's first item (slot 30) is the sword
		GamePlayer.waitFor("the bag", () -> bagGrid() != null && bagGrid().getChildCount() > 0);
		bagGrid().performItemClick(bagGrid().getChildAt(0), 0, 0);
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemSelectWindow.class), 2).performClick();
		GamePlayer.waitFor("the price", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), SellItemDialog.class) != null);
		View prices = GamePlayer.view(GameThread.getInstance().getCurrentView(), SellItemDialog.class);
		((EditText) p.find(prices, "\u8f93\u5165\u4ef7\u683c")).setText("10");
		p.save("consign-price");
		GamePlayer.click(p.find(prices, "\u786e\u5b9a"));
		GamePlayer.waitFor("the refusal", () -> "\u8eab\u4e0a\u91d1\u94b1\u4e0d\u8db3".equals(GamePlayer.lastToast()));
		assertEquals(1, WorldManager.getInstance().player.getItemTableView().countItem(1001));
	}

	private static AdapterView<?> bagGrid() {
		return (AdapterView<?>) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemSelectWindow.class), AdapterView.class);
	}

	/** The HUD's VIP badge (locked on the start map) opens the VIP panel. */
	@Test
	public void aPlayerLooksAtTheVipPrivileges() throws Exception {
		((PanelContainer) GameThread.getInstance().getCurrentView()).addPanel(LoadingIndicator.createPanel(true));
		GamePlayer.waitFor("the VIP panel", () -> p.find(null, "\u4f60\u5f53\u524d\u4e3a\uff1a\u51c6VIP1") != null);
		p.save("vip");
		// a new character has topped up nothing of the 10 yuan that VIP 1 asks
		assertNotNull(p.find(null, "0/10"));
	}
}
