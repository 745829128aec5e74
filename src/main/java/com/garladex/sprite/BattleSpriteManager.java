/*
 * Provides static factories that construct battle sprites from fixed .ani files under "ani/", each
 * set to an animation ID or index within that file, or hidden. It also has a lookup that turns a
 * model animation type and a unit's camp into an animation ID. Each ANI_ID constant is an ID
 * inside the file named by its matching ANI_NAME constant, so the same number means different
 * animations in different files. Nothing is cached: every call constructs a new Sprite that the
 * caller owns.
 */
package com.garladex.sprite;

import app.sprite.Sprite;

import com.garladex.battle.BattleUnit;

public class BattleSpriteManager
{
  public static final int ANI_ID_BATTLE_CURSOR_ARROW = 3;
  public static final int ANI_ID_BATTLE_CURSOR_PRESSED = 1;
  public static final int ANI_ID_BATTLE_CURSOR_RELEASED = 2;
  public static final int ANI_ID_BATTLE_DIALOG_BEGIN = 1;
  public static final int ANI_ID_BATTLE_DIALOG_END = 3;
  public static final int ANI_ID_BATTLE_DIALOG_SHOW = 2;
  public static final int ANI_ID_BATTLE_TEXT_LOSE = 8;
  public static final int ANI_ID_BATTLE_TEXT_ORDER_BEGIN = 2;
  public static final int ANI_ID_BATTLE_TEXT_ORDER_SHOW = 3;
  public static final int ANI_ID_BATTLE_TEXT_ORDER_TO_WAIT = 4;
  public static final int ANI_ID_BATTLE_TEXT_START = 1;
  public static final int ANI_ID_BATTLE_TEXT_WAIT_END = 6;
  public static final int ANI_ID_BATTLE_TEXT_WAIT_SHOW = 5;
  public static final int ANI_ID_BATTLE_TEXT_WIN = 7;
  public static final int ANI_ID_CATCH_PET_FAIL = 2;
  public static final int ANI_ID_CATCH_PET_PROJECTILE = 0;
  public static final int ANI_ID_CATCH_PET_SUCCESS = 1;
  public static final int ANI_ID_MODEL_TEXT_CRITICAL = 1;
  public static final int ANI_ID_MODEL_TEXT_DEFENCE = 3;
  public static final int ANI_ID_MODEL_TEXT_ESCAPE = 4;
  public static final int ANI_ID_MODEL_TEXT_MISS = 2;
  public static final String ANI_NAME_BATTLE_CURSOR = "sp_13.ani";
  public static final String ANI_NAME_BATTLE_DIALOG = "sp_11.ani";
  public static final String ANI_NAME_BATTLE_TEXT = "sp_12.ani";
  public static final String ANI_NAME_CATCH_PET = "sp_87.ani";
  public static final String ANI_NAME_CRITICAL_EFF = "sp_3.ani";
  public static final String ANI_NAME_DIE = "sp_8.ani";
  public static final String ANI_NAME_HIT_CRITICAL = "sp_2.ani";
  public static final String ANI_NAME_HIT_NORMAL = "sp_1.ani";
  public static final String ANI_NAME_MODEL_TEXT = "sp_10.ani";
  public static final String ANI_NAME_POWER_UP = "sp_7.ani";
  public static final String ANI_NAME_RECOVER = "sp_5.ani";
  public static final String ANI_NAME_REVIVE = "sp_6.ani";
  /**
   * Returned by getModelBattleAniID when the unit is null, or when the type has no ID for the
   * unit's camp.
   */
  public static final int BATTLE_ANIMATION_NONE = 999;
  
  public static Sprite createBattleDialogSprite(int animationId)
  {
    // Uses the same file as GameSpriteManager.createDialogSprite, but this one is set to a chosen
    // animation ID instead of being stopped.
    Sprite sprite = new Sprite("ani/sp_11.ani");
    sprite.setCurrentAnimationID(animationId);
    return sprite;
  }
  
  /**
   * Each of the six EffectType values has a case; the default would leave the bare directory
   * "ani/" as the path. A null effectType throws NullPointerException at the switch.
   */
  public static Sprite createBattleEffSprite(EffectType effectType)
  {
    String path = "ani/";
    switch (effectType)
    {
    case HIT_NORMAL: 
      path = new StringBuilder().append("ani/").append("sp_1.ani").toString();
      break;
    case HIT_CRITICAL: 
      path = new StringBuilder().append("ani/").append("sp_2.ani").toString();
      break;
    case CRITICAL_EFF: 
      path = new StringBuilder().append("ani/").append("sp_3.ani").toString();
      break;
    case RECOVER: 
      path = new StringBuilder().append("ani/").append("sp_5.ani").toString();
      break;
    case REVIVE: 
      path = new StringBuilder().append("ani/").append("sp_6.ani").toString();
      break;
    case POWER_UP: 
      path = new StringBuilder().append("ani/").append("sp_7.ani").toString();
      break;
    default: 
      break;
    }
    return new Sprite(path);
  }
  
  public static Sprite createBattleTextSprite(int animationId)
  {
    Sprite sprite = new Sprite("ani/sp_12.ani");
    sprite.setCurrentAnimationID(animationId);
    return sprite;
  }
  
  /**
   * Selects the animation by position through setCurrentAnimationIndex rather than by ID, unlike
   * the text, dialog and cursor factories.
   */
  public static Sprite createCatchPetSprite()
  {
    Sprite sprite = new Sprite("ani/sp_87.ani");
    sprite.setCurrentAnimationIndex(0);
    return sprite;
  }
  
  public static Sprite createDieSprite()
  {
    Sprite sprite = new Sprite("ani/sp_8.ani");
    sprite.setCurrentAnimationIndex(0);
    return sprite;
  }
  
  public static Sprite createModelTextSprite(int animationId)
  {
    Sprite sprite = new Sprite("ani/sp_10.ani");
    sprite.setCurrentAnimationID(animationId);
    return sprite;
  }
  
  /**
   * A skill ID of zero or below yields null. Otherwise the full path comes from
   * GameSpriteManager.getSkillAniName, so skill 12 gives "ani/sk_12.ani", and playback is set to
   * animation index 0.
   */
  public static Sprite createSkillSprite(int skillId)
  {
    Sprite sprite;
    if (skillId <= 0)
    {
      sprite = null;
    }
    else
    {
      String path = GameSpriteManager.getSkillAniName(skillId);
      sprite = new Sprite(path);
      sprite.setCurrentAnimationIndex(0);
    }
    return sprite;
  }
  
  /**
   * The cursor is returned hidden, so callers need setVisible(true) to show it.
   */
  public static Sprite getCursorSprite(int animationId)
  {
    Sprite sprite = new Sprite("ani/sp_13.ani");
    sprite.setCurrentAnimationID(animationId);
    sprite.setVisible(false);
    return sprite;
  }
  
  /**
   * Camps 1, 2 and 4 get IDs 3 to 17, following ModelAniType declaration order. Every other camp
   * gets 0 to 10 and skips the four types that have no ID for it. For example, ATTACK gives 12 for
   * camp 2 and 9 for camp 0, and CRITICAL_ATTACK gives 14 and 10.
   */
  public static int getModelBattleAniID(ModelAniType modelAniType, BattleUnit battleUnit)
  {
    if (battleUnit == null) {
      return 999;
    }
    byte camp = battleUnit.getCamp();
    // camps 1, 2 and 4 use the second set of animation IDs
    int k;
    if ((camp == 1) || (camp == 4) || (camp == 2)) {
      k = 1;
    } else {
      k = 0;
    }
    // A null modelAniType throws NullPointerException here.
    switch (modelAniType)
    {
    case STAND: 
      return k != 0 ? 3 : 0;
    case DEFENCE: 
      return k != 0 ? 4 : 1;
    case FALLBACK: 
      return k != 0 ? 5 : 2;
    case HURT: 
      return k != 0 ? 6 : 3;
    case BACK: 
      return k != 0 ? 7 : 4;
    case MAGIC: 
      return k != 0 ? 8 : 5;
    case USE: 
      return k != 0 ? 9 : 6;
    case START: 
      return k != 0 ? 10 : 7;
    case MOVE: 
      return k != 0 ? 11 : 8;
    case ATTACK: 
      return k != 0 ? 12 : 9;
    // ATTACK2, CRITICAL_ATTACK2, WIN and FAILED have no ID outside camps 1, 2 and 4; their break
    // falls through to the final return of 999.
    case ATTACK2: 
      if (k != 0) {
        return 13;
      }
      break;
    case CRITICAL_ATTACK: 
      return k != 0 ? 14 : 10;
    case CRITICAL_ATTACK2: 
      if (k != 0) {
        return 15;
      }
      break;
    case WIN: 
      if (k != 0) {
        return 16;
      }
      break;
    case FAILED: 
      if (k != 0) {
        return 17;
      }
      break;
    default: 
      break;
    }
    return 999;
  }
  
  /**
   * Chooses one of six fixed effect files in createBattleEffSprite.
   */
  public static enum EffectType
  {
    HIT_NORMAL,  HIT_CRITICAL,  CRITICAL_EFF,  RECOVER,  REVIVE,  POWER_UP;
  }
  
  /**
   * Animation roles that getModelBattleAniID maps to per-camp IDs; the IDs there rise in this
   * declaration order.
   */
  public static enum ModelAniType
  {
    STAND,  DEFENCE,  FALLBACK,  HURT,  BACK,  MAGIC,  USE,  START,  MOVE,  ATTACK,  ATTACK2,  CRITICAL_ATTACK,  CRITICAL_ATTACK2,  WIN,  FAILED;
  }
}
