package com.garladex.r.shop;

import static com.garladex.activity.GamePlayer.click;
import static com.garladex.activity.GamePlayer.clickId;
import static com.garladex.activity.GamePlayer.clickRow;
import static com.garladex.activity.GamePlayer.clickable;
import static com.garladex.activity.GamePlayer.lastToast;
import static com.garladex.activity.GamePlayer.strip;
import static com.garladex.activity.GamePlayer.view;
import static com.garladex.activity.GamePlayer.views;
import static com.garladex.activity.GamePlayer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.core.GameThread;

import com.dorrevik.widget.pay.ChargeDialog;
import com.garladex.activity.GamePlayer;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.ResourceBar;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;
import com.garladex.trade.ItemDetailView;
import com.garladex.trade.ItemSelectWindow;
import com.garladex.trade.PetSelectWindow;
import com.garladex.trade.SellItemDialog;
import com.garladex.trade.SellSilverDialog;

import empire.common.data.TradeGood;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.game.PlayedOn;
import stubs.sdk.SdkServer;

/**
 * The economy's jobs as a player does them from the start: the elder's shop (a new character), and
 * with a character that has played on to level 20 in the market town the mall, the top-up with the
 * SDK's payment, the cumulative pay rewards, VIP and the trade house (HUD 27, level 14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EconomyJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-economy");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	private PlayedOn veteran() {
		return p.playedOn("eco1", "secret1", "\u8001\u5175\u963f\u5c71", 20);
	}

	private void enter() throws Exception {
		p.enterPlayedOn("eco1", "secret1");
		waitFor("the world ready", () -> WorldManager.getInstance().isReady());
	}

	private static PlayerView me() {
		return WorldManager.getInstance().player;
	}

	/** A tap on the village elder ((12,8) in the start town) walks a new character to him, whose menu opens his shop. */
	private void openNpcShop() throws Exception {
		p.enterWorld("shop1", "secret1", "\u52c7\u8005\u963f\u5149");
		WorldJobsTest.tapNpc(p, 12, 8, "Buy items");
		clickRow(p.find(null, "Buy items"));
		p.reach(10, "shop");
	}

	/** The good's details of the shop (the tab) shown. */
	private static View details() {
		for (View v : views(GameThread.getInstance().getCurrentView(), BuyItemDialog.class, new ArrayList<>())) {
			if (v.isShown()) {
				return v;
			}
		}
		return null;
	}

	/** The shop's answer is in: its list's own selection shows the details of its first good. */
	private void goodsOf(String firstGood) throws Exception {
		waitFor("the shop's goods", () -> details() != null && p.find(details(), firstGood) != null);
	}

	/** Picks the shop's good, sets the count once its details are shown and buys, confirming the price. */
	private void buy(String good, String count) throws Exception {
		clickRow(p.row(good));
		// the good's details name it and set the count to 1
		waitFor("the good's details", () -> p.find(details(), good) != null
				&& "1".equals(((EditText) view(details(), EditText.class)).getText().toString()));
		((EditText) view(details(), EditText.class)).setText(count);
		click(p.find(null, "\u8d2d\u4e70"));
		waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("buy-confirm");
		click(p.find(null, "\u786e\u5b9a"));
	}

	@Test
	public void aPlayerBuysPotionsAtTheNpcShop() throws Exception {
		openNpcShop();
		assertNotNull(p.find(null, "500"));
		// a 治疗药水 is 5 copper
		buy("\u6cbb\u7597\u836f\u6c34", "3");
		waitFor("the copper left", () -> p.find(null, "485") != null);
		p.save("bought");
		assertEquals(8, me().getItemTableView().countItem(2001));
	}

	@Test
	public void aPurchaseBeyondThePlayersCopperOrIntoAFullBagIsRefused() throws Exception {
		// a player who has played on, back in the start town with 700 copper and 45 of his 48 bag slots free
		veteran().money(1000, 700).map(6000, 11, 9);
		enter();
		WorldJobsTest.tapTile(12, 8);
		waitFor("the elder's menu", () -> p.find(null, "Buy items") != null);
		clickRow(p.find(null, "Buy items"));
		p.reach(10, "shop");
		// 99 捕捉网 at 10 copper are more than the 700 the player has
		buy("\u6355\u6349\u7f51", "99");
		waitFor("the refusal", () -> "\u94dc\u5e01\u4e0d\u8db3".equals(lastToast()));
		assertEquals(3, me().getItemTableView().countItem(2002));
		// 45 皮帽 (15 copper each) fill the free slots of the bag
		buy("\u76ae\u5e3d", "45");
		waitFor("the bag full", () -> me().getItemTableView().countEmptySlots() == 0);
		waitFor("the copper left", () -> p.find(null, "25") != null);
		buy("\u6728\u5251", "1");
		waitFor("the refusal", () -> "\u80cc\u5305\u5df2\u6ee1".equals(lastToast()));
		assertNotNull(p.find(null, "25"));
	}

	/** Each of the mall's tabs is a shop of its own goods: 热卖 sells potions for gold, 装备 the gear. */
	@Test
	public void aPlayerBuysInTheMallForGold() throws Exception {
		veteran();
		enter();
		clickId(3);
		p.reach(9, "mall");
		// the first tab, whichever one a VIP visit chose before
		click(p.find(null, "\u70ed\u5356"));
		goodsOf("\u6cbb\u7597\u836f\u6c34");
		// 1 gold a potion
		buy("\u6cbb\u7597\u836f\u6c34", "2");
		waitFor("the gold left", () -> me().getStat(7) == 998);
		p.save("mall-bought");
		assertEquals(22, me().getItemTableView().countItem(2001));
		click(p.find(null, "\u88c5\u5907"));
		goodsOf("\u6728\u5251");
		p.save("mall-gear");
		assertNotNull(p.find(null, "\u76ae\u5e3d"));
		assertNull(p.find(null, "\u6cbb\u7597\u836f\u6c34"));
	}

	/**
	 * The SDK's payment for an order of the game, once it has the wallet's balance, up to its charge page,
	 * which Robolectric's WebView doesn't load: it is fetched as its browser would, and the SDK has the order.
	 */
	private void chargePageFor(String payItem) throws Exception {
		waitFor("the pay items", () -> p.find(null, payItem) != null);
		clickRow(p.find(null, payItem));
		waitFor("the purchase question", () -> p.find(null, "\u786e\u8ba4\u8d2d\u4e70") != null);
		click(p.find(null, "\u786e\u8ba4\u8d2d\u4e70"));
		waitFor("the SDK's payment", () -> p.find(null, "\u7acb\u5373\u5145\u503c&\u652f\u4ed8") != null);
		waitFor("the balance", () -> p.find(null, "\u6b63\u5728\u83b7\u53d6\u4f59\u989d\uff0c\u8bf7\u7a0d\u5019...") == null);
		p.save("sdk-pay");
		click(p.find(null, "\u7acb\u5373\u5145\u503c&\u652f\u4ed8"));
		waitFor("the charge page", () -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);
		new URL(shadowOf(((ChargeDialog) ShadowDialog.getLatestDialog()).getWebView()).getLastLoadedUrl()).openStream().close();
	}

	/** A paid order whose gift the full bag can't hold: the gold comes, and the gift waits in the GM's letter. */
	@Test
	public void aPaidOrdersGiftThatTheBagCantHoldComesByLetter() throws Exception {
		// 99 potions and 45 皮帽: no room for the 5 potions that come with 300 gold
		PlayedOn v = veteran().item(2001, 79);
		for (int i = 0; i < 45; i++) {
			v.item(1003, 1);
		}
		enter();
		clickId(3);
		p.reach(9, "mall");
		clickId(3);
		payFor300GoldAndGoBack();
		strip(25);
		waitFor("the mailbox", () -> p.find(null, "\u7cfb\u7edf") != null);
		click(p.find(null, "\u7cfb\u7edf"));
		waitFor("the letter", () -> p.find(null, "GM") != null);
		clickRow(p.find(null, "GM"));
		waitFor("the gift's letter", () -> p.find(null, "\u80cc\u5305\u5df2\u6ee1\uff0c\u5145\u503c\u8d60\u9001\u7684\u7269\u54c1\u968f\u4fe1\u5bc4\u6765") != null);
		p.save("gift-letter");
		assertEquals(99, me().getItemTableView().countItem(2001));
	}

	/** The Back key on the dialog in front, as the player presses it. */
	private static void back() {
		Dialog front = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			front = d.isShowing() ? d : front;
		}
		front.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		front.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The 300-gold order paid at the SDK (SdkServer.setPaid): the gold arrives, the player backs out to the world. */
	private void payFor300GoldAndGoBack() throws Exception {
		chargePageFor("300\u91d1\u5e01");
		p.sdk.setPaid(p.sdk.orders().get(0).orderNo);
		waitFor("the gold", () -> me().getStat(7) == 1300);
		backOutOfThePayment();
		clickId(99);
		p.reach(2, "back");
	}

	/** Back on the charge page closes it and the SDK's pay dialog under it. */
	private void backOutOfThePayment() throws Exception {
		back();
		waitFor("the SDK's dialogs closed", () -> p.find(null, "\u7acb\u5373\u5145\u503c&\u652f\u4ed8") == null);
	}

	/** The top-up by the "+" of the money bar: the SDK makes the order and opens its charge page; the player backs out and the order stays unpaid. */
	@Test
	public void aTopUpByThePlusMakesAnUnpaidOrder() throws Exception {
		veteran();
		enter();
		clickId(3);
		p.reach(9, "mall");
		clickable(view(GameThread.getInstance().getCurrentView(), ResourceBar.class), 1).performClick();
		chargePageFor("300\u91d1\u5e01");
		// the order was the game's: 30 yuan, 3000 beans an empty wallet lacks
		assertNotNull(p.find(null, "\uff08\u8fd8\u97003000\u4e50\u8c46\uff09"));
		SdkServer.Order order = p.sdk.orders().get(0);
		assertEquals("30.0", order.money);
		backOutOfThePayment();
		p.save("unpaid");
		GamePlayer.idle(1000);
		assertFalse(order.paid);
		assertEquals(1000, me().getStat(7));
	}

	/**
	 * The mall's pay tab shows the cumulative reward ahead, closed and shown again; once the payment service
	 * reports the order paid, the gold is there and the reward is taken.
	 */
	@Test
	public void aPaidOrderBringsItsGoldAndTheCumulativeReward() throws Exception {
		veteran();
		enter();
		clickId(3);
		p.reach(9, "mall");
		clickId(3);
		waitFor("the reward ahead", () -> p.find(null, "\u70b9\u51fb\u67e5\u770b") != null);
		// nothing paid yet: the reward is only shown
		seeReward();
		waitFor("the prompt", () -> p.find(null, "\u60a8\u5f53\u524d\u7d2f\u8ba1\uff1a0\u5143") != null);
		p.save("cumulative-prompt");
		click(p.find(null, "\u8fd4\u56de"));
		waitFor("the prompt closed", () -> p.find(null, "\u60a8\u5f53\u524d\u7d2f\u8ba1\uff1a0\u5143") == null);
		// the prompt opens again as often as asked
		seeReward();
		waitFor("the prompt again", () -> p.find(null, "\u60a8\u5f53\u524d\u7d2f\u8ba1\uff1a0\u5143") != null);
		click(p.find(null, "\u8fd4\u56de"));
		chargePageFor("60\u91d1\u5e01");
		p.sdk.setPaid(p.sdk.orders().get(0).orderNo);
		waitFor("the gold", () -> me().getStat(7) == 1060);
		backOutOfThePayment();
		waitFor("the total", () -> p.find(null, "\u5f53\u524d\u7d2f\u79ef\uff1a6\u5143") != null);
		seeReward();
		waitFor("the reward", () -> p.find(null, "\u9886\u53d6") != null);
		p.save("cumulative-reward");
		int gems = me().getItemTableView().countItem(2004);
		click(p.find(null, "\u9886\u53d6"));
		waitFor("the gem", () -> me().getItemTableView().countItem(2004) == gems + 1);
		waitFor("the reward closed", () -> p.find(null, "\u9886\u53d6") == null);
	}

	/** The pay tab's button that shows the cumulative reward ahead. */
	private static void seeReward() {
		clickable(view(GameThread.getInstance().getCurrentView(), PointsPanel.class), 1).performClick();
	}

	/**
	 * The HUD's VIP badge: nothing paid is VIP 1 to come; upgrading opens the mall's pay tab, where 30 yuan
	 * are paid, and back in the world the panel shows VIP 1.
	 */
	@Test
	public void aPlayerTopsUpFromTheVipPanelToVip1() throws Exception {
		veteran();
		enter();
		clickId(39);
		waitFor("the VIP panel", () -> p.find(null, "\u4f60\u5f53\u524d\u4e3a\uff1a\u51c6VIP1") != null);
		p.save("vip");
		assertNotNull(p.find(null, "0/10"));
		click(p.find(null, "\u7acb\u523b\u5347\u7ea7VIP"));
		p.reach(9, "vip-mall");
		payFor300GoldAndGoBack();
		clickId(39);
		waitFor("the VIP panel", () -> p.find(null, "30/50") != null);
		p.save("vip1");
	}

	/**
	 * The trade house (HUD 27): Dag's gem for 50 copper and its tax; Dag, signing in, is shown the trade-profit
	 * reminder (HUD 102).
	 */
	@Test
	public void aPlayerBuysAGoodInTheTradeHouse() throws Exception {
		p.playedOn("eco2", "secret1", "Dag", 16).consigned(2004, 1, 50);
		veteran();
		enter();
		strip(27);
		p.reach(8, "trade-house");
		waitFor("the goods", () -> p.find(null, "\u529b\u91cf\u5b9d\u77f3") != null);
		clickRow(p.find(null, "\u529b\u91cf\u5b9d\u77f3"));
		waitFor("the good's details", () -> view(GameThread.getInstance().getCurrentView(), ItemDetailView.class) != null);
		clickable(view(GameThread.getInstance().getCurrentView(), ItemDetailView.class), 1).performClick();
		waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("trade-confirm");
		int gems = me().getItemTableView().countItem(2004);
		click(p.find(null, "\u786e\u5b9a"));
		waitFor("the gem", () -> me().getItemTableView().countItem(2004) == gems + 1);
		p.save("trade-bought");
		waitFor("the price and tax paid", () -> me().getStat(9) == 20000 - 50 - TradeGood.calcBuyTax(50));
		p.restart();
		p.enterPlayedOn("eco2", "secret1");
		waitFor("the trade-profit reminder", () -> clickable(GameThread.getInstance().getCurrentView(), 102) != null);
		p.save("seller-reminder");
	}

	/** Opens the consign page's window for items (1), pets (2) or silver (3). */
	private void consign(int what) throws Exception {
		if (GamePlayer.stage() != 8) {
			strip(27);
			p.reach(8, "trade-house");
		}
		click(p.find(null, "\u5bc4\u5356"));
		String[] buttons = { "", "\u5bc4\u5356\u7269\u54c1", "\u5bc4\u5356\u5ba0\u7269", "\u5bc4\u5356\u94f6\u5e01" };
		waitFor("the consign page", () -> p.find(null, buttons[what]) != null);
		click(p.find(null, buttons[what]));
	}

	/** The price dialog's fields in order (count, gold, silver), set and confirmed. */
	private void price(Class<?> dialog, String... values) throws Exception {
		waitFor("the price", () -> view(GameThread.getInstance().getCurrentView(), dialog) != null);
		View prices = view(GameThread.getInstance().getCurrentView(), dialog);
		List<View> fields = views(prices, EditText.class, new ArrayList<>());
		for (int i = 0; i < values.length; i++) {
			((EditText) fields.get(i)).setText(values[i]);
		}
		p.save("consign-price");
		click(p.find(prices, "\u786e\u5b9a"));
	}

	private static AdapterView<?> bagGrid() {
		return (AdapterView<?>) view(view(GameThread.getInstance().getCurrentView(), ItemSelectWindow.class), AdapterView.class);
	}

	/** A gem consigned for 3000 silver: the house's fee of 300 copper is taken and the gem leaves the bag. */
	@Test
	public void aConsignmentTakesTheHousesFee() throws Exception {
		veteran();
		enter();
		consign(1);
		// the bag's three items, the gems last
		waitFor("the bag", () -> bagGrid() != null && bagGrid().getChildCount() > 2);
		bagGrid().performItemClick(bagGrid().getChildAt(2), 2, 2);
		clickable(view(GameThread.getInstance().getCurrentView(), ItemSelectWindow.class), 2).performClick();
		price(SellItemDialog.class, "1", "0", "3000");
		waitFor("the fee", () -> me().getStat(9) == 20000 - 300);
		assertEquals(1, me().getItemTableView().countItem(2004));
	}

	/**
	 * A pet and silver are consigned too, each for its fee; without the fee in hand the client refuses
	 * before asking.
	 */
	@Test
	public void petsAndSilverAreConsignedForTheirFees() throws Exception {
		veteran().money(1000, 40000);
		enter();
		consign(2);
		waitFor("the pets", () -> p.find(null, "Goo") != null);
		clickRow(p.find(null, "Goo"));
		clickable(view(GameThread.getInstance().getCurrentView(), PetSelectWindow.class), 2).performClick();
		price(SellItemDialog.class, "1", "10");
		waitFor("the pet's fee", () -> me().getStat(9) == 40000 - 1000);
		assertEquals(1, me().getPetList().size());
		consign(3);
		price(SellSilverDialog.class, "25000", "10");
		waitFor("the silver and its fee", () -> me().getStat(9) == 39000 - 25000 - 1000);
		consign(3);
		price(SellSilverDialog.class, "25000", "10");
		waitFor("the refusal", () -> "\u60a8\u6ca1\u6709\u90a3\u4e48\u591a\u94f6\u5e01\u53ef\u4ee5\u5bc4\u5356!".equals(lastToast()));
		assertEquals(13000, me().getStat(9));
	}
}
