/*
 * Runs the example game end to end under Robolectric. It starts a local PlatformServer, points
 * ApiClient at it through a system property, and builds and sets up ExampleGameActivity. It then
 * pumps the main looper until the SDK shows a dialog. Finally it walks each showing dialog's view
 * tree, printing labels and field hints, and tears down the activity before it stops the server.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.sdk.ApiClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.platform.PlatformServer;

/**
 * Starts the example game the way a device would: the platform server stand-in on 127.0.0.1, the
 * SDK pointed at it, the game Activity in an application of BrabeVelApplication (the manifest's),
 * and the main looper run while the answers come back. Prints the texts of the SDK screens that
 * come up. Run it with: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void run() throws InterruptedException {
        PlatformServer server = PlatformServer.start();
        // Set before setup() runs the activity's onCreate, which is where the SDK is started.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("[host] platform server stand-in at " + server.baseUrl());

        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // Wall-clock deadline of 20 seconds for the loop below; if no dialog is showing by then,
        // the AssertionError fails the test.
        long end = System.currentTimeMillis() + 20_000;
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no SDK screen came up");
            }
            // idleFor runs the main-looper tasks that fall due within the next simulated second.
            // The short real sleep then gives network threads time to post their answers before
            // the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("[host] SDK screen up: " + dialog.getClass().getSimpleName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        game.pause().stop().destroy();
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // EditText is tested first because it is also a TextView; fields print their hint, and
        // empty TextViews print nothing.
        if (view instanceof EditText) {
            System.out.println("[host]   field: " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[host]   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
