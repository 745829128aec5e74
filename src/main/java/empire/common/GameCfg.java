/*
 * Holds game tuning values as public static fields with built-in defaults, plus helpers that
 * derive costs and membership checks from them. The fields can be overwritten at runtime.
 * init(byte[]) parses the bytes into Properties, and init(Properties) hands each upper-cased key
 * and its value to setConfig. setConfig first tries the array-valued keys in setSpecialValue, then
 * falls back to reflective assignment in setValue, which converts the string with getValue
 * according to the field's type. The helpers read the fields on every call, so they always reflect
 * the last init.
 */
package empire.common;

import empire.common.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Properties;

public class GameCfg {
	public static int EAT_PET_RATIO_EXP = 500;
	public static int TRADE_GOOD_BUY_TAX = 5;//购买税
	public static int TRADE_GOOD_SELL_TAX = 10;//出售税
	
	public static int DEFAULT_PET_SLOT_COUNT = 4;
	public static int DEFAULT_PLAYER_PET_ID = 154;
	public static int DEFAULT_MOUNT = 17;
	public static int DEFAULT_BAG_COUNT = 2;
	public static int MAX_PLAYER_LEVEL = 60;//最高等级
	public static int MAX_PET_LEVEL = 60;//精灵最高等级
	
	/**
	 * Indexed by type - 1 in getComposePetCostMoney; replacing it through config also changes how
	 * many types are accepted.
	 */
	public static int []  COST_COMPOSE_PET_MONEY3 = {4000, 5000, 6000, 10000, 20000};
	public static int []  COST_PET_RESET_LEVEL_MONEY2 = { 10, 30, 50, 120, 200};//重置花费
	
	public static int COST_1_RESET_PET_TALENT_MONEY2 = 20;
	public static int COST_11_MANY_RESET_PET_TALENT_MONEY2 = 200;
	public static int PET_RESET_TALENT_COUNT = 11;
	
	public static int COST_RESET_PET_LEVEL_MONEY2 = 200;

	public static int TIRENESS_ADDED_PER_BATTLE = 1;
	
	public static int MAX_MAIL_ATTACHMENT_MONEY1 = 10000;
	public static int MAX_MAIL_ATTACHMENT_MONEY3 = 100000;
	public static int MAX_MAIL_COUNT = 200;
	
	public static int COST_JUMP_MAP_MONEY2 = 5;
	
	public static int DURABILITY_REDUCE_PERCENT_PK = 5;
	public static int DURABILITY_REDUCE_PERCENT_MONSTER = 10;

	/**
	 * Added to the whole days left in getMailExpireDays, so a mail expiring now still reports this
	 * many days.
	 */
	public static int MAIL_EXPIRE_DAYS = 1;
	
	public static byte MAX_MOUNT_COUNT = 6;
	
	public static int CHEST_KEY_GOLD = 1;
	public static int CHEST_KEY_SILVER = 2;
	
	public static int MAX_DUNGEON_REWARD_COUNT = 3;//关卡奖励数
	public static int MAX_CHEST_REWARD_COUNT = 5;
	
	public static int [] DEFAULT_DUNGEON_REWARD = {50581};
	public static int [] DEFAULT_CHEST_REWARD = {50002};
	
	public static int DROP_SKILL_MONEY3 = 10000;
	
	public static int RESET_DUNGEON_MONEY2 = 1000;
	
	public static int JUMP_DUNGEON_ENERGY = 6;
	
	public static int MAX_PLAYER_SKILL_COUNT = 20;
	
	public static int [] NEW_ITEM_LIST = null;//新角色额外物品列表
	public static int [] PET_FRUIT_LIST = {50006, 50007, 50008, 50009};//灵果物品
	public static int [] PET_RECOVER_HPMP_LIST = {50013};
	
	/**
	 * Milliseconds, here 30 seconds.
	 */
	public static long ENERGY_UPDATE_INTERVAL = 30*1000l;
	public static int MAX_ENERGY = 36;
	public static int COST_BUY_ENERGY_MONEY2 = 50;
	
	public static int MAX_NAME_LENGTH = 7;//名称最大长度
	public static int MIN_NAME_LENGTH = 2;//名称最小长度
	public static int MAX_GUILD_NAME_LENGTH = 6;//工会名称最大长度
	public static int MIN_GUILD_NAME_LENGTH = 2;//名称最小长度
	public static int MIN_CREATE_GUILD_LEVEL = 20;//玩家创建工会的最低等级
	public static int COST_CREATE_GUILD_MONEY1 = 500;//创建工会消耗的金币
	public static int MAX_GUILD_NOTICE_LENGTH = 50;//公告最大长度
	
	public static int LOGIN_REWARD_GUILD_LIVENESS = 20;//登陆奖励工会活跃
	public static int DAILY_MISSION_REWARD_GUILD_LIVENESS = 5;
	public static int GUILD_JOIN_CD_TIME = 24;

	public static int DEFAULT_WORLD_BUFF = 1;
	public static int MAX_CHAT_CHAR_SIZE = 100;
	public static int MAX_SPEAKER_CHAR_SIZE = 20;
	
	//捕捉成功条件
	public static int SUCCESS_CATCH_COUNT = 3;
	public static int SUCCESS_CATCH_GRADE = 2;
	public static int[] SUCCESS_PET_GROUP = { 95, 96, 97 };
	
	/**
	 * Private, so setValue's getField cannot reach it and config keys for it only print an error.
	 */
	private static float PET_EXTEND_RATIO = 1.0f;
	/**
	 * Cost of the first bag beyond DEFAULT_BAG_COUNT; each further bag doubles it. Private, so
	 * config cannot change it.
	 */
	private static float BAG_EXTEND_RATE = 200f;
	public static float DECOMPOSE_RATIO = 20f;
	public static float REPAIR_RATIO = 0f;
	public static float IMPROVE_RATIO1 = .8f;
	public static float IMPROVE_RATIO2 = 2f;
	public static float IMPROVE_RATIO3 = 200.f;
	
	public static int FIRST_MISSION = 649;//第一个任务
	public static int LAST_MISSION = 1088;//最后一个任务
	
	public static int ITEM_SPEAKER = 1;//喇叭
	
	/**
	 * Milliseconds, here ten minutes.
	 */
	public static long LADDER_CHALLENGE_INTERVAL = 10*60*1000l;//天梯挑战时间间隔
	public static int MAX_LADDER_CHALLENGE_COUNT = 20;
	public static int COST_RESET_CHALLENGE_TIME_MONEY2 = 10;
	public static int GET_LADDER_COUNT = 50;
	public static int MAX_TRADE_TAX = 50000;
	
	public static String PAY_URL_OPP = "http://pay.example:9101/nd/opp";
	public static String PAY_URL_139 = "http://pay.example:9101/nd/139";
	
	public static int TOP_RANK_TO_NOTICE = 10;
	public static int DEFAULT_LP = 50;
	public static int LEVEL_REWARD_LP = 2;
	
	public static int MAX_GUILD_MEMBER_COUNT = 50;
	public static int GUILD_COUNT_PER_PAGE = 10;
	
	public static int MAX_COST_BUY_PET_SLOT = 250;
	
	public static int SECRET_PLACE_BATTLE_DAMAGE_LIST_SIZE = 20;
	public static int SECRET_PLACE_MONSTER_GROUP = 1048;
	/**
	 * Milliseconds, here one minute.
	 */
	public static long SECRET_PLACE_BATTLE_INTERVAL = 60*1000l;
	
	public static int COST_OPEN_CHEST_MONEY1 = 50;
	public static int COST_OPEN_CHEST_MONEY2 = 50;
	
	public static int MAX_GUILD_KNIGHT_COUNT = 5;
	
	public static int SECRET_PLACE_MAP = 7000;
	public static byte SECRET_PLACE_MAP_GX = 10;
	public static byte SECRET_PLACE_MAP_GY = 55;
	
	public static int DAMAGE_TO_MONEY3 = 20;
	public static int DAMAGE_TO_DEVOTE = 10000;
	
	public static int MIN_PET_TALENT_RANGE = 20;
	public static int MAX_PET_TALENT_RANGE = 288;
	
	/**
	 * money1 is multiplied by this while money3 is divided by MONEY3_TO_DEVOTE in
	 * getDevoteByDonate.
	 */
	public static int MONEY1_TO_DEVOTE = 100;
	public static int MONEY3_TO_DEVOTE = 100;
	
	public static int getBuyBagCost(int bagCount) {
		// Bags up to DEFAULT_BAG_COUNT are free. With defaults, bagCount 3 gives buyCount 1 and
		// cost 200, and bagCount 5 gives 200 * 4 = 800.
		int buyCount = bagCount - DEFAULT_BAG_COUNT;

		return buyCount <= 0 ? 0 : (int) (BAG_EXTEND_RATE * (1 << (buyCount - 1)));
	}
	
	/**
	 * type is 1-based into COST_COMPOSE_PET_MONEY3, so type 2 costs 5000 by default. Zero,
	 * negative or too large a type yields Integer.MAX_VALUE instead of an index error.
	 */
	public static int getComposePetCostMoney(int type){
		if(type > 0 && type <= COST_COMPOSE_PET_MONEY3.length){
			return COST_COMPOSE_PET_MONEY3[type - 1];
		}
		else{
			return Integer.MAX_VALUE;
		}
	}
	

	public static int getCostBuyPetSlot(int location) {
		// Cost doubles per slot position and is capped at MAX_COST_BUY_PET_SLOT. A negative
		// location counts as 0 (cost 1), location 7 gives 128, and location 8 would give 256 but
		// is capped to 250.
		return Math.min((int) (PET_EXTEND_RATIO * (1 << (location >= 0 ? location : 0))), MAX_COST_BUY_PET_SLOT);
	}

	public static int getDevoteByDonate(int money1, int money3) {
		// Adding 0L makes the sum long before clamping, so a negative total becomes 0. Example:
		// money1 3, money3 250 gives 300 + 2 = 302.
		return MathUtil.clamp(0L + money1*MONEY1_TO_DEVOTE + money3/MONEY3_TO_DEVOTE, 0, Integer.MAX_VALUE);
	}
	
	public static int getMailExpireDays(long expireTime){
		// Remaining milliseconds are turned into whole days, truncated toward zero. 36 hours left
		// gives 1 + 1 = 2, and 12 hours past expiry gives 0 + 1 = 1.
		return MAIL_EXPIRE_DAYS + (int)((expireTime - System.currentTimeMillis())/24/3600/1000);
	}
	
	//取重置需要的元宝
	public static int getPetResetLevelCostMoney(int type){
		// Same 1-based lookup as getComposePetCostMoney; type 3 costs 50 by default.
		if(type > 0 && type <= COST_PET_RESET_LEVEL_MONEY2.length){
			return COST_PET_RESET_LEVEL_MONEY2[type - 1];
		}
		else{
			return Integer.MAX_VALUE;
		}
	}

	private static Object getValue(String value, Class cls) {
		Object obj;

		// A missing value is treated as empty after trimming. For a type not handled below, such
		// as String, the trimmed text itself is returned.
		value = value == null ? "" : value.trim();
		obj = value;

		// Empty text for int, short or byte becomes "0" so those parsers always get a number;
		// long, boolean and float get the empty text as is.
		if (cls == int.class || cls == short.class || cls == byte.class) {
			if (value.length() == 0)
				obj = value = "0";
		}

		if (cls == long.class) {
			obj = new Long(StringUtil.parseLong(value));
		} else if (cls == int.class) {
			obj = new Integer(StringUtil.parseIntOrDefault(value, 0));
		} else if (cls == short.class) {
			obj = new Short(StringUtil.parseShort(value));
		} else if (cls == byte.class) {
			obj = new Byte(StringUtil.parseByte(value));
		} else if (cls == boolean.class) {
			// Boolean(String) is true only for "true" in any case, so any other text sets false.
			obj = new Boolean(value);
		} else if (cls == float.class) {
			obj = new Float(StringUtil.parseFloat(value));
		}
		return obj;
	}

	/**
	 * A null argument leaves every field unchanged. Keys are upper-cased to match the field names,
	 * so lower-case keys work too. Keys are set one by one and independently, so the unordered
	 * enumeration does not matter.
	 */
	public static void init(Properties property) {
		if (property == null)
			return;
		Enumeration e = property.keys();
		String name = "";
		while (e.hasMoreElements()) {
			name = (String) e.nextElement();
			String value = property.getProperty(name);
			setConfig(name.toUpperCase(), value);
		}
	}

	public static void init(byte[] data) {
		// If the bytes cannot be loaded, loadProperties returns null and init changes nothing.
		init(loadProperties(data));
	}

	/**
	 * Linear scan; a null list means no item matches.
	 */
	private static boolean isInArray(int itemID, int[] list) {
		boolean is = false;
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i] == itemID) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	public static boolean isNewItem(int itemID) {
		// NEW_ITEM_LIST starts as null, so this is false until config supplies the list.
		return isInArray(itemID, NEW_ITEM_LIST);
	}

	private static Properties loadProperties(byte[] data) {
		Properties pro = null;
		try {
			pro = new Properties();
			// Properties.load reads key=value lines as ISO 8859-1; a null array throws here and
			// ends up as the null result below.
			pro.load(new ByteArrayInputStream(data));
		} catch (Exception ex) {
			ex.printStackTrace();
			pro = null;
		}
		return pro;
	}

	private static void setConfig(String name, String value) {
		// 与通用初始化不相容的部分
		boolean done = setSpecialValue(name, value);

		// 通用初始化
		if (!done) {
			setValue(name, value);
		}
	}

	// 与通用初始化不相容的部分
	private static boolean setSpecialValue(String name, String value) {
		// Each matching key replaces the whole array with the comma-separated ints; the method
		// returns true for these eight keys and false for any other.
		if ("NEW_ITEM_LIST".equalsIgnoreCase(name)) {
			NEW_ITEM_LIST = StringUtil.splitInts(value, ",");
		} else if ("PET_FRUIT_LIST".equalsIgnoreCase(name)) {
			PET_FRUIT_LIST = StringUtil.splitInts(value, ",");
		} else if ("PET_RECOVER_HPMP_LIST".equalsIgnoreCase(name)) {
			PET_RECOVER_HPMP_LIST = StringUtil.splitInts(value, ",");
		} else if ("SUCCESS_PET_GROUP".equalsIgnoreCase(name)) {
			SUCCESS_PET_GROUP = StringUtil.splitInts(value, ",");
		} else if("DEFAULT_CHEST_REWARD".equalsIgnoreCase(name)){
			DEFAULT_CHEST_REWARD = StringUtil.splitInts(value, ",");
		}else if ("DEFAULT_DUNGEON_REWARD".equalsIgnoreCase(name)) {
			DEFAULT_DUNGEON_REWARD = StringUtil.splitInts(value, ",");
		}else if("COST_COMPOSE_PET_MONEY3".equalsIgnoreCase(name)){
			COST_COMPOSE_PET_MONEY3 = StringUtil.splitInts(value, ",");
		}else if("COST_PET_RESET_LEVEL_MONEY2".equalsIgnoreCase(name)){
			COST_PET_RESET_LEVEL_MONEY2 = StringUtil.splitInts(value, ",");
		}
		else {
			return false;
		}
		return true;
	}

	// 通用初始化
	private static void setValue(String name, String value) {
		Class cls = GameCfg.class;
		Object obj = cls;
		try {
			// getField finds only public fields, so unknown or private names throw
			// NoSuchFieldException, which is printed and skipped. For a static field, Field.set
			// ignores the object passed.
			Field f = cls.getField(name);
			f.set(obj, getValue(value, f.getType()));
		} catch (Exception ex) {
			System.out.println("error=" + ex.toString());
		}
	}
}
