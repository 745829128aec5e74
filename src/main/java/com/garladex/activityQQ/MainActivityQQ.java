/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activityQQ;

import com.garladex.activity.MainActivity;

public class MainActivityQQ extends MainActivity {

}
