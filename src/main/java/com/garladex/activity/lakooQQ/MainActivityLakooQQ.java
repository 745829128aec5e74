/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.lakooQQ;

import com.garladex.activity.MainActivity;

public class MainActivityLakooQQ extends MainActivity {

}
