/*
 * Writes one message to the Android log at info level under the caller's tag.
 */
package app.location.mock;

import android.util.Log;

public final class LogUtils {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
