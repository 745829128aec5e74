package com.garladex.activity.Dorrevik;

public final class R {
}
