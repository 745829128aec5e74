/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.Dorrevik;

import com.garladex.activity.MainActivity;

public class MainActivityDorrevik extends MainActivity {
}
