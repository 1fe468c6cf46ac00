package com.game.fun.appale_cq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
