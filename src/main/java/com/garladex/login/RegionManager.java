/*
 * Holds the login flow's region and server selection in a lazily created singleton, plus static
 * helpers that split "host:port" strings. selectedRegion and defaultRegion feed HTTP login.
 * servers and selectedRegionId feed socket login through findSelectedRegion. clearSelection and
 * reset drop cached state at different depths.
 */
package com.garladex.login;

import app.util.StringUtil;

import empire.common.data.Region;
import empire.common.data.ServerInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Manages server lists for the login flow.
 */
public final class RegionManager {
	public static final String[] serverAddresses = { "login.server.example:9100/e/h" };
	private static RegionManager instance;
	public List servers;
	public int selectedRegionId;
	public List cachedRegions;
	public Region selectedRegion;
	public Region defaultRegion;

	static {
		RegionManager.instance = null;
	}

	public RegionManager() {
		this.cachedRegions = null;
		this.selectedRegion = null;
		this.defaultRegion = null;
	}

	/**
	 * Created on first call; later calls return the same instance.
	 */
	public static RegionManager getInstance() {
		if (RegionManager.instance == null) {
			RegionManager.instance = new RegionManager();
		}
		return RegionManager.instance;
	}

	/**
	 * Returns the first ":"-separated field, so "host:9100" gives "host"; null gives null.
	 */
	public static String getHost(final String address) {
		if (address == null) {
			return null;
		}
		return StringUtil.split(address, ":")[0];
	}

	/**
	 * Parses the second ":"-separated field, so "host:9100" gives 9100. A null address gives 0.
	 */
	public static int getPort(final String address) {
		int port = 0;
		if (address != null) {
			final String portText = StringUtil.split(address, ":")[1];
			if (portText != null) {
				// Integer.valueOf throws NumberFormatException if the field is not a number.
				port = Integer.valueOf(portText);
			}
		}
		return port;
	}

	// ──── Region management ──────────────────────────────────────────────────

	public final void reset() {
		this.clearSelection();
		this.defaultRegion = null;
	}

	public final void clearSelection() {
		this.selectedRegion = null;
		if (this.cachedRegions != null) {
			// The list is cleared before the reference is dropped, so any other holder of the same
			// list sees it empty too.
			this.cachedRegions.clear();
			this.cachedRegions = null;
		}
	}

	/**
	 * Returns the first non-null server whose type equals selectedRegionId, or null when servers
	 * is null or nothing matches.
	 */
	public final ServerInfo findSelectedRegion() {
		if (this.servers != null) {
			final Iterator iterator = this.servers.iterator();
			while (iterator.hasNext()) {
				final ServerInfo serverInfo = (ServerInfo) iterator.next();
				if (serverInfo == null) {
					continue;
				}
				if (serverInfo.type != this.selectedRegionId) {
					continue;
				}
				return serverInfo;
			}
			return null;
		}
		return null;
	}
}
