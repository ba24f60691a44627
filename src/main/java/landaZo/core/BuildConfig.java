package landaZo.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "landaZo.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "public";
  public static final String SPOT_IM_SDK_VERSION = "1.22.7";
  public static final String SPOT_IM_SDK_VERSION_CODE = "37";
  public static final String ENV_URL = "https://mobile-gw.comments.example/";
}
