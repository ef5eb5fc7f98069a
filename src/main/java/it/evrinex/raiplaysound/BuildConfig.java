package it.evrinex.raiplaysound;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.dorviza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodGms";
  public static final int VERSION_CODE = 1805040001;
  public static final String VERSION_NAME = "5.4.0";
  public static final String FLAVOR_app = "prod";
  public static final String FLAVOR_services = "gms";
}
