/*
 * Declares no attribute resource identifiers; the class holds no members at all.
 */
package com.garladex.activity.Dorrevik;

public final class R$attr {
}
