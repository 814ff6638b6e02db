package com.drareren.app;

public final class BuildConfig {
    public static final boolean ADS_TEST = false;

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drareren.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.7";
}
