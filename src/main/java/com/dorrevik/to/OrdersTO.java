/*
 * Order list response: getList copies orderTOs into a new ArrayList, giving an empty list when the
 * field is null, so edits to the result leave the field untouched.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class OrdersTO extends ResTO {
    public List orderTOs;

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public List getList() {
        List list;
        if (orderTOs == null) {
            list = new ArrayList<OrderTO>();
        } else {
            list = new ArrayList<OrderTO>(orderTOs.size());
            for (OrderTO orderTO : (List<OrderTO>) orderTOs) {
                list.add(orderTO);
            }
        }
        return list;
    }

}
