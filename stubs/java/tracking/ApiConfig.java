// Stand-in for the Treasure Data SDK's endpoint setting (td-android-sdk, not served).
package tracking;

public class ApiConfig {
    public static String apiEndpoint;
}
