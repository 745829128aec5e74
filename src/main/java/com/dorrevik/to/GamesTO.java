/*
 * Game list response: getList copies the games into a new ArrayList, or returns an empty one when
 * games is null, so callers never hold the field itself.
 */
package com.dorrevik.to;

import java.util.ArrayList;
import java.util.List;

public class GamesTO extends ResTO {

    public List games;

    @Override
    public boolean isList() {
        return true;
    }

    @Override
    public List getList() {
        List list;
        if (games == null) {
            list = new ArrayList<GameTO>();
        } else {
            list = new ArrayList<GameTO>(games.size());
            for (GameTO gameTO : (List<GameTO>) games) {
                list.add(gameTO);
            }
        }
        return list;
    }

}
