/*
 * Provides static factories for non-battle effect sprites, each constructed from a fixed file
 * under "ani/" and stopped before it is returned, so the caller decides when playback starts. It
 * also has helpers that build .ani paths, one of which BattleSpriteManager uses for skill sprites.
 */
package com.garladex.sprite;

import app.sprite.Sprite;

public class GameSpriteManager
{
  public static final String ANI_NAME_CREATE_PLAYER = "sp_73.ani";
  public static final String ANI_NAME_DIALOG = "sp_11.ani";
  public static final String ANI_NAME_LEVELUP_FIRE = "sp_14.ani";
  public static final String ANI_NAME_LEVELUP_WORD = "sp_15.ani";
  public static final String ANI_NAME_PET_COMPOSE1 = "sp_86.ani";
  public static final String ANI_NAME_PET_COMPOSE2 = "sp_85.ani";
  public static final String ANI_NAME_PET_IMPROVE1 = "sp_74.ani";
  public static final String ANI_NAME_PET_IMPROVE2 = "sp_80.ani";
  public static final String ANI_NAME_PET_IMPROVE3 = "sp_75.ani";
  public static final String ANI_NAME_PET_IMPROVE4 = "sp_76.ani";
  public static final String ANI_NAME_PET_IMPROVE5 = "sp_72.ani";
  public static final String ANI_NAME_PET_LEVLEUP1 = "sp_77.ani";
  public static final String ANI_NAME_PET_LEVLEUP2 = "sp_79.ani";
  public static final String ANI_NAME_PET_LEVLEUP3 = "sp_78.ani";
  public static final String ANI_NAME_SKILL_PRIFIX = "sk_";
  public static final String ANI_NAME_SUFFIX = ".ani";
  public static final String ANI_PATH_ROOT = "ani/";
  
  /**
   * Uses the same file as BattleSpriteManager's dialog sprite, but leaves it stopped with no
   * animation chosen.
   */
  public static Sprite createDialogSprite()
  {
    Sprite sprite = new Sprite("ani/sp_11.ani");
    sprite.stop();
    return sprite;
  }
  
  /**
   * Adds both the root and the suffix, so name must be bare: "sp_14" gives "ani/sp_14.ani".
   */
  public static String getFullSpritePath(String name)
  {
    return "ani/" + name + ".ani";
  }
  
  /**
   * Adds only the root, so name must already end in ".ani", as the ANI_NAME_PET_IMPROVE constants
   * do; "sp_74.ani" gives "ani/sp_74.ani".
   */
  public static Sprite getPetImproveSprite(String name)
  {
    String path = "ani/" + name;
    Sprite sprite = new Sprite(path);
    sprite.stop();
    return sprite;
  }
  
  /**
   * Returns a full path rather than a bare name: skill 5 gives "ani/sk_5.ani". skillId is not
   * checked here; createSkillSprite rejects non-positive IDs before calling this.
   */
  public static final String getSkillAniName(int skillId)
  {
    return "ani/" + ANI_NAME_SKILL_PRIFIX + skillId + ".ani";
  }
  
  public static Sprite getCreatePlayerSprite()
  {
    Sprite sprite = new Sprite("ani/sp_73.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getFireSprite()
  {
    Sprite sprite = new Sprite("ani/sp_14.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getLevelUpSprite()
  {
    Sprite sprite = new Sprite("ani/sp_15.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getPetComposeSprite1()
  {
    Sprite sprite = new Sprite("ani/sp_86.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getPetComposeSprite2()
  {
    Sprite sprite = new Sprite("ani/sp_85.ani");
    sprite.stop();
    return sprite;
  }
  
  /**
   * The pet level-up files are not numbered in order: sprite 1 uses sp_77, sprite 2 uses sp_79 and
   * sprite 3 uses sp_78.
   */
  public static Sprite getPetLevelUpSprite1()
  {
    Sprite sprite = new Sprite("ani/sp_77.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getPetLevelUpSprite2()
  {
    Sprite sprite = new Sprite("ani/sp_79.ani");
    sprite.stop();
    return sprite;
  }
  
  public static Sprite getPetLevelUpSprite3()
  {
    Sprite sprite = new Sprite("ani/sp_78.ani");
    sprite.stop();
    return sprite;
  }
}
