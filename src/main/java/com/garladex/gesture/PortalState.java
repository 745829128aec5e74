/*
 * Portal animation phases; each selects a start frame and stop rule in PortalAnimation.
 */
package com.garladex.gesture;

public enum PortalState 
{ 
    NONE,
    EXIT,
    ENTER 
}
