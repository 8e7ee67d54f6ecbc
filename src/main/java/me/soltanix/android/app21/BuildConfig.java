package me.soltanix.android.app21;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
