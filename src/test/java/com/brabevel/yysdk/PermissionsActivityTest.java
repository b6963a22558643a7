/*
 * Drives the SDK's permission activity under Robolectric, from the request made through
 * PermissionUtil to the answer. The activity that the request starts is built from the host's
 * recorded intent. Its recorded permission request is then answered by calling
 * onRequestPermissionsResult directly. Each outcome lands in the shared events list through the
 * callback, so the test checks the order of outcomes and that every asking activity finishes.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import app.sdk.AbstractCallback;
import app.util.PermissionUtil;

import com.brabevel.yysdk.activity.PermissionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PermissionsActivityTest extends SdkTestCase {

    /** Asks for a permission through the SDK's activity and answers the request with result. */
    private PermissionsActivity answer(String permission, int result) {
        PermissionUtil.startPermissionActivity(activity, permission, "", new AbstractCallback() {
            public void onConfirm() {
                events.add("granted " + permission);
            }

            public void onFail() {
                events.add("denied " + permission);
            }
        });
        // Robolectric records started activities instead of launching them, so the asking activity
        // is built by hand from the host's next started intent.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(permission, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The answer reuses the activity's own request code so that it matches the pending
        // request.
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        asking.onRequestPermissionsResult(code, new String[]{permission}, new int[]{result});
        return asking;
    }

    @Test
    public void theAnswerReachesTheCallbackAndTheActivityFinishes() {
        assertTrue(answer(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED).isFinishing());
        assertTrue(answer(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED).isFinishing());
        // Both calls append to the same events list, so the granted answer must come before the
        // denied one.
        assertEquals("[granted android.permission.CAMERA, denied android.permission.RECORD_AUDIO]",
                events.toString());
    }
}
