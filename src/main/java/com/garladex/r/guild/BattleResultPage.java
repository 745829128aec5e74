/*
 * Builds a static battle-result panel in the constructor: three stacked background strips, a title
 * with troop art, a list of up to five top players, and the viewer's own damage and rank. Both
 * texts are built from PackedColor.getInstance() when the page is constructed, so later changes to
 * those values do not show until a new page is built. The inherited layoutParams field is reused
 * as scratch for each view, and top, left and width come from BaseDialog. reloadContent refreshes
 * through the base class and then sends a ping.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.actor.PackedColor;
import com.garladex.dialog.BaseDialog;
import com.garladex.login.LoginPacketSender;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;
import empire.common.data.BattleDamage;

import java.util.List;

public final class BattleResultPage extends BaseDialog
{
    /**
     * Taken from PackedColor's config in the constructor; null gives an empty "your record" box.
     */
    private BattleDamage bossRank;

    public BattleResultPage(Context context)
    {
        super(context, 463, 505, 8, 120, 0);
        bossRank = PackedColor.getInstance().config;
        ImageView bg = null;
        layoutParams = ScreenLayout.createLayoutParams(463, 163, 8, 120);
        // The three strips stack without gaps: 120+163 = 283 and 283+246 = 529, so the last strip
        // ends at 625.
        bg = ViewFactory.addImageResource(this, R.drawable.main_bg, layoutParams);
        // All backgrounds share tabClickListener, so a tap anywhere on the panel reaches the same
        // handler.
        bg.setOnClickListener(tabClickListener);

        layoutParams = ScreenLayout.createLayoutParams(463, 246, 8, 283);
        bg = ViewFactory.addImageResource(this, R.drawable.main_bg_blue, layoutParams);
        bg.setOnClickListener(tabClickListener);

        layoutParams = ScreenLayout.createLayoutParams(463, 96, 8, 529);
        bg = ViewFactory.addImageResource(this, R.drawable.main_bg_blue2, layoutParams);
        bg.setOnClickListener(tabClickListener);

        int y = top + 18;
        int x = 36;
        int titleWidth = 407;
        int titleHeight = 40;
        ViewFactory.addImage(this, R.drawable.main_title, titleWidth, 83, x, y);

        ViewFactory.addPanelWithSize(this, 3, Colors.darkBrown, -1,
                28, "战斗结算", 17, titleWidth, titleHeight, x, y);

        // The four troop images sit in mirrored pairs: 50 and 350 from left at top+30, and 100 and
        // 300 from left at top.
        layoutParams = ScreenLayout.createLayoutParams(60, 61, left + 50, top + 30);
        ViewFactory.addImageResource(this, R.drawable.troop_01, layoutParams);

        layoutParams = ScreenLayout.createLayoutParams(60, 61, left + 100, top);
        ViewFactory.addImageResource(this, R.drawable.troop_02, layoutParams);

        layoutParams = ScreenLayout.createLayoutParams(60, 61, left + 300, top);
        ViewFactory.addImageResource(this, R.drawable.troop_03, layoutParams);

        layoutParams = ScreenLayout.createLayoutParams(60, 61, left + 350, top + 30);
        ViewFactory.addImageResource(this, R.drawable.troop_04, layoutParams);

        // Each section is a divider line at y, a header 10 above the line and a 160-high text box
        // 40 below it; here the line is at top+100, the header at top+90 and the text at top+140.
        y = top + 100;
        layoutParams = ScreenLayout.createLayoutParams(303, 19, 88, y);
        UiHelper.addImageResource(this, R.drawable.line, layoutParams);

        titleHeight = 30;
        x = left;
        y += -10;
        ViewFactory.addPanelWithSize(this, 3,
                -1, -65536, 24, "前五的排名", 49, width, titleHeight, x, y);

        int boxWidth = width;
        int boxHeight = 160;
        x = left;
        y += 50;
        StringBuffer targetNames = new StringBuffer();
        // Entries of this shared list are cast to BattleDamage, so any other element type would
        // fail the cast.
        List targets = PackedColor.getInstance().targets;
        if (targets == null)
        {
            targetNames.append("");
        }
        else
        {
            BattleDamage target = null;
            // Stops at five entries or at the end of the list. Null entries are skipped but keep
            // their number, so a null second entry gives "*1 ..." followed by "*3 ...".
            for (int i = 0; i < targets.size() && i < 5; i++)
            {
                target = (BattleDamage) targets.get(i);
                if (target != null)
                {
                    targetNames.append("*");
                    targetNames.append(i + 1);
                    targetNames.append(" ");
                    targetNames.append(target.playerName);
                    // <br/> separates the entries inside the single text box.
                    targetNames.append("<br/>");
                }
            }
        }

        TextView battleResultText = ViewFactory.addTextWithBounds(this, Colors.darkBrown,
                18, targetNames.toString(), boxWidth, boxHeight, x, y);
        battleResultText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // The second section follows the same pattern: line at top+290, header at top+280, text at
        // top+330.
        y = top + 290;
        layoutParams = ScreenLayout.createLayoutParams(303, 19, 88, y);
        UiHelper.addImageResource(this, R.drawable.line, layoutParams);

        titleHeight = 30;
        x = left;
        y += -10;
        ViewFactory.addPanelWithSize(this, 3,
                -1, -65536, 24, "你的战绩", 49, width, titleHeight, x, y);

        boxWidth = width;
        boxHeight = 160;
        x = left;
        y += 50;
        String aboutYou = null;

        if (bossRank == null)
        {
            aboutYou = "";
        }
        else
        {
            StringBuffer bf = new StringBuffer();
            // Damage goes on the first line and rank on the second, separated by <br/>.
            bf.append("伤害BOSS血量：").append(bossRank.damage).append("<br/>");
            bf.append("排名：").append(bossRank.rank);
            aboutYou = bf.toString();
        }

        battleResultText = ViewFactory.addTextWithBounds(this, Colors.darkBrown,
                18, aboutYou, boxWidth, boxHeight, x, y);
        battleResultText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.garladex.dialog.BaseDialog#reloadContent()
     */
    @Override
    public final void reloadContent()
    {
        super.reloadContent();
        // The default notice appears only when sendPing reports true; otherwise the page is left
        // as the base reload left it.
        if (LoginPacketSender.sendPing())
        {
            UiHelper.showDefaultNotice();
        }
    }
}
