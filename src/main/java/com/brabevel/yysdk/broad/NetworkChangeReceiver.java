/*
 * Turns connectivity broadcasts into a single callback: onReceive checks the active network
 * through the static helpers and calls the registered listener only when a connection is up. Set
 * the listener with setNetworkListener before broadcasts arrive, because without one every
 * broadcast is ignored. The static checks can also be called on their own.
 */
package com.brabevel.yysdk.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.event.NetworkListener;

/**
 * Listens for connectivity changes; when the network is up the listener retries what failed
 * offline (the config and the device report).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkListener listener;

    public void setNetworkListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && isNetworkAvailable(context)) {
            listener.onNetworkAvailable();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
