/*
 * Holds the mutable retry count and app key that the region and login requests send.
 */
package com.garladex.login;

public final class LoginConfig {
    public static int maxRetries = 5;
    public static String appKey = "32164";
}
