/*
 * Popup grid of 18 options for one EmblemPart. The constructor builds a 414x272 panel with a title
 * and a 6x3 grid of icons, but the panel is added to the picker only when showAt is called, which
 * also draws a pointer arrow. Tapping an icon reports its id, 1 to 18, to the listener. Tapping
 * the picker outside the panel removes the picker from its parent.
 */
package com.garladex.r.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.ui.ResourceIcons;
import com.garladex.ui.UiHelper;

/**
 * 徽标下拉选择器
 *
 */
public final class EmblemPicker extends PanelContainer
{
    private View.OnClickListener itemClickListener = new EmblemPickerItemClick(this);

    private View.OnClickListener closeClickListener = new EmblemPickerCloseClick(this);

    /**
     * Holds the background, title, icons and arrow; showAt places it inside the picker.
     */
    private AbsoluteLayout content;

    /**
     * Set through setListener; while it is null, item taps do nothing.
     */
    EmblemPartListener listener;

    EmblemPart part;

    public EmblemPicker(Context context, EmblemPart target)
    {
        super(context);
        // A tap on the picker itself closes it; the icons have their own listener.
        setOnClickListener(closeClickListener);
        part = target;
        content = new AbsoluteLayout(getContext());

        layoutParams = ScreenLayout.createLayoutParams(414, 272, 0, 0);
        ViewFactory.addImageResource(content, R.drawable.choice_bg01, layoutParams);

        String title = "";
        // A null part leaves the title empty.
        if (part != null)
        {
            switch (part)
            {
                case SHADING:
                    title = "选择底纹";
                    break;
                case RIM:
                    title = "选择边框";
                    break;
                case PATTERN:
                    title = "选择图案";
                    break;
            }
        }

        TextView titleText = UiHelper.addTextWithBounds(content, -1,
                18, title, 414, 35, 15, 0);
        titleText.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        // Runs after part is set, because the icon lookup depends on it.
        buildItems();
    }

    private void buildItems()
    {
        int count = 18;
        for (int i = 0; i < count; i++)
        {

            EmblemPart tempPart = part;
            // Row and column come from i, six per row, in 64-pixel cells starting at (15,35). For
            // example, i=7 gives row 1 and column 1, so x 79, y 99 and id 8.
            int partId = i / 6;
            int partMod = i % 6;
            int radius = 64;
            int x = 15 + partMod * radius;
            int y = 35 + partId * radius;
            int m = i + 1;
            int iconId = ResourceIcons.getShadingIcon(tempPart, m);

            layoutParams = ScreenLayout.createLayoutParams(radius, radius, x, y);
            ImageView img = UiHelper.addImageResource(content, iconId, layoutParams);
            // The id is 1-based and is what the item listener casts to a byte as the chosen index.
            img.setId(m);
            img.setOnClickListener(itemClickListener);
        }
    }
    /*
     * (non-Javadoc)
     * @see com.garladex.base.PanelContainer#release()
     */
    @Override
    public final void release()
    {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.garladex.base.PanelContainer#dispatchEvent(app.config.Canvas2)
     */
    @Override
    public final void render(Canvas2 g)
    {
    }

    /**
     * 展示面板
     *
     * @param px
     * @param py
     */
    public final void showAt(int px, int py)
    {
        // The arrow goes at x = px - 43 and y 268; its 28-pixel height reaches 296, just below the
        // 272-high background and inside the 300-high box.
        int width = 20;
        int height = 28;
        int gap = 10;
        int right = px - 33 - gap;
        int top = 272 - 4;
        layoutParams = ScreenLayout.createLayoutParams(width, height, right, top);
        ViewFactory.addImageResource(content, R.drawable.choice_bg02, layoutParams);

        width = 414;
        height = 300;

        // The panel's bottom edge is placed at py and its left edge at 33, so the passed px only
        // affects the arrow.
        py -= height;
        px = 33;

        layoutParams = ScreenLayout.createLayoutParams(width, height, px, py);
        // A view can have only one parent, so a second call would try to add content again; call
        // showAt once per picker.
        addView(content, layoutParams);
    }

    public final void setListener(EmblemPartListener listener)
    {
        this.listener = listener;
    }
}
