package com.belravel.nba.mobileapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belravel.nfl.bills";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nfl_buf";
  public static final int VERSION_CODE = 1612342;
  public static final String VERSION_NAME = "3.4.2";

  public static final Boolean ROVER_ENABLED = true;

  public static final boolean ENABLE_TEST_ENVIRONMENT = false;

  public static final boolean ENABLE_TEST_NOTIFICATION = false;

  public static final boolean ENABLE_CRASHLYTICS = false;
}
