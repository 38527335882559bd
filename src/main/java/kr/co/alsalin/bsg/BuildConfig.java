package kr.co.alsalin.bsg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.alsalin.warship2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chinesepptv";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "1.0.34";
}
