/*
 * One check-in cell, attached at 90x90, built from an item badge looked up in GameDataCache, a
 * day-number panel, and optional checkmark, glow and highlight images. The background colour comes
 * from the flags passed in: gray when signed, amber when today (today wins over gray), aqua
 * otherwise. Callers attach the cell with attachTo and may then call startGlow and showHighlight.
 * markSigned later creates the checkmark if it is missing, stops the glow and animates the
 * checkmark.
 */
package com.garladex.reward.signin;

import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garladex.R;
import com.garladex.actor.GameDataCache;
import com.garladex.r.popup.ItemBadge;
import com.garladex.ui.Colors;
import com.garladex.ui.UiHelper;

import empire.common.data.Item;

// 签到奖励
public final class RewardSlotView extends AbsoluteLayout {
    private static final int COLOR_DEFAULT = Colors.aqua;       // 普通日子的颜色
    private static final int COLOR_TODAY = Colors.amber;        // 今天的颜色
    /**
     * 0-based; the label shows day + 1.
     */
    private int day;                                            // 这个签到奖励是第几天的
    private int itemId;                                         // 这个签到奖励的道具ID
    private int count;                                          // 这个签到奖励给的道具数量
    /**
     * initCheckmark reads this flag, so it must be true before that method runs for a checkmark to
     * be added.
     */
    private boolean signed;                                     // 这个签到奖励是否签过了
    private boolean today;                                      // 是否今天能签的
    /**
     * Created by the first startGlow and reused after that; markSigned clears its animation.
     */
    private ImageView highlightImage = null;                    // 高亮图片
    private Animation glowAnimation = null;                     // 高亮动画
    /**
     * Null until the slot is signed, either at construction or through markSigned.
     */
    private ImageView checkmarkImage;                           // 签到标记

    // 构造方法 - 创建签到奖励
    public RewardSlotView(Context context, int day, int itemId, int count, boolean signed, boolean today) {
        super(context);
        this.day = day;                                         // 第n天
        this.itemId = itemId;                                   // 签到奖励的道具id
        this.count = count;                                     // 给几个道具
        this.signed = signed;                                   // 这一天是否签到过了
        this.today = today;                                     // 是否是今天
        ItemBadge badge = new ItemBadge(getContext(), true);
        badge.setImageWidth(58);                                 // 道具贴图尺寸 58 * 58
        badge.setImageHeight(58);
        // 把配置表里这个签到奖励显示的道具加载进来
        Item item = GameDataCache.getInstance2().getItem(itemId);
        // Without a cached item, no badge is added, but the checkmark and the day label still are.
        if (item != null) {
            badge.setItem(item);
            // 如果一次性给多个道具
            if (count > 1) {
                badge.setCount(count);
            }
            addView(badge, ScreenLayout.createLayoutParams(58, 58, 16, 16));
            // 已签过且不是今天
            if (this.signed && !this.today) {
                // Past signed days are dimmed, while today's badge stays bright even after
                // signing.
                badge.setDimmed(true);
                badge.refreshFilter();
            }
        }
        initCheckmark();
        // 默认签到的颜色
        int backgroundColor = COLOR_DEFAULT;
        // The checks run in order, so today overrides gray and a signed today still gets the today
        // colour.
        if (this.signed) backgroundColor = Color.GRAY;     // 已签过的变灰
        // 如果是今天就用今天的颜色
        if (this.today) backgroundColor = COLOR_TODAY;
        // For example, day 0 shows "1".
        int dayValue = this.day + 1;
        UiHelper.addPanelWithSize(this, 4, Colors.darkBrown, backgroundColor, 24, String.valueOf(dayValue), 17, 30, 30, 0, 0);
    }

    // 初始化签到标记
    private void initCheckmark() {
        if (signed) {
            // A grayscale filter marks the checkmarks of past days; today's checkmark keeps its
            // colours.
            checkmarkImage = UiHelper.addImageResource(this, R.drawable.sign_in_special, ScreenLayout.createAnchoredLayoutParams(54, 54, 36, 36, Anchor.CENTER, ScaleMode.AUTO));
            if (!today) checkmarkImage.setColorFilter(ViewFactory.createGrayscaleFilter()); // 不是今天的标记置灰
        }
    }

    // 显示高亮
    public final void showHighlight() {
        // Added at index 0, so it is drawn behind the badge and labels. Each call adds another
        // image.
        ImageView glowImage = new ImageView(getContext());
        glowImage.setBackgroundResource(R.drawable.btn_blue);
        addView(glowImage, 0, ScreenLayout.createAnchoredLayoutParams(90, 90, 0, 0, Anchor.CENTER, ScaleMode.AUTO));
    }

    // 添加到AbsoluteLayout里
    public final void attachTo(AbsoluteLayout parent, int x, int y) {
        // With a null parent, the slot is not added.
        if (parent != null)
            parent.addView(this, ScreenLayout.createLayoutParams(90, 90, x, y));
    }

    // 标记为已签到
    public final void markSigned() {
        this.signed = true;
        if (highlightImage != null) {
            // Stops the rotating glow only if startGlow has run.
            highlightImage.clearAnimation(); // 清除高亮动画
        }
        // signed is already true, so initCheckmark now creates the checkmark, in grayscale unless
        // this slot is today.
        if (checkmarkImage == null) {
            initCheckmark();
        }
        AnimationSet folding = UiHelper.createAnimationSet(400);
        checkmarkImage.setAnimation(folding);
    }

    // 打开旋转的高亮效果
    public final void startGlow() {
        // The yellow backing image is built once, with alpha 200, and inserted at index 0 behind
        // the content.
        if (highlightImage == null) {
            highlightImage = new ImageView(getContext());
            highlightImage.setBackgroundResource(R.drawable.btn_yellow);
            highlightImage.getBackground().setAlpha(200);
            highlightImage.setScaleType(ImageView.ScaleType.CENTER);
            highlightImage.getBackground().setColorFilter(0, PorterDuff.Mode.LIGHTEN);
            AbsoluteLayout.LayoutParams layout = ScreenLayout.createAnchoredLayoutParams(90, 90, 0, 0, Anchor.CENTER, ScaleMode.AUTO);
            addView(highlightImage, 0, layout);
        }
        // Rotates from 0 to 30 degrees about the view's centre (pivot type 1 is relative to self,
        // at 0.5 and 0.5). Each pass lasts 300 ms and repeats without end because the count is -1.
        RotateAnimation rotation = new RotateAnimation(0.0f, 30.0f, 1, 0.5f, 1, 0.5f);
        rotation.setDuration(300);
        rotation.setRepeatCount(-1);
        glowAnimation = rotation;       // 设置高亮的旋转动画
        // Each call builds a new rotation and replaces the one held in glowAnimation.
        highlightImage.setAnimation(glowAnimation);
    }

}
