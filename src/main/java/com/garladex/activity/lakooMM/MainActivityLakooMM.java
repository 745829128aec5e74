/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.lakooMM;

import com.garladex.activity.MainActivity;

public class MainActivityLakooMM extends MainActivity {

}
