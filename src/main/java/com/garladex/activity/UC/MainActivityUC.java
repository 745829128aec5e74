/*
 * Inherits all behaviour from MainActivity unchanged and declares no members.
 */
package com.garladex.activity.UC;

import com.garladex.activity.MainActivity;

public class MainActivityUC extends MainActivity {
}
