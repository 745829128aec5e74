package com.garladex.activity.Dorrevik;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
