/*
 * Receives an activity result's request code, result code and Intent, which may be null.
 */
package app.listener;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
