/*
 * Saves login details and the chosen region in one record named by RMS_NAME, and restores them
 * into the SessionState and RegionManager singletons. save and load2 share one byte layout:
 * account, password and character id, followed by the default region's code, name, HTTP URL and
 * socket URL only when a default region exists. load2 must read the fields in exactly that order.
 */
package com.garladex.ui;

import app.util.Logger;
import app.util.RecordStoreUtil;
import com.garladex.actor.SessionState;
import com.garladex.login.RegionManager;
import empire.common.data.Region;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameDataStore {

	private static final String RMS_NAME = "loe";
	
	public static void save() {
		
		RecordStoreUtil.initRecord(RMS_NAME);
		
		byte[] data;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream ds = new DataOutputStream(stream);
		
		try {
			// user data
			SessionState session = SessionState.getInstance();
			// Both strings are trimmed before writing. A null account or password throws here and
			// only prints a stack trace through the outer catch, so this call writes no record
			// data.
			String account = session.account.trim();
			String password = session.password.trim();
			int charId = session.selectedCharId;
			try {
				ds.writeUTF(account);
				ds.writeUTF(password);
				ds.writeInt(charId);
			} catch (IOException ex) {
				String logText = "GameRMS:writeUserData() error=" + ex.getMessage();
				Logger.logError();
			}
			
			// network info
			try {
				RegionManager mgr = RegionManager.getInstance();
			    Region region = mgr.defaultRegion;
				// With no default region, the network section is simply absent; load2 detects this
				// through available().
				if (null != region) {
					ds.writeUTF(region.code);
					ds.writeUTF(region.name);
					ds.writeUTF(region.httpUrl);
					ds.writeUTF(region.socketUrl);
				}
			} catch (IOException ex) {
				String logText = "GameRMS:writeNetworkInfo() error=" + ex.getMessage();
				Logger.logError();
			}
			
			data = stream.toByteArray();
			RecordStoreUtil.readOrWriteRecord(data, RMS_NAME);

			ds.close();
			stream.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	public static void load2() {

		byte[] data = null;
		// Passing null reads instead of writes. A null result means there is no saved record, and
		// nothing in the session changes.
		data = RecordStoreUtil.readOrWriteRecord(null, RMS_NAME);
		if (null == data) {
			return;
		}

		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		DataInputStream ds = new DataInputStream(stream);

		try {
			String account = "";
			String password = "";
			int charId = 0;
			// The do-while(false) lets break leave the block early: with no bytes left, the
			// session is untouched. If a read fails midway, fields read so far are kept and the
			// rest stay "" or 0.
			do 
			{
				try {
					if ( ds.available() <= 0 ) {
						break;
					}
					account = ds.readUTF();
					password = ds.readUTF();
					charId = ds.readInt();
				} catch (IOException ex) {
					String logText = "GameRMS:readUserData() error=" + ex.getMessage();
					Logger.logError();
				}
				
				SessionState session = SessionState.getInstance();
				session.account = account;
				session.password = password;
				session.selectedCharId = charId;
			} while ( false );
			
			// network info
			do 
			{
				try {
					if ( ds.available() <= 0 ) {
						break;
					}
					// The region is installed only after all four strings have been read; a failed
					// read leaves the previous default region in place.
					Region region = new Region();
					region.code = ds.readUTF();
					region.name = ds.readUTF();
					region.httpUrl = ds.readUTF();
					region.socketUrl = ds.readUTF();
					
					RegionManager mgr = RegionManager.getInstance();
					mgr.defaultRegion = region;
				} catch (IOException ex) {
					String logText = "GameRMS:readNetworkInfo() error=" + ex.getMessage();
					Logger.logError();
				}
			} while ( false );

			ds.close();
			stream.close();
		} catch (Exception e) {
			String logText = "GameRMS:load() error=" + e.getMessage();
			Logger.logError();
		}
	}

}
