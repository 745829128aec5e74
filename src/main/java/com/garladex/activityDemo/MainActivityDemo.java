/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activityDemo;

import com.garladex.activity.MainActivity;

public class MainActivityDemo extends MainActivity {

}
