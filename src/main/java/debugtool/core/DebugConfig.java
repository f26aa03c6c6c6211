/*
 * Compile-time constants marking the debug tool as disabled, with a release build type.
 */
package debugtool.core;

public final class DebugConfig {

    public final static boolean enabled = false;

    public final static String packageName = "com.xmiles.debugtools";

    public final static String buildType = "release";

}
