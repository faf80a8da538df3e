/*
 * Fixed build constants: a package name, debugging off, and a release build type.
 */
package app.config2;

public final class AppConfig2 {

  public static final String PACKAGE_NAME = "com.example.baselibrary";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
