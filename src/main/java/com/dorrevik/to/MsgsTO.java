/*
 * Message list response: getList returns a new ArrayList holding the msgs elements, empty when
 * msgs is null, never the field's own list.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class MsgsTO extends ResTO {
    public List msgs;

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public List getList() {
        List list;
        if (msgs == null) {
            list = new ArrayList<MsgTO>();
        } else {
            list = new ArrayList<MsgTO>(msgs.size());
            for (MsgTO msgTO : (List<MsgTO>) msgs) {
                list.add(msgTO);
            }
        }
        return list;
    }

}
