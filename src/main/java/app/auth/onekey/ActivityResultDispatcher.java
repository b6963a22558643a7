/*
 * Holds one shared ActivityResultListener and forwards activity results to it, so setCallback must
 * run before dispatchActivityResult; each call to setCallback replaces the earlier listener.
 */
package app.auth.onekey;

import android.content.Intent;

import app.listener.ActivityResultListener;

public class ActivityResultDispatcher {
    public static final ActivityResultDispatcher instance = new ActivityResultDispatcher();

    public static ActivityResultDispatcher getInstance(){
        return instance;
    }

    public ActivityResultListener callback;

    public ActivityResultDispatcher() {}

    public void setCallback(ActivityResultListener callback) {
        this.callback = callback;
    }

    /**
     * Passes all three values on unchanged, and throws NullPointerException when no callback has
     * been set.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }
}
