package com.landalin.weightcontrol;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
