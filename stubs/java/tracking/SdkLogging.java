// Stand-in for the Treasure Data SDK's logging switch (td-android-sdk, not served).
package tracking;

public class SdkLogging {
    public static boolean enabled;

    public static void initialize() {
        enabled = false;
    }
}
