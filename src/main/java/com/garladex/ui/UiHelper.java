/*
 * Builds and updates game widgets inside AbsoluteLayouts and posts UI work to a shared
 * UiMessageHandler. Most builders take an optional existing view: a null one is created and added,
 * a non-null one keeps its place and gets only new text, colour or background. Each send method
 * wraps a what code and a payload in a Message for messageHandler, which init must create first;
 * the handler calls back into showMessage and showDialog, and showDialog attaches the Dismiss,
 * Exit and KillProcess listeners. The short methods at the end forward other names to these
 * builders and to inherited ViewFactory ones.
 */
package com.garladex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.GameThread;
import app.core.GameView;
import app.sprite.Sprite;
import app.ui.text.ShadowTextLayout;
import app.ui.text.TabSelectListener;
import app.ui.text.TabView;
import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PackedColor;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.FadeToast;
import com.garladex.dialog.ScrollingText;
import com.garladex.dialog.SpriteView;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.r.guild.EmblemPart;
import com.garladex.r.guild.TripleImageView;
import com.garladex.r.popup.ItemBadge;
import com.garladex.r.popup.ItemInfoPanel;
import com.garladex.r.popup.SkillInfoPanel;
import com.garladex.r.ad.hud.SpeakerPanelView;
import com.garladex.r.ad.hud.SpeakerTextView;

import empire.common.data.ChatMessage;
import empire.common.data.Item;
import empire.common.data.PlayerItem;
import empire.common.data.Skill;

/**
 * Extends ViewFactory so its static builders and progressDialog are reachable unqualified, which
 * the forwarding methods at the end rely on.
 */
public final class UiHelper extends ViewFactory
{
	/**
	 * Null until init runs; every send method dereferences it, so posting before init throws
	 * NullPointerException.
	 */
	public static UiMessageHandler messageHandler;
	/**
	 * Set back to false by KillProcessClickListener after it asks for the process to be killed.
	 */
	public static boolean exiting = false;

	/**
	 * With reuse null, a new panel is added through addPanelWithSize with 22 fixed in its fourth
	 * int slot and the other values passed through; otherwise only reuse's HTML text changes and
	 * every int argument is ignored.
	 */
	public static ShadowTextLayout createOrSetText(final AbsoluteLayout absoluteLayout, final ShadowTextLayout reuse, final String s, final int n, final int n2, final int width, final int n3, final int n4, final int n5, final int n6, final int n7) {
		ShadowTextLayout shadowTextLayout;
		if (reuse == null) {
			shadowTextLayout = ViewFactory.addPanelWithSize(absoluteLayout, n, n2, width, 22, s, n3, n4, n5, n6, n7);
		}
		else {
			reuse.setTextFromHtml(s);
			shadowTextLayout = reuse;
		}
		return shadowTextLayout;
	}

	/**
	 * Returns null and adds nothing when layoutParams is null. selectedIndex is the index of the tab selected
	 * at start.
	 */
	public static TabView addOptionList(final AbsoluteLayout absoluteLayout, final String[] array, final TabSelectListener listener, final int selectedIndex, final int width, final int height, final AbsoluteLayout.LayoutParams layoutParams) {
		TabView tabView;
		if (layoutParams == null) {
			tabView = null;
		}
		else {
			// The two resource ids are fixed, so every option list shares one tab look; width and
			// height go to the TabView itself, while placement comes only from layoutParams.
			tabView = new TabView(GameThread.context, array, 2130837761, 2130837762, width, height);
			tabView.setOnTabSelectListener(listener);
			tabView.notifySelected(selectedIndex);
			absoluteLayout.addView(tabView, layoutParams);
		}
		return tabView;
	}

	public static void fadeView(final View view) {
		// Uses the same fixed arguments (0.3f, 500, -1) as addFadedImage, so both fade alike.
		ViewFactory.fadeView(view, 0.3f, 500, -1);
	}

	/**
	 * Returns null when no big-head icon exists (id <= 0). mirrored selects the mirrored copy.
	 */
	public static Bitmap getPairBitmap(final byte raceId, final byte genderId, final boolean mirrored, final boolean forgotten) {
		// The id depends on race, gender and the forgotten flag together.
		final int bigHeadIcon = ResourceIcons.getBigHeadIcon(raceId, genderId, forgotten);
		Bitmap bitmap;
		if (bigHeadIcon <= 0) {
			bitmap = null;
		}
		else if (mirrored) {
			bitmap = ViewFactory.createMirroredBitmap(bigHeadIcon);
		}
		else {
			bitmap = ViewFactory.getBitmapResource(bigHeadIcon);
		}
		return bitmap;
	}

	/**
	 * Returns null for any icon id <= 0, including when the player is not loaded. mirrored selects the
	 * mirrored copy.
	 */
	public static Bitmap getHeadBitmap(final int icon, final boolean mirrored) {
		int avatarIcon;
		// Any icon other than 1 is looked up directly as an avatar id.
		if (icon != 1) {
			avatarIcon = ResourceIcons.getAvatarIcon(icon);
		}
		else {
			// icon 1 is the player's own head, built from the player's stats
			final PlayerView player = WorldManager.getInstance().player;
			if (player == null) {
				// Without a loaded player the error is logged and -1 falls through to the null
				// result below.
				Logger.logError();
				avatarIcon = -1;
			}
			else {
				// Stats 4 and 5 are narrowed to bytes and used as the head lookup keys.
				avatarIcon = ResourceIcons.getHeadIcon((byte)player.getStat(4), (byte)player.getStat(5));
			}
		}
		Bitmap bitmap;
		if (avatarIcon <= 0) {
			bitmap = null;
		}
		else if (mirrored) {
			bitmap = ViewFactory.createMirroredBitmap(avatarIcon);
		}
		else {
			bitmap = ViewFactory.getBitmapResource(avatarIcon);
		}
		return bitmap;
	}

	public static void showHintIcon(final AbsoluteLayout absoluteLayout, final int y) {
		// The 60x60 icon at x 210 has its centre at 210 + 30 = 240, the middle of the 480 width
		// that addHeadImage centres against; the shake is started with 8 and 400.
		ViewFactory.startShakeAnimation(ViewFactory.addImage(absoluteLayout, 2130837505, 60, 60, 210, y), 8, 400);
	}

	public static void showPlayIcon(final AbsoluteLayout absoluteLayout, final int n, final int n2, final int n3) {
		// n is the image width and 14 its height, in the argument order addHeadImage also uses;
		// (n2, n3) is anchored at the image centre with ScaleMode.X.
		ViewFactory.addAnchoredImage(absoluteLayout, 2130838438, n, 14, n2, n3, Anchor.CENTER, ScaleMode.X);
	}

	public static void showCenterMessage(final AbsoluteLayout absoluteLayout, final String text) {
		// A null layout adds nothing; otherwise one fixed-style panel holding text is added and
		// not returned.
		if (absoluteLayout != null) {
			ViewFactory.addPanelWithSize(absoluteLayout, 3, -16777216, -1, 24, text, 17, 480, 28, 0, 10);
		}
	}

	public static void showTitledMessage(final AbsoluteLayout absoluteLayout, final String text, final int color) {
		showHintIcon(absoluteLayout, 550);
		// The hint icon spans y 550 to 610 and the text box starts at y 602, 480 wide and 25 tall
		// from x 0, so the two overlap by 8 pixels; gravity 49 is Gravity.TOP | CENTER_HORIZONTAL
		// (48 + 1).
		ViewFactory.addTextWithBounds(absoluteLayout, color, 22, text, 480, 25, 0, 602).setGravity(49);
	}

	public static void sendPendingAction(final PanelContainer panelContainer) {
		final Message obtain = new Message();
		// Code 4 makes the handler call onShow on the container; a null container is still posted
		// but then skipped by the handler.
		obtain.what = 4;
		obtain.obj = panelContainer;
		UiHelper.messageHandler.sendMessage(obtain);
	}

	public static void sendShowBox(final SpeakerPanelView speakerPanelView) {
		// Code 8 makes the panel visible; a null panel posts nothing.
		if (speakerPanelView != null) {
			final Message obtain = Message.obtain();
			obtain.what = 8;
			obtain.obj = speakerPanelView;
			UiHelper.messageHandler.sendMessage(obtain);
		}
	}

	public static void sendHideBox(final SpeakerPanelView speakerPanelView) {
		// Code 9 sets the panel to GONE; a null panel posts nothing.
		if (speakerPanelView != null) {
			final Message obtain = Message.obtain();
			obtain.what = 9;
			obtain.obj = speakerPanelView;
			UiHelper.messageHandler.sendMessage(obtain);
		}
	}

	public static void sendHideText(final SpeakerTextView speakerTextView) {
		// Code 6 sets the text view to GONE; a null view posts nothing.
		if (speakerTextView != null) {
			final Message obtain = Message.obtain();
			obtain.what = 6;
			obtain.obj = speakerTextView;
			UiHelper.messageHandler.sendMessage(obtain);
		}
	}

	public static void sendRichText(final SpeakerTextView speakerTextView, final ChatMessage chatMessage) {
		if (speakerTextView != null) {
			final Message obtain = Message.obtain();
			obtain.what = 7;
			// Code 7 carries the view and the message as a two-element array in that order, which
			// the handler unpacks by index before formatting the message into the view.
			obtain.obj = new Object[] { speakerTextView, chatMessage };
			UiHelper.messageHandler.sendMessage(obtain);
		}
	}

	public static void sendNotice(final String text) {
		// Code 0 opens the shared progress dialog with text as its message; sendGameRefresh's code
		// 1 dismisses it again.
		final Message obtainMessage = UiHelper.messageHandler.obtainMessage(0, text);
		UiHelper.messageHandler.sendMessage(obtainMessage);
	}

	public static void sendGameRefresh() {
		// Code 1 only dismisses the progress dialog that code 0 opened.
		UiHelper.messageHandler.sendEmptyMessage(1);
	}

	public static void showOptionDialog() {
		// Title, message, positive label and negative label, in that order; the handler accepts
		// only an array of exactly four.
		final String[] array = { Descriptions.resourceString(2131099957), "亲，陪盟盟再玩一会嘛 >_<", "残忍退出", "再陪盟盟" };
		final Message obtain = new Message();
		// Code 3 makes showDialog wire the positive button to ExitClickListener and the negative
		// one to DismissClickListener.
		obtain.what = 3;
		obtain.obj = array;
		UiHelper.messageHandler.sendMessage(obtain);
	}

	/**
	 * Runs on the handler thread. yOffset <= 0 gives a short Toast. Otherwise a FadeToast
	 * is placed top-centre, yOffset pixels down.
	 */
	protected static void showMessage(final String source, final int yOffset) {
		if (yOffset <= 0) {
			Toast.makeText(GameThread.activity, ViewFactory.fromHtml(source), Toast.LENGTH_SHORT).show();
		}
		else {
			// FadeToast gets the plain string, while the Toast path renders it as HTML through
			// fromHtml.
			new FadeToast(GameThread.context, source).setGravity(49, 0, yOffset);
		}
	}

	// type 3 exits the game on confirm, type 5 finishes the activity and kills the process
	static void showDialog(final String title, final String text, final String positive, final String negative, final int type) {
		// Any type other than 3 or 5 shows nothing.
		if (type == 3) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(GameThread.context);
			builder.setTitle(title);
			builder.setMessage(text);
			builder.setPositiveButton(positive, new ExitClickListener());
			// The negative button is added only for a non-empty label; a null label is caught by
			// the second test, since equals on the literal returns false for null.
			if (!"".equals(negative) && negative != null) {
				builder.setNegativeButton(negative, new DismissClickListener());
			}
			builder.create().show();
		}
		else if (type == 5) {
			// Type 5 has only a positive button, and the dialog is built on the same activity that
			// the listener finishes.
			final Activity activity = GameThread.activity;
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(text);
			builder.setPositiveButton(positive, new KillProcessClickListener(activity));
			builder.create().show();
		}
	}

	public static void sendErrorMessage(final String text, final int arg1) {
		// Code 2 hands text to showMessage, with arg1 becoming its yOffset.
		final Message obtainMessage = UiHelper.messageHandler.obtainMessage(2, text);
		obtainMessage.arg1 = arg1;
		UiHelper.messageHandler.sendMessage(obtainMessage);
	}

	// returns { width, height, background resource } for the page type
	public static int[] getPageMetrics(final PageType pageType) {
		// 440 is kept by both Player pages; the Model pages override it with 380.
		int width = 440;
		final int[] array = new int[3];
		switch (pageType) {
		case PlayerMain:
			array[2] = 2130837625;
			break;
		case PlayerBattle:
			array[2] = 2130837594;
			break;
		case ModelMain:
			array[2] = 2130837626;
			break;
		case ModelBattle:
			array[2] = 2130837595;
			break;
		default:
			return null;
		}
		switch (pageType) {
		case PlayerMain:
		case PlayerBattle:
			break;
		case ModelMain:
			width = 380;
			break;
		case ModelBattle:
			width = 380;
			break;
		default:
			width = 480;
			break;
		}
		// For example, ModelBattle gives width 380 and height 210, and PlayerMain gives 440 and
		// 270.
		array[0] = width;
		int height;
		switch (pageType) {
		case PlayerMain:
			height = 270;
			break;
		case PlayerBattle:
			height = 360;
			break;
		case ModelMain:
			height = 200;
			break;
		case ModelBattle:
			height = 210;
			break;
		default:
			height = 800;
			break;
		}
		array[1] = height;
		return array;
	}

	public static boolean isDialogShowing() {
		// True only while ViewFactory.progressDialog is non-null and on screen.
		return ViewFactory.progressDialog != null && ViewFactory.progressDialog.isShowing();
	}

	public static void dispose() {
	}

	public static void init() {
		// The no-argument Handler constructor binds the handler to the calling thread's Looper, so
		// the thread that calls init is the one that runs every posted message.
		UiHelper.messageHandler = new UiMessageHandler();
	}

	public static ImageView setImageBackground(final AbsoluteLayout absoluteLayout, final ImageView imageView, final int resId) {
		ImageView imageView2;
		if (imageView == null) {
			new StringBuilder("###").append(imageView).toString();
			Logger.logDebug();
			// A new image is always 64x64 at (0, -10) with resource resId as its source.
			imageView2 = addImage(absoluteLayout, resId, 64, 64, 0, -10);
		}
		else {
			// resId <= 0 clears the background to transparent instead of keeping the old one.
			if (resId > 0) {
				imageView.setBackgroundResource(resId);
			}
			else {
				imageView.setBackgroundColor(0);
			}
			// On this path the same view passed in is returned, so callers can always keep the
			// result.
			imageView2 = imageView;
		}
		return imageView2;
	}

	public static TextView createOrSetTextView(final AbsoluteLayout absoluteLayout, final TextView textView, final String s, final int color, final int textSize, final int width, final int height, final int x, final int y) {
		TextView textView2;
		if (textView == null) {
			textView2 = ViewFactory.addTextWithBounds(absoluteLayout, color, textSize, s, width, height, x, y);
		}
		else {
			// On reuse, text is replaced only when fromHtml returns non-null, otherwise the old
			// text stays; colour is always applied, and size and bounds arguments are ignored.
			final Spanned spanned = ViewFactory.fromHtml(s);
			if (spanned != null) {
				textView.setText(spanned);
			}
			textView.setTextColor(color);
			textView2 = textView;
		}
		return textView2;
	}

	public static void showDefaultNotice() {
		// Opens the progress dialog with a fixed resource string by way of sendNotice.
		sendNotice(Descriptions.resourceString(2131100119));
	}

	/**
	 * Builds a fresh wrapper holding the reward panel and, when the slot named by item.type holds
	 * an equipped item, a second panel for it; the wrapper is added to gameView and returned so
	 * the caller can remove it. A null item adds nothing and returns null.
	 */
	public static AbsoluteLayout addEquipmentInfo(final GameView gameView, final Item item, final int anchorY, final boolean b) {
		AbsoluteLayout absoluteLayout;
		if (item == null) {
			absoluteLayout = null;
		}
		else {
			// The reward's type is used as the slot to look up the currently equipped item.
			final PlayerItem playerItem = WorldManager.getInstance().getItemAtSlot(item.type);
			final String logText = "Equipment: " + playerItem;
			Logger.logDebug();
			absoluteLayout = new AbsoluteLayout(GameThread.context);
			final ItemInfoPanel itemInfoPanel = new ItemInfoPanel(GameThread.context);
			itemInfoPanel.setPrefix("奖励：");
			itemInfoPanel.setItem(item);
			// With b true the reward panel is raised by its own height so it ends at anchorY.
			absoluteLayout.addView(itemInfoPanel, itemInfoPanel.layoutAtPosition(0, b ? (anchorY - itemInfoPanel.getInfoHeight()) : anchorY));
			// Without an equipped item only the reward panel is shown.
			if (playerItem != null) {
				final ItemInfoPanel itemInfoPanel2 = new ItemInfoPanel(GameThread.context);
				itemInfoPanel2.setPrefix("已装：");
				itemInfoPanel2.setItemData(playerItem);
				// The equipped panel is stacked above: anchorY minus both heights minus a 5 px gap. For
				// example, 600 - 120 - 100 - 5 = 375.
				absoluteLayout.addView(itemInfoPanel2, itemInfoPanel2.layoutAt(anchorY - itemInfoPanel.getInfoHeight() - itemInfoPanel2.getInfoHeight() - 5));
			}
			gameView.addView(absoluteLayout);
		}
		return absoluteLayout;
	}

	/**
	 * A null skill adds nothing; otherwise one SkillInfoPanel in its own wrapper, placed by
	 * layoutForCompare(x, y), is added to gameView and the wrapper returned.
	 */
	public static AbsoluteLayout addSkillInfo(final GameView gameView, final Skill skill, final int x, final int y) {
		AbsoluteLayout absoluteLayout;
		if (skill == null) {
			absoluteLayout = null;
		}
		else {
			absoluteLayout = new AbsoluteLayout(GameThread.context);
			final SkillInfoPanel skillInfoPanel = new SkillInfoPanel(GameThread.context);
			skillInfoPanel.setSkill(skill);
			absoluteLayout.addView(skillInfoPanel, skillInfoPanel.layoutForCompare(x, y));
			gameView.addView(absoluteLayout);
		}
		return absoluteLayout;
	}

	public static AbsoluteLayout addItemInfo(final AbsoluteLayout absoluteLayout, final Item item, final int rightOffset, final int anchorY) {
		// Always passes showEquipped true, so an equipped item in the same slot is shown too.
		return addItemInfoView(absoluteLayout, item, rightOffset, anchorY, true);
	}

	/**
	 * Like addEquipmentInfo, but the wrapper goes into the given layout. showEquipped false suppresses the
	 * equipped-item panel.
	 */
	public static AbsoluteLayout addItemInfoView(final AbsoluteLayout absoluteLayout, final Item item, final int rightOffset, final int anchorY, final boolean showEquipped) {
		AbsoluteLayout absoluteLayout2;
		if (item == null) {
			absoluteLayout2 = null;
		}
		else {
			final PlayerItem playerItem = WorldManager.getInstance().getItemAtSlot(item.type);
			final String logText = "Equipment: " + playerItem;
			Logger.logDebug();
			absoluteLayout2 = new AbsoluteLayout(GameThread.context);
			final ItemInfoPanel itemInfoPanel = new ItemInfoPanel(GameThread.context);
			itemInfoPanel.setPrefix("奖励：");
			itemInfoPanel.setItem(item);
			// Placement uses layoutForCompare with rightOffset and anchorY, unlike
			// addEquipmentInfo's layoutAtPosition.
			absoluteLayout2.addView(itemInfoPanel, itemInfoPanel.layoutForCompare(rightOffset, anchorY));
			// The second panel needs both an equipped item and showEquipped true.
			if (playerItem != null && showEquipped) {
				final ItemInfoPanel itemInfoPanel2 = new ItemInfoPanel(GameThread.context);
				itemInfoPanel2.setPrefix("已装：");
				itemInfoPanel2.setItemData(playerItem);
				// Stacks from anchorY, the same 5 px gap above the reward panel.
				absoluteLayout2.addView(itemInfoPanel2, itemInfoPanel2.layoutAt(anchorY - itemInfoPanel.getInfoHeight() - itemInfoPanel2.getInfoHeight() - 5));
			}
			// The wrapper joins the caller's layout rather than a GameView, so removing it falls
			// to whoever holds that layout.
			absoluteLayout.addView(absoluteLayout2);
		}
		return absoluteLayout2;
	}

	public static ImageView addFadedImage(final AbsoluteLayout absoluteLayout) {
		// A 240x76 image at the layout origin, faded with the same arguments as fadeView.
		final ImageView image = ViewFactory.addImage(absoluteLayout, 2130837893, 240, 76, 0, 0);
		ViewFactory.fadeView(image, 0.3f, 500, -1);
		return image;
	}

	// gravity uses android.view.Gravity bits; the head is mirrored when aligned right
	public static ImageView addHeadImage(final AbsoluteLayout absoluteLayout, final int gravity, final int icon) {
		int[] bounds;
		// Both bounds are 480 by 434; icon 0 alone starts from an x offset of -60.
		if (icon == 0) {
			bounds = new int[] { 480, 434, -60 };
		}
		else {
			bounds = new int[] { 480, 434, 0 };
		}
		final int width = bounds[0];
		final int height = bounds[1];
		int x = bounds[2];
		// 0x30 equals 48, so this holds only for Gravity.TOP; bottom gravity gives y = 530 - 434 =
		// 96.
		final boolean top = (gravity & 0x30) == 48;
		final boolean isRight = (gravity & 5) == 5;
		final int y = top ? 530 : 530 - height;
		// Left gravity keeps x; right gives 480 - width - x, which is -x since width is 480;
		// anything else centres at (480 - 480) / 2 = 0. Example: gravity 85 (RIGHT | BOTTOM) with
		// icon 0 gives x 60, y 96, anchor RIGHT_BOTTOM and a mirrored head.
		if ((gravity & 3) != 3) {
			if ((gravity & 5) == 5) {
				x = 480 - width - x;
			}
			else {
				x = (480 - width) / 2;
			}
		}
		Anchor anchor;
		// Only these six exact values pick their anchor; any other value falls back to LEFT_TOP,
		// while x and y above were still derived from its bits.
		switch (gravity) {
		case 49:
			anchor = Anchor.CENTER_TOP;
			break;
		case 51:
			anchor = Anchor.LEFT_TOP;
			break;
		case 53:
			anchor = Anchor.RIGHT_TOP;
			break;
		case 81:
			anchor = Anchor.CENTER_BOTTOM;
			break;
		case 83:
			anchor = Anchor.LEFT_BOTTOM;
			break;
		case 85:
			anchor = Anchor.RIGHT_BOTTOM;
			break;
		default:
			anchor = Anchor.LEFT_TOP;
			break;
		}
		// Created with resource id 0; the head bitmap is set afterwards, and the view does not
		// take clicks.
		final ImageView imageView = ViewFactory.addAnchoredImage(absoluteLayout, 0, width, height, x, y, anchor, ScaleMode.AUTO);
		imageView.setClickable(false);
		// A negative icon skips the lookup and returns the view without a bitmap; a null bitmap is
		// only logged.
		if (icon >= 0) {
			final Bitmap bitmap = getHeadBitmap(icon, isRight);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			else {
				final String logText = "addHeadImage: bitmap is null. icon=" + icon + " isRight=" + isRight;
				Logger.logDebug();
			}
		}
		return imageView;
	}

	public static ItemBadge addItemIcon(final AbsoluteLayout absoluteLayout, final int itemId, final int count, final int x, final int y) {
		ItemBadge itemBadge;
		// Item id 0 returns null with no lookup; an id missing from GameDataCache logs an error
		// and also returns null.
		if (itemId == 0) {
			itemBadge = null;
		}
		else {
			final Item item = GameDataCache.getInstance2().getItem(itemId);
			if (item == null) {
				final String logText = "addItemIconImageView, item not exist, itemiD=" + itemId;
				Logger.logError();
				itemBadge = null;
			}
			else {
				final byte quality = item.quality;
				final short bagIcon = item.bagIcon;
				itemBadge = new ItemBadge(GameThread.context);
				// The badge's view id becomes the item id; it shows the item's bagIcon with its
				// quality and count, added at 64x64 on (x, y).
				itemBadge.setId(itemId);
				itemBadge.setItemIcons(bagIcon, quality);
				itemBadge.setCount(count);
				absoluteLayout.addView(itemBadge, ScreenLayout.createLayoutParams(64, 64, x, y));
			}
		}
		return itemBadge;
	}

	/**
	 * packedColor packs three bytes: low picks the shading, mid the rim, high the pattern.
	 */
	public static TripleImageView createColorView(final Context context, final int packedColor) {
		PackedColor.getInstance();
		final byte unpackLow = PackedColor.unpackLow(packedColor);
		PackedColor.getInstance();
		final byte unpackMid = PackedColor.unpackMid(packedColor);
		PackedColor.getInstance();
		final byte unpackHigh = PackedColor.unpackHigh(packedColor);
		// Each byte picks its layer through getShadingIcon with its own EmblemPart; the three ids
		// go to setBackgrounds in the same shading, rim, pattern order over a fixed base
		// background.
		final int shadingIcon = ResourceIcons.getShadingIcon(EmblemPart.SHADING, unpackLow);
		final int shadingIcon2 = ResourceIcons.getShadingIcon(EmblemPart.RIM, unpackMid);
		final int shadingIcon3 = ResourceIcons.getShadingIcon(EmblemPart.PATTERN, unpackHigh);
		final TripleImageView tripleImageView = new TripleImageView(context);
		tripleImageView.setBackgroundResource(2130838382);
		tripleImageView.setBackgrounds(shadingIcon, shadingIcon2, shadingIcon3);
		return tripleImageView;
	}

	public static ScrollingText addTextLabel(final AbsoluteLayout absoluteLayout, final int textSize, final String text, final int width, final int height, final int x, final int y) {
		// The label is white (-1 is 0xFFFFFFFF) and sized textSize. The same width and height go to the
		// view and its layout params.
		final ScrollingText scrollingText = new ScrollingText(GameThread.context, width, height);
		scrollingText.setText2(text);
		scrollingText.setTextColor2(-1);
		scrollingText.setTextSize((float)textSize);
		absoluteLayout.addView(scrollingText, ScreenLayout.createLayoutParams(width, height, x, y));
		return scrollingText;
	}

	public static ScrollingText updateTextLabel(final AbsoluteLayout absoluteLayout, final ScrollingText scrollingText, final String text, final int width, final int height, final int x, final int y) {
		ScrollingText scrollingText2;
		// A null label is created with text size 18; an existing one only gets new text, and size
		// and position arguments are ignored.
		if (scrollingText == null) {
			scrollingText2 = addTextLabel(absoluteLayout, 18, text, width, height, x, y);
		}
		else {
			scrollingText.setText2(text);
			scrollingText2 = scrollingText;
		}
		return scrollingText2;
	}

	public static SpriteView addDefaultPanel(final AbsoluteLayout absoluteLayout, final Sprite sprite, final int width, final int height, final int x, final int y) {
		// Same as addPanel with the sprite mode byte fixed at 2.
		return addPanel(absoluteLayout, sprite, width, height, x, y, (byte)2);
	}

	public static SpriteView addPanel(final AbsoluteLayout absoluteLayout, final Sprite sprite, final int width, final int height, final int x, final int y, final byte b) {
		SpriteView spriteView;
		// A null layout builds nothing and returns null; otherwise b and false are handed to
		// setSprite on a SpriteView built with byte 0.
		if (absoluteLayout == null) {
			spriteView = null;
		}
		else {
			spriteView = new SpriteView(GameThread.context, (byte)0);
			spriteView.setSprite(sprite, b, false);
			absoluteLayout.addView(spriteView, ScreenLayout.createLayoutParams(width, height, x, y));
		}
		return spriteView;
	}

	// the names the callers use for the ViewFactory and UiHelper builders
	public static TextView addColoredText(AbsoluteLayout l, int color, int size, String text, int x, int y) { return addTextAtPosition(l, color, size, text, x, y); }
	/**
	 * These three and addColoredText before them forward their six arguments unchanged to
	 * addTextAtPosition.
	 */
	public static TextView addTextAt(AbsoluteLayout l, int color, int size, String text, int x, int y) { return addTextAtPosition(l, color, size, text, x, y); }
	public static TextView showTextAt(AbsoluteLayout l, int color, int size, String text, int x, int y) { return addTextAtPosition(l, color, size, text, x, y); }
	public static TextView createLabel(AbsoluteLayout l, int color, int size, String text, int x, int y) { return addTextAtPosition(l, color, size, text, x, y); }
	/**
	 * The eight-argument forms through createTextLabel go to addTextWithBounds, with width and
	 * height before x and y.
	 */
	public static TextView addLabel(AbsoluteLayout l, int color, int size, String text, int w, int h, int x, int y) { return addTextWithBounds(l, color, size, text, w, h, x, y); }
	public static TextView addColoredText(AbsoluteLayout l, int color, int size, String text, int w, int h, int x, int y) { return addTextWithBounds(l, color, size, text, w, h, x, y); }
	public static TextView addStyledText(AbsoluteLayout l, int color, int size, String text, int w, int h, int x, int y) { return addTextWithBounds(l, color, size, text, w, h, x, y); }
	public static TextView addTitledText(AbsoluteLayout l, int color, int size, String text, int w, int h, int x, int y) { return addTextWithBounds(l, color, size, text, w, h, x, y); }
	public static TextView createTextLabel(AbsoluteLayout l, int color, int size, String text, int w, int h, int x, int y) { return addTextWithBounds(l, color, size, text, w, h, x, y); }
	/**
	 * The nine-argument forms through createShadowLabel put a gravity before the bounds and go to
	 * addTextWithGravity.
	 */
	public static TextView addLabel(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView addColoredLabel(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView addAlignedText(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView addColoredTextBounds(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView addHintText(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView addStyledText(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	public static TextView createShadowLabel(AbsoluteLayout l, int color, int size, String text, int gravity, int w, int h, int x, int y) { return addTextWithGravity(l, color, size, text, gravity, w, h, x, y); }
	/**
	 * These two take a float size and ready LayoutParams and forward to addText.
	 */
	public static TextView addLabel(AbsoluteLayout l, int color, float size, String text, AbsoluteLayout.LayoutParams p) { return addText(l, color, size, text, p); }
	public static TextView addTitleLabel(AbsoluteLayout l, int color, float size, String text, AbsoluteLayout.LayoutParams p) { return addText(l, color, size, text, p); }
	/**
	 * The eleven-argument forms forward to addPanelWithSize with the four ints a to d in the same
	 * order.
	 */
	public static ShadowTextLayout addLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout addColoredText(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout addShadowText(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout addStyledText(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout createLabelAt(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout createStyledLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout createTextLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	public static ShadowTextLayout createTextPanel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int w, int h, int x, int y) { return addPanelWithSize(l, a, b, c, d, text, align, w, h, x, y); }
	/**
	 * This nine-argument addLabel differs from the gravity form only in where the String sits, so
	 * the argument types decide which one runs.
	 */
	public static ShadowTextLayout addLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int x, int y) { return addPanel(l, a, b, c, d, text, align, x, y); }
	/**
	 * Forwards to addPanelWithParams, placing the panel by the given LayoutParams.
	 */
	public static ShadowTextLayout createShadowLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, AbsoluteLayout.LayoutParams p) { return addPanelWithParams(l, a, b, c, d, text, align, p); }
	/**
	 * These five forward to addImage unchanged.
	 */
	public static ImageView addBackground(AbsoluteLayout l, int resId, int w, int h, int x, int y) { return addImage(l, resId, w, h, x, y); }
	public static ImageView addIconAt(AbsoluteLayout l, int resId, int w, int h, int x, int y) { return addImage(l, resId, w, h, x, y); }
	public static ImageView addIconImage(AbsoluteLayout l, int resId, int w, int h, int x, int y) { return addImage(l, resId, w, h, x, y); }
	public static ImageView addImageSized(AbsoluteLayout l, int resId, int w, int h, int x, int y) { return addImage(l, resId, w, h, x, y); }
	public static ImageView addPanelBackground(AbsoluteLayout l, int resId, int w, int h, int x, int y) { return addImage(l, resId, w, h, x, y); }
	public static ImageView addImageAt(AbsoluteLayout l, int resId, int x, int y) { return addImageAtPosition(l, resId, x, y); }
	/**
	 * Both forward to addImageResource with ready LayoutParams.
	 */
	public static ImageView addImageWithParams(AbsoluteLayout l, int resId, AbsoluteLayout.LayoutParams p) { return addImageResource(l, resId, p); }
	public static ImageView addLayoutImage(AbsoluteLayout l, int resId, AbsoluteLayout.LayoutParams p) { return addImageResource(l, resId, p); }
	public static ImageView addIcon(AbsoluteLayout l, AbsoluteLayout.LayoutParams p) { return addStretchedImage(l, p); }
	public static ImageView addIconView(AbsoluteLayout l, int w, int h, int x, int y) { return addImageView(l, w, h, x, y); }
	/**
	 * The divider always uses R.drawable.line at height 19; only width and position vary.
	 */
	public static ImageView addDivider(AbsoluteLayout l, int w, int x, int y) { return addImage(l, R.drawable.line, w, 19, x, y); }
	/**
	 * Goes through addDefaultPanel, so the sprite mode byte is always 2.
	 */
	public static SpriteView addSpriteView(AbsoluteLayout l, Sprite sprite, int w, int h, int x, int y) { return addDefaultPanel(l, sprite, w, h, x, y); }
	public static EditText createEditText(AbsoluteLayout l, int resId, boolean singleLine, String text, String hint, int w, int h, int x, int y) { return addEditTextWithHint(l, resId, singleLine, text, hint, w, h, x, y); }
	/**
	 * Same rules as createOrSetTextView: a null view is created, otherwise only text and colour
	 * change.
	 */
	public static TextView updateLabel(AbsoluteLayout l, TextView view, String text, int color, int size, int w, int h, int x, int y) { return createOrSetTextView(l, view, text, color, size, w, h, x, y); }
	public static void showTitledMessage2(AbsoluteLayout l, String text, int color) { showTitledMessage(l, text, color); }
	public static Bitmap loadBitmap(int resId) { return getBitmapResource(resId); }
	public static Animation createAnimation(int duration, float fromAlpha) { return createAlphaAnimation(duration, fromAlpha); }
	public static AnimationSet createAnimationSet(int duration) { return createPopInSet(duration); }
	/**
	 * Runs startShakeAnimation with all four values in the same order.
	 */
	public static void startSlideAnimation(View view, int duration, float x, float y, float fromX) { startShakeAnimation(view, duration, x, y, fromX); }
	/**
	 * Reports only the progress dialog state from isDialogShowing.
	 */
	public static boolean isBusy() { return isDialogShowing(); }
	/**
	 * Shows the default notice, which opens the progress dialog with a fixed string.
	 */
	public static void onSendFailed() { showDefaultNotice(); }
	/**
	 * This overload takes a SpeakerTextView and only posts code 6 to hide it; the PageType
	 * overload is the one that returns metrics.
	 */
	public static void getPageMetrics(SpeakerTextView view) { sendHideText(view); }
	/**
	 * An int-argument addTextLabel that builds a panel through addPanel, unlike the ScrollingText
	 * form above.
	 */
	public static ShadowTextLayout addTextLabel(AbsoluteLayout l, int a, int b, int c, int d, String text, int align, int x, int y) { return addPanel(l, a, b, c, d, text, align, x, y); }
}
