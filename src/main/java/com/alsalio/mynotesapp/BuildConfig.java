package com.alsalio.mynotesapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
