/*
 * A fullscreen info panel showing one server region. It sets an icon chosen by the region's status
 * and uses the region name as the right title. It adds a highlight image when the region's code
 * matches the default region in RegionManager. bindData ignores any object that is not a Region.
 */
package com.garladex.login2;

import android.content.Context;

import app.util.Logger;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.login.RegionManager;
import empire.common.data.Region;

// this panel shows a server
public final class RegionMenuPanel extends InfoPanel {

   public RegionMenuPanel(Context context) {
      super(context, PanelSize.FULLSCREEN_FULL);
   }

   @Override
   public final void bindData(Object object) {
      // object is a Region
      if (object == null || !(object instanceof Region)) {
         return;
      }

      Region region = (Region) object;
      if (region != null) {
         int iconId = 0;
         // region status
         switch (region.status) {
         // Statuses 0 to 3 each select their own icon; any other value is logged and leaves iconId
         // at 0, so no status image is set.
         case 0:
            iconId = 2130838776;
            break;
         case 1:
            iconId = 2130838779;
            break;
         case 2:
            iconId = 2130838775;
            break;
         case 3:
            iconId = 2130838778;
            break;
         default:
            String output = "RegionMenuButton unknow region state = " + region.status;
            Logger.logError();
            break;
         }

         if (iconId > 0) {
            this.setContentImageSquare(iconId);
         }

         this.setRightTitle(region.name);
         // highlight default server
         Region defaultRegion = RegionManager.getInstance().defaultRegion;
         // With no default region nothing is highlighted; a default region without a code is
         // logged instead of compared.
         if (defaultRegion != null) {
            if (defaultRegion.code == null) {
               Logger.logError();
            } else if (defaultRegion.code.equals(region.code)) {
               // The highlight is drawn at 75x75.
               this.setContentImageSized(2130838783, 75, 75);
            }
         }
      }
   }
}
