/*
 * Handles level-up notices. For model type 0, the info becomes the pending full level-up and
 * available missions are refreshed. For type 2, the info becomes the pending new-skill info only
 * when the pet is the current one. A congratulation naming the pet and its level attribute is
 * posted to chat for any pet the player owns. Other types only log. Pending values are only
 * overwritten with non-null info, never cleared here.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.ChatManager;
import com.garladex.gesture.WorldManager;
import com.garladex.mission.MissionHelper;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlLevelUpInfo;
import empire.common.control3.PacketHolder;
import empire.common.data.LevelUpInfo;
import empire.common.data.PetData;

public final class PetLevelInfoHandler extends PacketHolder
{
    public PetLevelInfoHandler( final ControlMessage pkg )
    {
        super( pkg );
    }

    @Override
    public final int getType()
    {
        if( this.packet == null || !( this.packet instanceof ControlLevelUpInfo ) )
        {
            return 0;
        }

        ControlLevelUpInfo c = (ControlLevelUpInfo) this.packet;
        byte op = c.modelType;
        LevelUpInfo info = c.levelUpInfo;
        String strDebug = "op = " + op + " info=" + info;
        Logger.logDebug();

        LevelUpInfo mainInfo = null;
        LevelUpInfo secondaryInfo = null;
        switch( op )
        {
        case 0:
            mainInfo = info;
            break;
        case 2:
            String strPet = "###TYPE_PET" + WorldManager.getInstance().getCurrentPetId() + " " + c.modelId;
            Logger.logDebug();
            // A level-up for a pet other than the current one still posts the chat line, but it
            // leaves the pending new-skill info unchanged.
            if( WorldManager.getInstance().getCurrentPetId() == c.modelId )
            {
                secondaryInfo = info;
            }

            // show the info in chat window
            int petID = c.modelId;
            String strPetId = "showDeputyPetLevelInfo, petID=" + petID;
            Logger.logDebug();
            PetData pPet = WorldManager.getInstance().player == null ? null : WorldManager.getInstance().player.getPetById( petID );
            if( pPet == null )
            {
                Logger.logDebug();
                break;
            }

            // The level shown is the pet's level attribute.
            String strText = "恭喜你的宠物" + pPet.name + "升到" + pPet.getAttr( 1 ) + "级！";
            String strLog = "showDeputyPetLevelInfo, text=" + strText;
            Logger.logDebug();
            ChatManager.getInstance().addSystemMessage( strText );

            break;
        }
        WorldManager world = WorldManager.getInstance();
        if( secondaryInfo != null )
        {
            world.pendingNewSkill = secondaryInfo;
        }
        if( mainInfo != null )
        {
            world.pendingFullLevelup = mainInfo;
        }

        // The mission refresh follows only the type 0 branch, and only after the pending full
        // level-up has been stored.
        if( mainInfo != null )
        {
            Logger.logDebug();
            MissionHelper.refreshAvailableMissions();
        }

        return 0;
    }
}
