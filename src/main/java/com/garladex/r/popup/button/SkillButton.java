/*
 * Shows a ModelSkill as an icon with name, level and type, using the Skill looked up by id and
 * level in the game data cache. The SkillButtonMode and BattleModel fixed at construction decide
 * the extras. PLAYER_LEARN dims unlearned skills and adds a shaking marker when the next level can
 * be learned. The two battle-use modes apply skill status to the icon. updateButton runs on each
 * bind and again on each onShow, always reading the last bound skillData.
 */
package com.garladex.r.popup.button;

import android.content.Context;
import android.widget.ImageView;

import app.util.Logger;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.util.GameUtil;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.SkillIconView;
import com.garladex.text.SkillText;

import empire.common.data.BattleModel;
import empire.common.data.ModelSkill;
import empire.common.data.Skill;

public final class SkillButton extends InfoPanel {


	private SkillButtonMode mode;

	private ModelSkill skillData;
	private BattleModel skillSource;

	/**
	 * Holds the shaking marker image across updates, so at most one marker is added. It is removed
	 * and cleared once the next level is no longer learnable.
	 */
	private ImageView effectView;
	
	public SkillButton(Context context, PanelSize size, SkillButtonMode mode,
			BattleModel skillSource) {
		super(context, size, true, true);
		
		this.mode = mode;
		this.skillSource = skillSource;

	}

	private void updateButton() {
		if (skillData != null) {

			int skillId = skillData.skillId;
			byte level = skillData.level;
		
			Skill skill = GameDataCache.getInstance2().getSkill(skillId, level);
			
			if ( skill == null) {
				String log = "updateButton: skill is null. modelSkill="
						+ skillData;
				Logger.logDebug();
			} else {
				short iconId = skill.icon;
				
				String title = skill == null ? "BUG" :( skill.name +" " + "LV"+skill.level);
				
				String leftInfo = "" + SkillText.getSkillTypeText(skill);
				
				setTitle(title);
				setRightValue(leftInfo);
				setValueTextSize(16);
				
		        // A new icon view is built and attached on every update.
		        SkillIconView siv = new SkillIconView(getContext());
		        siv.setImageWidth(60);
		        siv.setImageHeight(60);
		        siv.setIconState(iconId, false);
		        
				 BattleModel owner = skillSource;
			        boolean selected = false;
			     
			        
			        if (mode == SkillButtonMode.PLAYER_LEARN && skill != null && owner != null) {
			        	// Level 0 means the skill is not learned, so the icon is dimmed. Any
			        	// positive level shows it normally.
			        	siv.setDimmed(skillData.level > 0 ? false : true);
			            
			        	
			        	// Checks the level one above the current one; for example, level 2 checks
			        	// level 3. The cast to byte wraps 127 + 1 to -128.
			        	byte nextLevel = (byte) (skillData.level + 1);
			        	
			        	if (GameUtil.getSkillStatus(skillData.skillId, nextLevel) == GameUtil.SKILL_OK) {
			        		
			        		if (effectView == null) {
			        			int imageId =  R.drawable.new32;
		            		
			        			// Places the 30 by 30 marker 10 in from the right edge and centred
			        			// vertically. For example, on a 60-high panel it lands at x =
			        			// panelWidth - 40, y = 15.
			        			ImageView image = ViewFactory.addImage(this, imageId, 30, 30, this.panelWidth - 30 - 10, (this.panelHeight - 30)/2);
			        			ViewFactory.startShakeAnimation(image, 6, 700);
			        			effectView = image;
			        		}
			        		
			        	}
			        	else {
			        		if (effectView != null) {
			        			effectView.clearAnimation();
			        			removeView(effectView);
			        			effectView = null;
			        		}
			        	}
			        	
			            
			        } 
			        // PET_BATTLE_USE passes false and PLAYER_BATTLE_USE passes true as the
			        // usePlayerMap flag. Other modes leave the icon's status untouched.
			        if (mode == SkillButtonMode.PET_BATTLE_USE) {
			        	selected = false;
			        	applySkillEffect(siv, owner, skill, selected);
			        }  

			        if (mode == SkillButtonMode.PLAYER_BATTLE_USE) {
			        	selected = true;
			        	applySkillEffect(siv, owner, skill, selected);
			        }
								
					attachContent(siv);
								
			
			}

		}
	}

	 /**
	  * Skips the status update when the skill or the owning model is null. So a battle-mode button
	  * built with a null skillSource shows the plain icon.
	  */
	 private static void applySkillEffect(SkillIconView siv, BattleModel owner, Skill target, boolean usePlayerMap) {
	        if (target == null) return;
	        if (owner == null) return;
	        siv.setSkillStatus(target, usePlayerMap);        
	    }
	 
	
	@Override
	public final void bindData(final Object data) {
		if (data != null && data instanceof ModelSkill) {
			skillData = (ModelSkill) data;
			if (skillData != null) {
				updateButton();
			}
		}
	}
	
	
	@Override
    public final void onShow() {
		Logger.logDebug();
		// Rebuilds the display from the stored skillData. It does nothing if no ModelSkill has
		// been bound yet.
		updateButton();
	}
	
}
