// Stand-in for the Treasure Data SDK's log-level setting (td-android-sdk, not served).
package logconfig;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogLevelConfig {
    public static void setLogLevel(Level level) {
        Logger.getLogger("tracking").setLevel(level);
    }
}
