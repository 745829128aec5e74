/*
 * Builds a fixed grid of six InfoTableItem cells in three rows of two, framed by 1-pixel divider
 * views in the info_line color. The vertical container stacks a horizontal rule, then a row, and
 * so on, ending with a rule. Each row places a vertical divider before, between and after its two
 * cells. The constructor gives each cell its icon and title, but cell and rule sizes are assigned
 * only by onLand or onPort, which also pass the orientation change on to every cell. Callers reach
 * the cells through the getters to fill in their contents.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garladex.activity.Dorrevik.R$color;
import com.dorrevik.R;
import com.dorrevik.util.Util;

public class InfoTableView extends LinearLayout {
    private Context mContext;
    private InfoTableItem mItem11;
    private InfoTableItem mItem12;
    private InfoTableItem mItem21;
    private InfoTableItem mItem22;
    private InfoTableItem mItem31;
    private InfoTableItem mItem32;
    /**
     * Horizontal rules, one above each row and one below the last row; their width and 1-pixel
     * height come from onLand or onPort.
     */
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private View mLine4;
    /**
     * Vertical dividers, three per row in the order left, middle, right: 0 to 2 for the first row,
     * 3 to 5 for the second and 6 to 8 for the third.
     */
    private View mLinel0;
    private View mLinel1;
    private View mLinel2;
    private View mLinel3;
    private View mLinel4;
    private View mLinel5;
    private View mLinel6;
    private View mLinel7;
    private View mLinel8;

    public InfoTableView(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        // item
        mItem11 = new InfoTableItem(mContext);
        mItem12 = new InfoTableItem(mContext);
        mItem21 = new InfoTableItem(mContext);
        mItem22 = new InfoTableItem(mContext);
        mItem31 = new InfoTableItem(mContext);
        mItem32 = new InfoTableItem(mContext);

        // layout
        LinearLayout layout1 = new LinearLayout(mContext);
        LinearLayout layout2 = new LinearLayout(mContext);
        LinearLayout layout3 = new LinearLayout(mContext);
        
        // line
        mLine1 = new View(mContext);
        mLine1.setBackgroundColor(Util.getColor(context, R$color.info_line));
        mLine2 = new View(mContext);
        mLine2.setBackgroundColor(Util.getColor(context, R$color.info_line));
        mLine3 = new View(mContext);
        mLine3.setBackgroundColor(Util.getColor(context, R$color.info_line));
        mLine4 = new View(mContext);
        mLine4.setBackgroundColor(Util.getColor(context, R$color.info_line));
        
        // add
        addView(mLine1);
        addView(layout1);
        addView(mLine2);
        addView(layout2);
        addView(mLine3);
        addView(layout3);
        addView(mLine4);

        mLinel0 = createLineV();
        mLinel1 = createLineV();
        mLinel2 = createLineV();
        mLinel3 = createLineV();
        mLinel4 = createLineV();
        mLinel5 = createLineV();
        mLinel6 = createLineV();
        mLinel7 = createLineV();
        mLinel8 = createLineV();
        
        layout1.addView(mLinel0);
        layout1.addView(mItem11);
        layout1.addView(mLinel1);
        layout1.addView(mItem12);
        layout1.addView(mLinel2);

        layout2.addView(mLinel3);
        layout2.addView(mItem21);
        layout2.addView(mLinel4);
        layout2.addView(mItem22);
        layout2.addView(mLinel5);
        
        layout3.addView(mLinel6);
        layout3.addView(mItem31);
        layout3.addView(mLinel7);
        layout3.addView(mItem32);
        layout3.addView(mLinel8);
        
        // set info
        initItem11();
        initItem12();
        initItem21();
        initItem22();
        initItem31();
        initItem32();
    }
    
    /**
     * Makes one vertical divider 1 pixel wide that fills its row's height. Every row has three of
     * these, which is where the "+3" in the rule width of onLand and onPort comes from.
     */
    private View createLineV() {
        View view = new View(mContext);
        view.setBackgroundColor(Util.getColor(mContext, R$color.info_line));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        return view;
    }
    
    /**
     * Each initItem method binds one cell to its own drawable and fixed title text; they run once,
     * from the constructor.
     */
    private void initItem11() {
        mItem11.setIcon(R.drawable.icon_item_11);
        mItem11.setTitle("登录密码");
    }
    
    private void initItem12() {
        mItem12.setIcon(R.drawable.icon_item_12);
        mItem12.setTitle("绑定手机号码：");
    }
    
    private void initItem21() {
        mItem21.setIcon(R.drawable.icon_item_21);
        mItem21.setTitle("绑定密保问题：");
    }
    
    private void initItem22() {
        mItem22.setIcon(R.drawable.icon_item_22);
        mItem22.setTitle("支付安全性：");
    }
    
    private void initItem31() {
        mItem31.setIcon(R.drawable.icon_item_31);
        mItem31.setTitle("最近充值：");
    }
    
    private void initItem32() {
        mItem32.setIcon(R.drawable.icon_item_32);
        mItem32.setTitle("最近消费：");
    }
    
    public InfoTableItem getItem11() {
        return mItem11;
    }
    
    public InfoTableItem getItem12() {
        return mItem12;
    }

    public InfoTableItem getItem21() {
        return mItem21;
    }
    
    public InfoTableItem getItem22() {
        return mItem22;
    }

    public InfoTableItem getItem31() {
        return mItem31;
    }
    
    public InfoTableItem getItem32() {
        return mItem32;
    }
    
    /**
     * Collapses every cell and divider to GONE, while the three row containers keep their own
     * visibility.
     */
    public void hide() {
        mItem11.setVisibility(View.GONE);
        mItem12.setVisibility(View.GONE);
        mItem21.setVisibility(View.GONE);
        mItem22.setVisibility(View.GONE);
        mItem31.setVisibility(View.GONE);
        mItem32.setVisibility(View.GONE);

        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine3.setVisibility(View.GONE);
        mLine4.setVisibility(View.GONE);
        
        mLinel0.setVisibility(View.GONE);
        mLinel1.setVisibility(View.GONE);
        mLinel2.setVisibility(View.GONE);
        mLinel3.setVisibility(View.GONE);
        mLinel4.setVisibility(View.GONE);
        mLinel5.setVisibility(View.GONE);
        mLinel6.setVisibility(View.GONE);
        mLinel7.setVisibility(View.GONE);
        mLinel8.setVisibility(View.GONE);
        
    }
    
    /**
     * Sizes the grid for landscape. Rules get width pxIW*2+3, which is two cell widths plus the
     * three 1-pixel dividers of a row, so each rule spans exactly one row. With the argument 354
     * passed through Util.getInt, that is twice the scaled width plus 3.
     */
    public void onLand() {
        int pxIH = Util.getInt(mContext, 82);
        int pxIW = Util.getInt(mContext, 354);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxIW*2+3, 1);
        
        // A single LayoutParams instance is shared by all four rules, so changing its fields later
        // would resize all of them at once.
        mLine1.setLayoutParams(params);
        mLine2.setLayoutParams(params);
        mLine3.setLayoutParams(params);
        mLine4.setLayoutParams(params);
        
        // A second shared instance gives all six cells the same width and height. It is created
        // fresh on every call, so onLand and onPort never alter each other's params.
        params = new LinearLayout.LayoutParams(pxIW, pxIH);
        mItem11.setLayoutParams(params);
        mItem12.setLayoutParams(params);
        mItem21.setLayoutParams(params);
        mItem22.setLayoutParams(params);
        mItem31.setLayoutParams(params);
        mItem32.setLayoutParams(params);
        
        // Each cell then rearranges its own contents; its outer size is already set above.
        mItem11.onLand();
        mItem12.onLand();
        mItem21.onLand();
        mItem22.onLand();
        mItem31.onLand();
        mItem32.onLand();
    }
    
    /**
     * Portrait counterpart of onLand, with narrower (208) and taller (148) cells passed through
     * Util.getInt; the rule width follows the same pxIW*2+3 formula.
     */
    public void onPort() {
        int pxIH = Util.getInt(mContext, 148);
        int pxIW = Util.getInt(mContext, 208);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxIW*2+3, 1);
        
        mLine1.setLayoutParams(params);
        mLine2.setLayoutParams(params);
        mLine3.setLayoutParams(params);
        mLine4.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(pxIW, pxIH);
        mItem11.setLayoutParams(params);
        mItem12.setLayoutParams(params);
        mItem21.setLayoutParams(params);
        mItem22.setLayoutParams(params);
        mItem31.setLayoutParams(params);
        mItem32.setLayoutParams(params);
        
        mItem11.onPort();
        mItem12.onPort();
        mItem21.onPort();
        mItem22.onPort();
        mItem31.onPort();
        mItem32.onPort();
    }

    public void show() {
        
    }
}
