package com.zenmelia.eorder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
