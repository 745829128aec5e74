package game.data.loader;

import app.event.ActionEvent;
import app.event.ChoiceGroupEvent;
import app.event.DialogEvent;
import app.event.EmptyEvent;
import app.event.Event;
import app.event.FlagEvent;
import app.event.HeroEvent;
import app.event.MapMoveEvent;
import app.event.MarkerEvent;
import app.event.MissionEvent;
import app.event.MultiChoiceEvent;
import app.event.NoopEvent;
import app.event.RenameEvent;
import app.event.ShopEvent;
import app.event.StartEvent;
import app.util.Logger;
import app.util.ResourceLoader;

import game.npc.data.Condition;
import game.npc.data.ConditionGroup;
import game.npc.data.NpcRecord;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NPC definitions, each read on first use from npc/<npcId>.npc (big-endian):
 * i16 figure id, UTF name, i8 kind, i8 type, i8 showRule, i32 missionId, i32 missionFlag,
 * i32 secondMissionId, i32 secondMissionFlag, i32 npcLevel, i8 wanderRangeX, i8 wanderRangeY,
 * i8 n + n x UTF idle line, bool hasEvent, then the root event node. A node: i8 type (1 to 14, as Event.getType()), i32 id,
 * UTF title, the node's own fields (its read()), its conditions (i8 lists, each i8 m + m x {i16
 * type, i8 op, i32 value}, as in the mission file), i16 children + the child nodes.
 */
public final class NpcManager {
	private static final SparseArray<NpcRecord> npcs = new SparseArray<NpcRecord>();

	/** ids whose file is missing or broken, so it is not read again */
	private static final SparseArray<Boolean> missing = new SparseArray<Boolean>();

	public static synchronized NpcRecord getNpc(int npcId) {
		NpcRecord npc = npcs.get(npcId);
		if (npc != null || missing.get(npcId) != null) {
			return npc;
		}
		DataInputStream dis = ResourceLoader.openDataStream("npc/" + npcId + ".npc");
		if (dis != null) {
			try {
				npc = read(dis);
				npc.npcId = npcId;
			} catch (IOException e) {
				npc = null;
				Logger.logError();
			} finally {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
		if (npc == null) {
			missing.put(npcId, Boolean.TRUE);
		} else {
			npcs.put(npcId, npc);
		}
		return npc;
	}

	private static NpcRecord read(DataInputStream dis) throws IOException {
		NpcRecord npc = new NpcRecord();
		npc.id = dis.readShort();
		npc.name = dis.readUTF();
		npc.kind = dis.readByte();
		npc.type = dis.readByte();
		npc.showRule = dis.readByte();
		npc.missionId = dis.readInt();
		npc.missionFlag = dis.readInt();
		npc.secondMissionId = dis.readInt();
		npc.secondMissionFlag = dis.readInt();
		npc.npcLevel = dis.readInt();
		npc.wanderRangeX = dis.readByte();
		npc.wanderRangeY = dis.readByte();
		npc.dialogs = new String[dis.readByte()];
		for (int i = 0; i < npc.dialogs.length; i++) {
			npc.dialogs[i] = dis.readUTF();
		}
		if (dis.readBoolean()) {
			npc.event = readEvent(dis);
		}
		return npc;
	}

	private static Event newEvent(int type) {
		switch (type) {
		case 1: return new StartEvent();
		case 2: return new DialogEvent();
		case 3: return new ChoiceGroupEvent();
		case 4: return new MultiChoiceEvent();
		case 5: return new FlagEvent();
		case 6: return new MapMoveEvent();
		case 7: return new ShopEvent();
		case 8: return new MissionEvent();
		case 9: return new MarkerEvent();
		case 10: return new NoopEvent();
		case 11: return new ActionEvent();
		case 12: return new HeroEvent();
		case 13: return new RenameEvent();
		case 14: return new EmptyEvent();
		default: return null;
		}
	}

	private static Event readEvent(DataInputStream dis) throws IOException {
		int type = dis.readByte();
		Event e = newEvent(type);
		if (e == null) {
			throw new IOException("unknown event type " + type);
		}
		e.id = dis.readInt();
		e.title = dis.readUTF();
		e.read(dis);
		e.setCondition(readConditions(dis));
		int n = dis.readShort();
		for (int i = 0; i < n; i++) {
			e.addChild(readEvent(dis));
		}
		return e;
	}

	/** Null when the node has no condition lists. */
	private static ConditionGroup readConditions(DataInputStream dis) throws IOException {
		int lists = dis.readByte();
		if (lists == 0) {
			return null;
		}
		ConditionGroup group = new ConditionGroup();
		for (int i = 0; i < lists; i++) {
			int m = dis.readByte();
			List list = new ArrayList();
			for (int j = 0; j < m; j++) {
				list.add(new Condition(dis.readShort(), dis.readByte(), dis.readInt()));
			}
			group.addGroup(list);
		}
		return group;
	}
}
