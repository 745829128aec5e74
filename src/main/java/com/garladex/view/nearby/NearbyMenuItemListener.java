/*
 * Turns a chosen entry from a nearby-panel popup into an action, keyed by the popup id and the
 * entry label. Popup id 2 carries a Team in its tag and goes to NearbyPanel.handleCommand. Popup
 * id 3 carries the MapActor that NearbyClickListener attached and builds one Packet, chosen by
 * comparing the label with resource strings. Other ids, and selections that are not FilterEntry
 * objects, are ignored.
 */
package com.garladex.view.nearby;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.actor.MapActor;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.Descriptions;
import com.garladex.r.filter.FilterEntry;

import empire.common.data.Team;

/**
 * 菜单选项的点击事件监听器2.
 * 
 */
final class NearbyMenuItemListener implements SelectionCallback {
	/** 关联的面板. */
	final NearbyPanel panel;

	/**
	 * 构造函数.
	 * 
	 * @param panel
	 *            关联的面板.
	 */
	NearbyMenuItemListener(final NearbyPanel panel) {
		this.panel = panel;
	}

	/** 队伍与玩家菜单选项的监听器. */
	@Override
	public final void onResult(final SelectionDialog source) {
		final int panelId = source.getId();

		final Object object = source.getSelectedItem();
		if (object == null || !(object instanceof FilterEntry))
			return;

		final FilterEntry option = (FilterEntry) object;
		final String label = option.label;
		if (label == null)
			return;

		Packet packet = null;
		final Object data = source.getTag();
		switch (panelId) {
		case 2:
			if (data == null || !(data instanceof Team))
				break;

			final Team team = (Team) data;
			NearbyPanel.handleCommand(team, label);
			break;
		case 3:
			if (data == null || !(data instanceof MapActor))
				break;

			final MapActor actor = (MapActor) data;
			if (actor == null)
				break;

			final int targetId = (int) actor.getModelId();
			final Team actorTeam = actor.getTeam();
			// Labels are matched in this order and the first equal string wins; the match on
			// 2131100158 also needs the actor to have a team, otherwise the remaining comparisons
			// are tried.
			if (Descriptions.resourceString(2131100159).equals(label)) {
				packet = new Packet(44);
				packet.value = targetId;

			} else if (Descriptions.resourceString(2131100160).equals(label)) {
				packet = new Packet(45);
				packet.value = targetId;

			} else if (Descriptions.resourceString(2131100157).equals(label)) {
				packet = new Packet(46);
				packet.value = targetId;

			} else if (Descriptions.resourceString(2131100158).equals(label)
					&& actorTeam != null) {
				packet = new Packet(47);
				// This packet takes the target's team id instead of the target's model id.
				packet.value = actorTeam.getId();

			} else if (Descriptions.resourceString(2131099980).equals(label)) {
				packet = new Packet(92);
				packet.value = targetId;
				// This branch and the next both build packet 92 for the same target and differ
				// only in subValue, which is 1 here and 3 there.
				packet.subValue = 1;

			} else if (Descriptions.resourceString(2131099981).equals(label)) {
				packet = new Packet(92);
				packet.value = targetId;
				packet.subValue = 3;

			} else if (Descriptions.resourceString(2131099982).equals(label)) {
				packet = new Packet(98);
				packet.value = (int) actor.getModelId();

			} else if (Descriptions.resourceString(2131099983).equals(label)) {
				packet = new Packet(149);
				packet.value = targetId;
			}

			// When no label matches, no packet is built and nothing is handed on.
			if (packet != null) {
				ActionPool.recycle(packet);
			}
			break;
		default:
			break;
		}
	}
}
