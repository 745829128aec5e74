/*
 * Empty final class with no fields, constructors or methods.
 */
package com.garladex.util;

public final class NullHolder {
}
