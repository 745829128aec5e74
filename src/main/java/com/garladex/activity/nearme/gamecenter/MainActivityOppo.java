/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.nearme.gamecenter;

import com.garladex.activity.MainActivity;

public class MainActivityOppo extends MainActivity {

}
