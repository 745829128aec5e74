/*
 * Supplies the skill list for each filter of SkillListDialog. It fetches a fresh copy of the pet's
 * skills through getPetSkills. For ALL it returns that copy whole, and for the other types a new
 * list of the matching skills.
 */
package com.garladex.pet.ui;

import empire.common.data.Skill;
import empire.common.data.ModelSkill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.garladex.dialog.DataListSource;

final class SkillFilter implements DataListSource {
    final SkillListDialog dialog;
    SkillFilter(SkillListDialog owner) {
        dialog = owner;
    }

    @Override
    public List toList(Object filter) {
        List list = null;
        // Returns null when the filter is not a SkillFilterType or getPetSkills gives null.
        if(filter != null && filter instanceof SkillFilterType) {
            ArrayList sklist = dialog.getPetSkills();
            if(sklist != null) {
                SkillFilterType type = (SkillFilterType) filter;
                // ALL returns the fetched list itself. Because getPetSkills builds a new list on
                // each call, the caller gets its own copy.
                if(type == SkillFilterType.ALL) {
                    list = sklist;
                } else {
                    list = new ArrayList();
                    for(Iterator iterator = sklist.iterator(); iterator.hasNext();) {
                        ModelSkill modelSkill = (ModelSkill) iterator.next();
                        if(modelSkill != null) {
                            Skill sk = modelSkill.getSkill();
                            // Skill type 1 matches ACTIVE, 3 matches ROUND and 2 matches PASSIVE,
                            // and the order of the source list is kept.
                            switch(type) {
                                case ACTIVE:
                                    if(sk.type == 1) list.add(modelSkill);
                                    break;
                                case ROUND:
                                    if(sk.type == 3) list.add(modelSkill);
                                    break;
                                case PASSIVE:
                                    if(sk.type == 2) list.add(modelSkill);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }
}
