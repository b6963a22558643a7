/*
 * Prints a throwable's stack trace only when the static debugEnabled flag is set and the throwable
 * is not null. The flag is true by default.
 */
package app.util;

public class DebugLog {
    public static boolean debugEnabled = true;

    public static void logError(Throwable ex) {
        if (debugEnabled && ex != null) {
            ex.printStackTrace();
        }
    }

}
