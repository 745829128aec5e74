/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.lakooMM01;

import com.garladex.activity.MainActivity;

public class MainActivityLakooMM01 extends MainActivity {

}
