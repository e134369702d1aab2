package com.ralrevex.horizon.strings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrevex.horizon.strings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "all_c";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
