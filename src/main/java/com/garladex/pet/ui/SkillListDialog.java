/*
 * Lists a pet's skills under a detail header, with four type filters. The filters feed
 * SkillFilter, which rebuilds the list from getPetSkills on each choice, while the picker gets the
 * full list once at construction. actionsEnabled decides whether the header shows its buttons.
 * actionListener, set through setActionListener, receives their clicks, and until it is set the
 * clicks do nothing.
 */
package com.garladex.pet.ui;

import android.content.Context;

import empire.common.data.PetData;
import empire.common.data.ModelSkill;

import com.garladex.R;
import com.garladex.dialog.DataListSource;
import com.garladex.dialog.ListDialog;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PopupType;
import com.garladex.r.filter.FilterData;
import com.garladex.ui.list.DataPickerList;
import com.garladex.r.popup.button.SkillButtonMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SkillListDialog extends ListDialog {
    private PetData pet;
    /** 是否显示遗忘技能和战斗设定按钮 */
    boolean actionsEnabled;
    /* 按钮回调 */
    SkillActionCallback actionListener;
    // 筛选
    private DataListSource filterListener = new SkillFilter(this);

    public SkillListDialog(Context context, PetData pet, boolean actionEnable) {
        super(context, PopupType.POPUP_BIG);
        this.pet = pet;
        this.actionsEnabled = actionEnable;
        SkillDetailPanel detail = new SkillDetailPanel(this, getContext());
        setHeader(detail);
        ArrayList filters = new ArrayList();
        filters.add(new FilterData("全部技能", SkillFilterType.ALL, R.drawable.filter_1));
        filters.add(new FilterData("主动技能", SkillFilterType.ACTIVE, R.drawable.filter_3));
        filters.add(new FilterData("自动技能", SkillFilterType.ROUND, R.drawable.filter_2));
        filters.add(new FilterData("被动技能", SkillFilterType.PASSIVE, R.drawable.filter_4));
        setListContent("筛选技能", filters, filterListener);
        if(list != null) {
            list.setPanelSize(PanelSize.POPUP_FULL);
        }
        // The picker's size follows the popup type: FULLSCREEN_HALF for a full popup and
        // POPUP_HALF otherwise.
        PanelSize size = (popupType == PopupType.FULL ? PanelSize.FULLSCREEN_HALF : PanelSize.POPUP_HALF);
        List items = getPetSkills();
        DataPickerList picker = new DataPickerList(getContext(), items, size, SkillButtonMode.PET_INFO, pet);
        setContentFitted(picker);
    }

    /**
     * Copies the non-null values of the pet's skill map into a new list, in the map's iteration
     * order. pet must be non-null here, since it is dereferenced.
     */
    ArrayList getPetSkills() {
        ArrayList skills = new ArrayList();
        Collection sks = pet.getSkills().values();
        for(Iterator iterator = sks.iterator(); iterator.hasNext();) {
            ModelSkill sk = (ModelSkill) iterator.next();
            if(sk != null) skills.add(sk);
        }
        return skills;
    }

    public void setActionListener(SkillActionCallback ac) {
        this.actionListener = ac;
    }

    /**
     * Only replaces the field. Later filter choices read the new pet's skills, but nothing already
     * built is updated here.
     */
    public void setPet(PetData pet) {
        this.pet = pet;
    }
}
