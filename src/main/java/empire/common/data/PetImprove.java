/*
 * Improvement rule turning pet1 into pet2, with a level requirement, four required pet groups and
 * a money3 cost, keyed by pet1.
 */
package empire.common.data;

public class PetImprove implements Keyed {
	public int pet1;
	public int pet2;
	public byte reqLevel;
	public int reqPetGroup1;
	public int reqPetGroup2;
	public int reqPetGroup3;
	public int reqPetGroup4;
	public int reqMoney3;
	/**
	 * The key is pet1 alone, so rows are told apart only by their source pet, whatever pet2 they
	 * produce.
	 */
	public Object getKey() {
		return pet1;
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PetImprove: ").append("pet1").append("=").append(pet1);
		sb.append(" ").append("pet2").append("=").append(pet2);
		sb.append(" ").append("reqLevel").append("=").append(reqLevel);
		sb.append(" ").append("reqPetGroup1").append("=").append(reqPetGroup1);
		sb.append(" ").append("reqPetGroup2").append("=").append(reqPetGroup2);
		sb.append(" ").append("reqPetGroup3").append("=").append(reqPetGroup3);
		sb.append(" ").append("reqPetGroup4").append("=").append(reqPetGroup4);
		sb.append(" ").append("reqMoney3").append("=").append(reqMoney3);
		return sb.toString();
	}
}
