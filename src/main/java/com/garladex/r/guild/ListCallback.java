/*
 * Empty interface; PullListView holds one as its callback but calls nothing on it.
 */
package com.garladex.r.guild;

public interface ListCallback {

}
