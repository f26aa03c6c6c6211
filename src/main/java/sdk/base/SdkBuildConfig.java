/*
 * Fixed build metadata for this module: a release, non-debug build with its package name, version
 * code and version name.
 */
package sdk.base;

public final class SdkBuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.xmiles.sceneadsdk.base";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
}
