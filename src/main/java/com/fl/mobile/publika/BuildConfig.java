package com.fl.mobile.publika;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
