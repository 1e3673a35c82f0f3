package com.galdeno.guandan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
