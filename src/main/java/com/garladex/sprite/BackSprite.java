/*
 * Creates per-ID back sprites from "ani/back_<id>.ani" files and finds the fragment in a player
 * sprite's current frame that serves as the attachment point. It also picks a stand or move
 * animation ID. All members are static and keep no state. getPositionAndRotate builds on
 * getMountFrameFragment, which reads the player sprite's currentFrame, so results follow whatever
 * frame that sprite shows when called.
 */
package com.garladex.sprite;

import app.sprite.Frame;
import app.sprite.FrameFragment;
import app.sprite.Sprite;
import app.util.Logger;

public class BackSprite
  extends Sprite
{
  public static final byte ANI_ID_MOVE = 1;
  public static final byte ANI_ID_STAND = 0;
  public static final String FILE_PRIFIX = "back_";
  public static final byte PLAYER_SPR_FEMALE_FR_ID1 = 14;
  public static final byte PLAYER_SPR_FEMALE_FR_ID2 = 15;
  public static final byte PLAYER_SPR_MALE_FR_ID1 = 18;
  public static final byte PLAYER_SPR_MALE_FR_ID2 = 19;
  
  /**
   * Returns null when backId is zero or negative, without building a sprite, and also when
   * initWithFile fails. For example, backId 7 uses the path "ani/back_7.ani".
   */
  public static BackSprite createBackSprite(int backId)
  {
    BackSprite result = null;
    if (backId > 0)
    {
      String name = getBackSpriteName(backId);
      String path = "ani/" + name;
      String message = "createBackSprite = " + name;
      Logger.logDebug();
      BackSprite sprite = new BackSprite();
      if (!sprite.initWithFile(path, false))
      {
        String errorMessage = "createBackSprite, sprite is null, fullPath=" + path;
        Logger.logError();
      }
      else
      {
        result = sprite;
      }
    }
    return result;
  }
  
  public static String getBackSpriteName(int backId)
  {
    return "back_" + backId + ".ani";
  }
  
  /**
   * Scans fragments in index order, skips null ones and returns the first match. Sex 0 matches
   * fragment IDs 18 or 19 and sex 1 matches 14 or 15. Any other sex value never matches, which
   * gives null.
   */
  public static FrameFragment getMountFrameFragment(PlayerSprite playerSprite)
  {
    if ((playerSprite == null) || (playerSprite.spriteData == null)) {
      return null;
    }
    Frame frame = playerSprite.currentFrame;
    if (frame == null) {
      return null;
    }
    int count = frame.getFragmentCount();
    for (int index = 0; index < count; index++)
    {
      FrameFragment fragment = frame.getFragment(index);
      if (fragment == null) {
        continue;
      }
      int fragmentId = fragment.fragmentId;
      int fileSlot = fragment.fileSlot;
      // The range check uses the file ID looked up from the sprite data, while the sex check uses
      // the fragment's own fragmentId.
      int resId = playerSprite.spriteData.getFragmentId(fileSlot);
      // only resources in the mount range carry the mount point
      if ((resId >= 60001) && (resId <= 70000))
      {
        if ((playerSprite.sex == 0) && ((fragmentId == PLAYER_SPR_MALE_FR_ID1) || (fragmentId == PLAYER_SPR_MALE_FR_ID2))) {
          return fragment;
        }
        if ((playerSprite.sex == 1) && ((fragmentId == PLAYER_SPR_FEMALE_FR_ID1) || (fragmentId == PLAYER_SPR_FEMALE_FR_ID2))) {
          return fragment;
        }
      }
    }
    return null;
  }
  
  public static float[] getPositionAndRotate(PlayerSprite playerSprite)
  {
    FrameFragment mountFragment = getMountFrameFragment(playerSprite);
    if (mountFragment == null) {
      return null;
    }
    // The layout is {x, y, rotation}, taken from the mount fragment; null means the current frame
    // has no mount fragment.
    float[] result = new float[3];
    result[0] = mountFragment.x;
    result[1] = mountFragment.y;
    result[2] = mountFragment.rotation;
    return result;
  }
  
  /**
   * Returns 0 (ANI_ID_STAND) or 1 (ANI_ID_MOVE). With useParity, an even value gives 1 and an odd
   * one gives 0, so 4 gives 1 and 5 gives 0. Otherwise, moving or a value of 1 gives 1.
   */
  public static int getSpriteAnimationID(boolean useParity, int value, boolean moving)
  {
    int animationId = 0;
    if (useParity)
    {
      if ((value & 0x1) != 1) {
        animationId = 1;
      }
    }
    else if ((moving) || (value == 1)) {
      animationId = 1;
    }
    return animationId;
  }
}
