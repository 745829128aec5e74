/*
 * Supplies game data through one process-wide instance that is installed with setInstance and read
 * with getInstance. Subclasses provide the lookups of items, skills, models, VIP levels and gene
 * pools. Two final methods build on those lookups: getComposePetModels merges the compose
 * candidates of two gene pools, and getPetWikiList picks one model per pet group, ordered by
 * serialID.
 */
package empire.common;

import empire.common.data.GBuildingModel;
import empire.common.data.Item;
import empire.common.data.MountModel;
import empire.common.data.PetGenePool;
import empire.common.data.PetModel;
import empire.common.data.Skill;
import empire.common.data.Vip;
import empire.common.util.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GameData {
	private static GameData instance;

	public static void setInstance(GameData instance) {
		GameData.instance = instance;
	}

	public static GameData getInstance() {
		return instance;
	}

	

	abstract public Item getItem(int itemId);

	abstract public Skill getSkill(int skillId, byte skillLv);

	/**
	 * Returns null if either gene pool is missing. Otherwise it takes the first pool's list as is,
	 * then appends the second pool's non-null models not already present by equals, so [A,B] and
	 * [B,C] give [A,B,C].
	 */
	public final List getComposePetModels(int gene1, int gene2) {
		List list = null;
		List models = new ArrayList();
		PetGenePool gene = getPetGenePool(gene1);
		if (gene != null) {
			PetGenePool otherGene = getPetGenePool(gene2);
			if (otherGene != null) {
				models.addAll(gene.getComposePetModelList());
				List l = otherGene.getComposePetModelList();
				for(Object obj : l){
					PetModel model = (PetModel)obj;
					if(model != null && !models.contains(model)){
						models.add(model);
					}
				}
				list = models;
			}
		}
		return list;
	}

	abstract public GBuildingModel getGBuildingModel(int gbuildingID,
			byte gbuildingLevel);

	abstract public Vip getVip(byte level);

	abstract public Map getPetModelMap();

	abstract public PetModel getPetModel(int petID);

	public final List getPetWikiList() {

		List list = null;

		// Checks the static instance rather than this, and returns null when none is installed or
		// the model map is null.
		if (instance == null) {
			Log2.log("player.getPetWikiList: gameData is null");
			
			return list;
		}

		{
			Map map = getPetModelMap();
			if (map == null) {
				Log2.log("player.getPetWikiList: petModelList is null");
				return list;
			}

			Set filter = new HashSet();
			list = new ArrayList();
			Map dict = new HashMap();
			Iterator it = map.values().iterator();
			do {
				if (!it.hasNext()) {
					break;
				}

				PetModel pm = (PetModel) it.next();
				// Only models whose id equals their groupId count, and filter keeps the first per
				// group. A later group with the same serialID replaces the earlier entry in dict.
				if (pm != null && pm.groupId > 0 && pm.id == pm.groupId
						&& !filter.contains(pm.groupId)) {
					dict.put(pm.serialID, pm.id);
					filter.add(pm.groupId);
				}

			} while (true);
			Set keys = dict.keySet();
			// The list is built in ascending serialID order. Models are then looked up again by
			// id, and any that are gone are skipped.
			List sl = new ArrayList(keys);
			Collections.sort(sl);
			it = sl.iterator();
			do {
				if (!it.hasNext()) {
					break;
				}

				Integer id = (Integer) dict.get(it.next());
				PetModel pm = (PetModel) map.get(id.intValue());
				if (pm != null) {
					list.add(pm);
				}
			} while (true);

		}

		return list;
	}

	abstract public MountModel getMountModel(int mountID);

	abstract public PetGenePool getPetGenePool(int gene);
}
