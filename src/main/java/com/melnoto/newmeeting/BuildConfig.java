package com.melnoto.newmeeting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnoto.newmeeting.moon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jupiter";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.0.230519";
  public static final int App = 2;
}
