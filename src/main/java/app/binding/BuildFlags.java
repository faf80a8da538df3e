/*
 * Holds compile-time constants; Java inlines them into callers, so changing one means recompiling
 * those callers.
 */
package app.binding;

/**
 * 构建时常量。
 */
public final class BuildFlags {
    public static final boolean ENABLED = false;
    /** 库包名 */
    public static final String LIBRARY_PACKAGE = "androidx.viewbinding";
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
}
