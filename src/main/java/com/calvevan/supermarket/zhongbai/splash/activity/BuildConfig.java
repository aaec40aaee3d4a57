package com.calvevan.supermarket.zhongbai.splash.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
