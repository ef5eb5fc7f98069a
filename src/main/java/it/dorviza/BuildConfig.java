package it.dorviza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.dorviza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodGms";
  public static final String FLAVOR_config = "prod";
  public static final String FLAVOR_services = "gms";
  public static final int VERSION_CODE = 1803020003;
  public static final String VERSION_NAME = "3.2.0";
}
