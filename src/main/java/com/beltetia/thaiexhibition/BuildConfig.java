package com.beltetia.thaiexhibition;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
