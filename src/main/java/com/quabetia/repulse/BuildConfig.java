package com.quabetia.repulse;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
