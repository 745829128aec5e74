/*
 * A plain template of a pet's base values, filled by code outside this class and keyed by its id.
 * It holds identity and text, base and add-prefixed attributes, combat values, two reborn skill
 * and rate pairs, talent bounds and classification bytes. No method here validates or derives any
 * value. minTalent is never checked against maxTalent, and the byte fields accept any value from
 * -128 to 127.
 */
package empire.common.data;

/**
 * 宠物原型
 */
public class PetModel implements Keyed {

    public int id;
    public String name;
    public String info;
    public String dialog;
    public int icon;
    public byte level;
    public int hpMax;
    public int mpMax;
    public int reqLp;
    public byte atkType;
    public int str;
    public int con;
    public int wil;
    public int ilt;
    public int agi;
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
    public int hitratePhysical;
    public int hitrateMagic;
    /**
     * Each reborn skill pairs with the rate of the same index. Nothing ties the two together
     * beyond their order.
     */
    public int rebornSkill1;
    public int rebornSkillRate1;
    public int rebornSkill2;
    public int rebornSkillRate2;
    public int rstCatch;
    public int minTalent;
    public int maxTalent;
    public int addStr;
    public int addCon;
    public int addWil;
    public int addIlt;
    public int addAgi;
    public int addRstMagic;
    public int addArmor;
    public int resetModelId;
    public byte race;
    public byte birthPlace;
    public int groupId;
    public int serialID;
    public boolean autoBinding;
    public int exp;
    public byte quality;
    public byte rLevel;
    public byte petType;

    @Override
    public Integer getKey() {
        return id;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" PetModel:");
        sb.append(" id=").append(id);
        sb.append(" name=").append(name);
        sb.append(" info=").append(info);
        sb.append(" dialog=").append(dialog);
        sb.append(" icon=").append(icon);
        sb.append(" level=").append(level);
        sb.append(" hpMax=").append(hpMax);
        sb.append(" mpMax=").append(mpMax);
        sb.append(" reqLp=").append(reqLp);
        sb.append(" atkType=").append(atkType);
        sb.append(" str=").append(str);
        sb.append(" con=").append(con);
        sb.append(" wil=").append(wil);
        sb.append(" ilt=").append(ilt);
        sb.append(" agi=").append(agi);
        sb.append(" atkMelee=").append(atkMelee);
        sb.append(" atkRange=").append(atkRange);
        sb.append(" atkMagic=").append(atkMagic);
        sb.append(" dodge=").append(dodge);
        sb.append(" hitSpeed=").append(hitSpeed);
        sb.append(" criticalMelee=").append(criticalMelee);
        sb.append(" criticalMagic=").append(criticalMagic);
        sb.append(" armor=").append(armor);
        sb.append(" rstMagic=").append(rstMagic);
        sb.append(" defMelee=").append(defMelee);
        sb.append(" defRange=").append(defRange);
        sb.append(" defMagic=").append(defMagic);
        sb.append(" hitratePhysical=").append(hitratePhysical);
        sb.append(" hitrateMagic=").append(hitrateMagic);
        sb.append(" rebornSkill1=").append(rebornSkill1);
        sb.append(" rebornSkillRate1=").append(rebornSkillRate1);
        sb.append(" rebornSkill2=").append(rebornSkill2);
        sb.append(" rebornSkillRate2=").append(rebornSkillRate2);
        sb.append(" rstCatch=").append(rstCatch);
        sb.append(" minTalent=").append(minTalent);
        sb.append(" maxTalent=").append(maxTalent);
        sb.append(" addStr=").append(addStr);
        sb.append(" addCon=").append(addCon);
        sb.append(" addWil=").append(addWil);
        sb.append(" addIlt=").append(addIlt);
        sb.append(" addAgi=").append(addAgi);
        sb.append(" addRstMagic=").append(addRstMagic);
        sb.append(" addArmor=").append(addArmor);
        sb.append(" resetModelID=").append(resetModelId);
        sb.append(" race=").append(race);
        sb.append(" birthPlace=").append(birthPlace);
        sb.append(" groupId=").append(groupId);
        sb.append(" serialID=").append(serialID);
        sb.append(" autoBinding=").append(autoBinding);
        sb.append(" exp=").append(exp);
        sb.append(" quality=").append(quality);
        sb.append(" petType=").append(petType);
        sb.append(" rank=").append(rLevel);
        return sb.toString();
    }

}
