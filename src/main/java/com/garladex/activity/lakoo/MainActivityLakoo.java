/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.lakoo;

import com.garladex.activity.MainActivity;

public class MainActivityLakoo extends MainActivity {

}
