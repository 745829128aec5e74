package empire.common.data;

/**
 * 怪物(NPC 战斗模型); Helper reuses its fields. Its stats are shown from the fields, so the
 * attribute hooks of AbstractStats answer 0 for it.
 */
public abstract class Monster extends AbstractStats {
	public int modelId;
	public int spriteId;
	public int npcId;
	public int petId;
	public int targetId;
	public String info;
	public byte aiType;
	public byte atkType;
	public int hpMax;
	public int mpMax;
	public int atkMelee;
	public int atkRange;
	public int atkMagic;
	public int dodge;
	public int hitSpeed;
	public int criticalMelee;
	public int criticalMagic;
	public int armor;
	public int rstMagic;
	public int defMelee;
	public int defRange;
	public int defMagic;
	public int hitrateMelee;
	public int hitrateMagic;
	public String firstDialog;
	public String winDialog;
	public String deadDialog;
	public int rewardMoney;
	public int rewardExp;

	/**
	 * Keeps level, hp, mp and their maxima; other ids are dropped.
	 */
	public void setAttr(int id, int value) {
		switch (id) {
		case 1:
			level = (byte) value;
			break;
		case 16:
			hp = value;
			break;
		case 17:
			mp = value;
			break;
		case 18:
			hpMax = value;
			break;
		case 19:
			mpMax = value;
			break;
		}
	}

	public Object getKey() {
		return id;
	}
}
