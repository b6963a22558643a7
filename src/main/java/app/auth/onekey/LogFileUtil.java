/*
 * Stores log lists as Java-serialized files under the app's files dir. save merges new items into
 * whatever the file already holds and rewrites it, and loadLogList reads the list and removes the
 * file. Both methods are synchronized on the class, so a save cannot interleave with a load's read
 * and delete.
 */
package app.auth.onekey;

import android.content.Context;

import app.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps LogLists as serialized files in the app's files dir, to be uploaded later.
 */
public class LogFileUtil {

    /**
     * Appends the items to those already stored in the file.
     */
    public static synchronized <T> void save(Context context, String fileName, LogList<T> logList) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing or unreadable file reads as an empty list, and the file is then rewritten with
        // just the new items.
        LogList<T> stored = read(file);
        stored.addAll(logList);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(stored);
        } catch (IOException e) {
            DebugLog.logError(e);
        }
    }

    /**
     * Returns the stored list (empty when none) and deletes the file: the only callers upload what
     * they read, and each log is uploaded once.
     */
    public static synchronized <T> LogList<T> loadLogList(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        LogList<T> stored = read(file);
        // The file is deleted whether or not the read succeeded.
        file.delete();
        return stored;
    }

    @SuppressWarnings("unchecked")
    private static <T> LogList<T> read(File file) {
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (LogList<T>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                DebugLog.logError(e);
            }
        }
        return new LogList<>();
    }
}
