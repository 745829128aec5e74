/*
 * Names the integer identifiers of the raw resources: twelve bgm_ music tracks, a module entry and
 * fifteen numbered sfx_ sounds. These IDs are used as plain ints, and BgmManager builds a playable
 * resource URI from them by appending the number to the package path.
 */
package com.garladex.activity.Dorrevik;

public final class R$raw {
	/**
	 * Each bgm_ constant is mapped from a small music type number by BgmIdTable, so renaming one
	 * here also requires updating that table.
	 */
	public static final int bgm_bat_boss = 2130968576;
	public static final int bgm_bat_inst = 2130968577;
	public static final int bgm_bat_wild = 2130968578;
	public static final int bgm_east_city = 2130968579;
	public static final int bgm_east_town = 2130968580;
	public static final int bgm_east_wild = 2130968581;
	public static final int bgm_login = 2130968582;
	public static final int bgm_other_inst = 2130968583;
	public static final int bgm_other_xwzy = 2130968584;
	public static final int bgm_west_city = 2130968585;
	public static final int bgm_west_town = 2130968586;
	public static final int bgm_west_wild = 2130968587;
	public static final int module = 2130968588;
	public static final int sfx_001 = 2130968589;
	public static final int sfx_002 = 2130968590;
	public static final int sfx_003 = 2130968591;
	public static final int sfx_004 = 2130968592;
	public static final int sfx_005 = 2130968593;
	public static final int sfx_006 = 2130968594;
	public static final int sfx_007 = 2130968595;
	public static final int sfx_008 = 2130968596;
	public static final int sfx_009 = 2130968597;
	public static final int sfx_010 = 2130968598;
	public static final int sfx_011 = 2130968599;
	public static final int sfx_012 = 2130968600;
	public static final int sfx_013 = 2130968601;
	public static final int sfx_014 = 2130968602;
	public static final int sfx_015 = 2130968603;
}
