/*
 * A serializable list of log entries whose add, size, addAll and getItems all lock on the
 * instance; getItems returns the backing list itself rather than a copy.
 */
package app.auth.onekey;

import java.io.Serializable;
import java.util.ArrayList;

public final class LogList<T> implements Serializable {
    public final ArrayList<T> items = new ArrayList<>();

    public synchronized void add(T item) {
        items.add(item);
    }

    public synchronized int size() {
        return items.size();
    }


    public synchronized void addAll(LogList<T> logList) {
        if (!logList.items.isEmpty()) {
            items.addAll(logList.items);
        }
    }

    public synchronized ArrayList<T> getItems() {
        return items;
    }
}
