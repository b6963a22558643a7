/*
 * Holds one Handler bound to the main Looper and posts tasks to it with a delay given in seconds.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, after a delay in seconds.
 */
public class Handlers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delaySeconds) {
        // Seconds are converted to milliseconds, so 3 becomes 3000. A delay of 0 queues the task
        // behind work already posted.
        MAIN.postDelayed(task, delaySeconds * 1000);
    }
}
