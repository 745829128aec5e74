/*
 * Gene pool row listing up to fifteen pet ids plus a deviation value. getComposePetModelList
 * resolves each id through GameData's pet model lookup, dropping ids that are not positive, ids
 * with no model and repeats. petListInfo and toString print the resulting list.
 */
package empire.common.data;

import empire.common.GameData;

import java.util.ArrayList;
import java.util.List;

public class PetGenePool implements Keyed {
	public int id;

	public int pet1;
	public int pet2;
	public int pet3;
	public int pet4;
	public int pet5;
	public int pet6;
	public int pet7;
	public int pet8;
	public int pet9;
	public int pet10;
	public int pet11;
	public int pet12;
	public int pet13;
	public int pet14;
	public int pet15;

	public short deviation;

	private List petList = new ArrayList();

	/**
	 * Ids of 0 or below are skipped before the lookup. contains relies on PetModel equality, so
	 * the same model listed in two slots is added once.
	 */
	private void addPetModel(List petList, int petID) {
		if (petID > 0) {
			// 宠物ID必须大于0
			PetModel petModel = GameData.getInstance().getPetModel(petID);
			if (petModel != null && !petList.contains(petModel)) {
				petList.add(petModel);
			}
		}
	}

	/**
	 * Builds a new list on every call in slot order pet1..pet15; nothing is cached, so each call
	 * repeats all fifteen lookups.
	 */
	public List getComposePetModelList() {
		List list = new ArrayList();
		addPetModel(list, pet1);
		addPetModel(list, pet2);
		addPetModel(list, pet3);
		addPetModel(list, pet4);
		addPetModel(list, pet5);
		addPetModel(list, pet6);
		addPetModel(list, pet7);
		addPetModel(list, pet8);
		addPetModel(list, pet9);
		addPetModel(list, pet10);
		addPetModel(list, pet11);
		addPetModel(list, pet12);
		addPetModel(list, pet13);
		addPetModel(list, pet14);
		addPetModel(list, pet15);
		return list;
	}

	public Integer getKey() {
		return id;
	}

	public String petListInfo() {
		List petList = getComposePetModelList();
		StringBuffer sb = new StringBuffer();
		if (petList != null && !petList.isEmpty()) {
			int size = petList.size();
			for (int i = 0; i < size; ++i) {
				sb.append(petList.get(i));
				// The separator goes only between entries: three pets print as "a, b, c" with no
				// trailing comma, and an empty list prints "".
				if (i < size - 1) {
					sb.append(", ");
				}
			}
		}
		return sb.toString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PetGenePool: petID=").append(id);
		sb.append(" deviation=").append(deviation);
		sb.append(" petList=").append(petListInfo());
		return sb.toString();
	}
}
