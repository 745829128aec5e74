package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every reply that ResParser returns. errorCode > 0 or a non-null errorMsg marks a
 * failure; the subclasses carry the data of a successful reply.
 */
public class ResTO {

    public int errorCode;
    public String errorMsg;

    public boolean isList() {
        return false;
    }

    public List getList() {
        return new ArrayList();
    }
}
