package app.location.mock;

import android.util.Log;

import java.io.IOException;

/**
 * Runs a command through "sh -c", so that redirections in it work, and waits for it to end.
 */
public final class ShellUtils {
    public static void execShell(String cmd) {
        try {
            // This blocks the calling thread until the command exits. The exit status is ignored,
            // and a failure to start or wait is only logged.
            new ProcessBuilder("sh", "-c", cmd).start().waitFor();
        } catch (IOException | InterruptedException e) {
            Log.w("ShellUtils", "execShell failed: " + cmd, e);
        }
    }
}
