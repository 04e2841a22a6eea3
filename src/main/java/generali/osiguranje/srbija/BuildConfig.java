package generali.osiguranje.srbija;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "generali.osiguranje.srbija";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 198;
  public static final String VERSION_NAME = "8.4.77";
}
