/*
 * Lays out one fixed-height list row in code: an icon on the left, an install button on the right,
 * a size label in the button's column, and name, description and version text between icon and
 * button, plus a star-rating strip. Every piece is positioned by RelativeLayout rules that refer
 * to local ids, so each anchor view gets its id before any rule names it. After construction,
 * callers fill the row through the setters and getImageView. setStar maps a rating of 1 to 5 to
 * its drawable.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

public class IndexItem extends FrameLayout {
    private Context mContext;
    private TextView mSize;
    private TextView mName;
    private TextView mDesc;
    private TextView mVersion;
    private Button mButton;
    private View mStar;
    private ImageView mImageView;

    public IndexItem(Context context) {
        super(context);
        mContext = context;

        // space is the shared inset for the icon's left edge and the button's right edge.
        int space = Util.getInt(mContext, 12);
        int height = Util.getInt(mContext, 100);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        relativeLayout.setLayoutParams(params);
        addView(relativeLayout);
        // The background colour is set on this outer frame, behind the row container.
        setBackgroundColor(Util.getColor(mContext, R$color.info_bg));

        // These ids only need to be unique within this row's container; they let the rules below
        // refer to the icon, button, name, description and version.
        int id_image_view = 1002;
        mImageView = new ImageView(mContext);
        mImageView.setId(id_image_view);
        int wh = Util.getInt(mContext, 72);
        // This centres the icon vertically in the row: if height were 100 and wh 72, the top
        // margin would be (100 - 72) / 2 = 14.
        int topMargin = (height - wh) / 2;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wh, wh);
        params2.topMargin = topMargin;
        params2.leftMargin = space;
        mImageView.setLayoutParams(params2);
        // FIT_XY stretches any loaded bitmap to fill the square, ignoring its aspect ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        relativeLayout.addView(mImageView);

        int id_button = 1001;
        mButton = new Button(context);
        mButton.setId(id_button);
        int width = Util.getInt(mContext, 96);
        int height2 = Util.getInt(mContext, 44);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height2);
        // The button is pinned to the right edge with a fixed top offset rather than a centring
        // rule.
        parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parms.topMargin = Util.getInt(mContext, 42);
        parms.rightMargin = space;
        mButton.setLayoutParams(parms);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("立即安装");
        mButton.setTextColor(0xFFFFFFFF);
        mButton.setTextSize(Util.getTextSize(context, 18));
        mButton.setBackgroundResource(R.drawable.select_login_button_blue);
        relativeLayout.addView(mButton);

        mSize = new TextView(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The size label spans exactly the button's width and shares the icon's top, so it sits in
        // the button's column, level with the top of the icon, with its text centred.
        params3.addRule(RelativeLayout.ALIGN_TOP, id_image_view);
        params3.addRule(RelativeLayout.ALIGN_LEFT, id_button);
        params3.addRule(RelativeLayout.ALIGN_RIGHT, id_button);
        mSize.setLayoutParams(params3);
        mSize.setGravity(Gravity.CENTER);
        mSize.setTextSize(Util.getTextSize(mContext, 18));
        mSize.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        relativeLayout.addView(mSize);

        int id_name = 1003;
        mName = new TextView(context);
        mName.setId(id_name);
        RelativeLayout.LayoutParams params_name = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The name fills the gap between icon and button. Reusing the icon's top margin lines the
        // name up with the icon's top edge, and the same value becomes its gap from the icon.
        params_name.addRule(RelativeLayout.LEFT_OF, id_button);
        params_name.addRule(RelativeLayout.RIGHT_OF, id_image_view);
        params_name.topMargin = params2.topMargin;
        params_name.leftMargin = params_name.topMargin;
        mName.setLayoutParams(params_name);
        mName.setGravity(Gravity.CENTER_VERTICAL);
        mName.setTextSize(Util.getTextSize(mContext, 20));
        mName.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mName.setSingleLine(true);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        relativeLayout.addView(mName);

        int id_desc = 1004;
        mDesc = new TextView(context);
        mDesc.setId(id_desc);
        RelativeLayout.LayoutParams paramsDesc = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        paramsDesc.addRule(RelativeLayout.RIGHT_OF, id_image_view);
        paramsDesc.addRule(RelativeLayout.LEFT_OF, id_button);
        paramsDesc.addRule(RelativeLayout.BELOW, id_name);
        // ALIGN_LEFT lines the description's left edge up with the name's, which already includes
        // the name's inset from the icon.
        paramsDesc.addRule(RelativeLayout.ALIGN_LEFT, id_name);
        mDesc.setLayoutParams(paramsDesc);
        mDesc.setTextSize(Util.getTextSize(mContext, 16));
        mDesc.setTextColor(Util.getColor(mContext, R$color.info_text));
        mDesc.setSingleLine();
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        relativeLayout.addView(mDesc);

        int id_version = 1005;
        mVersion = new TextView(context);
        mVersion.setId(id_version);
        RelativeLayout.LayoutParams paramsVersion = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The version line gives the star strip its vertical position, because the strip aligns to
        // the version's top and bottom.
        paramsVersion.addRule(RelativeLayout.BELOW, id_desc);
        paramsVersion.addRule(RelativeLayout.ALIGN_LEFT, id_name);
        paramsVersion.topMargin = Util.getInt(context, 4);
        mVersion.setLayoutParams(paramsVersion);
        mVersion.setTextSize(Util.getTextSize(mContext, 16));
        mVersion.setTextColor(Util.getColor(mContext, R$color.title_button_unchoosed));
        mVersion.setSingleLine();
        mVersion.setEllipsize(TextUtils.TruncateAt.END);
        mVersion.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.addView(mVersion);

        // The star is a plain View whose background drawable, chosen by setStar, is the whole
        // rating image, so it shows nothing until setStar runs.
        int starWidth = Util.getInt(mContext, 70);
        int starHeight = Util.getInt(mContext, 14);
        mStar = new View(context);
        RelativeLayout.LayoutParams paramsStar = new RelativeLayout.LayoutParams(starWidth, starHeight);
        mStar.setLayoutParams(paramsStar);
        RelativeLayout starLayout = new RelativeLayout(context);
        // The wrapper spans the version line's height and centres the star within it, so the stars
        // sit level with the version text; it ends left of the button, held off by the right
        // margin.
        starLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams paramsStarLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        paramsStarLayout.addRule(RelativeLayout.ALIGN_BOTTOM, id_version);
        paramsStarLayout.addRule(RelativeLayout.ALIGN_TOP, id_version);
        paramsStarLayout.addRule(RelativeLayout.LEFT_OF, id_button);
        paramsStarLayout.rightMargin = Util.getInt(mContext, 68);
        starLayout.setLayoutParams(paramsStarLayout);
        relativeLayout.addView(starLayout);
        starLayout.addView(mStar);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setSize(String size) {
        mSize.setText(size);
    }

    /**
     * Only 1 to 5 have their own drawable; any other value, such as 0, -1 or 7, shows star_0.
     */
    public void setStar(int star) {
        switch (star) {
            case 1:
                mStar.setBackgroundResource(R.drawable.star_1);
                break;

            case 2:
                mStar.setBackgroundResource(R.drawable.star_2);
                break;

            case 3:
                mStar.setBackgroundResource(R.drawable.star_3);
                break;

            case 4:
                mStar.setBackgroundResource(R.drawable.star_4);
                break;

            case 5:
                mStar.setBackgroundResource(R.drawable.star_5);
                break;

            default:
                mStar.setBackgroundResource(R.drawable.star_0);
                break;
        }
    }

    public void setVersion(String version) {
        // A null version is concatenated as the text "null" after the label.
        mVersion.setText("版本：" + version);
    }
}
