/*
 * Supplies display strings: a client and resource version line, the current account line, and
 * labels resolved from resource ids. Three id arrays feed the list getters, and three switch
 * lookups return single labels from the same ids. A list's position matches the number passed to
 * its lookup; for example, getTypeLabel(2) and entry 2 of list A both resolve 2131100627.
 */
package com.garladex.text;

import java.util.ArrayList;

import com.garladex.actor.SessionState;
import com.garladex.util.Version;
import com.garladex.ui.Colors;
import com.garladex.update.UpdateManager;

/**
 * 版本、账户信息文本及标签列表。
 */
public final class InfoText {

	/**
	 * labelIdsA and labelIdsB are assigned in the static block at the end of the class, while
	 * labelIdsC is set inline; all three are ready before any method runs.
	 */
	public static final int[] labelIdsA;
	public static final int[] labelIdsB;
	public static final int[] labelIdsC = new int[] {2131100633, 2131100634, 2131100635};

	/**
	 * Each list getter resolves its ids in array order through Descriptions.resolveNames.
	 */
	public static ArrayList getLabelListA() {
		return Descriptions.resolveNames(labelIdsA);
	}

	public static ArrayList getLabelListB() {
		return Descriptions.resolveNames(labelIdsB);
	}

	public static ArrayList getLabelListC() {
		return Descriptions.resolveNames(labelIdsC);
	}

	public static String getVersionInfo() {
		StringBuffer buffer = new StringBuffer();
		String version = Version.getVersion();
		// The &nbsp; entity keeps the two version parts apart when rendered as HTML.
		buffer.append("客户端版本：")
				.append(Descriptions.colorize(Colors.indigo, version))
				.append("&nbsp; 资源版本：")
				.append(Descriptions.colorize(Colors.indigo, String.valueOf(UpdateManager.getInstance().getLocalVersion())));
		return buffer.toString();
	}

	/**
	 * Only 1 and 2 have their own labels; 0, negatives and any other value fall back to entry 0 of
	 * labelIdsA.
	 */
	public static final String getTypeLabel(int type) {
		switch (type) {
		case 1:
			return Descriptions.resourceString(2131100626);
		case 2:
			return Descriptions.resourceString(2131100627);
		default:
			return Descriptions.resourceString(2131100625);
		}
	}

	/**
	 * Any kind other than 1 returns the label at labelIdsB[0].
	 */
	public static final String getKindLabel(int kind) {
		switch (kind) {
		case 1:
			return Descriptions.resourceString(2131100630);
		default:
			return Descriptions.resourceString(2131100629);
		}
	}

	/**
	 * Levels 1 and 2 match positions 1 and 2 of labelIdsC; any other value gets position 0.
	 */
	public static final String getLevelLabel(int level) {
		switch (level) {
		case 1:
			return Descriptions.resourceString(2131100634);
		case 2:
			return Descriptions.resourceString(2131100635);
		default:
			return Descriptions.resourceString(2131100633);
		}
	}

	public static String getAccountInfo() {
		SessionState session = SessionState.getInstance();
		// The account is read from the session singleton on every call, so the text follows the
		// current session.
		String account = session.account;
		StringBuffer buffer = new StringBuffer();
		buffer.append("账户：").append(Descriptions.colorize(Colors.indigo, account));
		return buffer.toString();
	}

	static {
		labelIdsA = new int[] {2131100625, 2131100626, 2131100627};
		labelIdsB = new int[] {2131100629, 2131100630};
	}
}
