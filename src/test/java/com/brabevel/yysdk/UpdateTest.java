/*
 * Drives the update flow from init, with the server offering an update, through the download and
 * its progress shown on the update button. It then checks the settings screen for installing
 * unknown apps and, on the next resume, the hand-off of the file to the system installer.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.login.LoginSdk;

import com.brabevel.yysdk.view.dialog.UpdateDialog;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateTest extends SdkTestCase {

    @Test
    public void theUpdateIsDownloadedWithProgressAndHandedToTheInstaller() {
        // Set only around init so that the shared server offers no update to later tests, even
        // when init fails.
        server.set("is_update", 1);
        try {
            initSdk();
        } finally {
            server.set("is_update", 0);
        }
        // Granted before the click that starts the download.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateDialog dialog = LoginSdk.getInstance().updateDialog;
        TextView button = (TextView) view(dialog, "tv_update");
        List<String> texts = new ArrayList<>();
        // Records each text the button shows, in order, including every progress step.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
            }
        });
        click(dialog, "tv_update");
        // The button's text turns to the install label once the download has ended.
        await("the download", () -> "安装".equals(button.getText().toString()));
        // The first change is a progress text; the last two are the full progress and then the
        // install label.
        assertTrue(texts.get(0).matches("下载中\\d+%"));
        assertEquals("[下载中100%, 安装]", texts.subList(texts.size() - 2, texts.size()).toString());
        // Robolectric grants no install-unknown-apps permission: the file waits for the settings screen
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
        // back in the game with the permission, the parked file goes to the system installer
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        BrabeVel.getInstance().onResume();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.brabevel.yysdk.fileprovider/downloads/update.apk", install.getDataString());
        // The saved file holds 200 * 1024 = 204800 bytes.
        assertEquals(200 * 1024, new File(activity.getExternalFilesDir(null), "update.apk").length());
    }
}
