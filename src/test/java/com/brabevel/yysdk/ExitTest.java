/*
 * Checks that closing the exit dialog with its close button dismisses it without calling the
 * game's exit callback, so events hold only the init result.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sdk.ui.panel.ExitDialog;

public class ExitTest extends SdkTestCase {

    @Test
    public void cancellingTheExitDialogKeepsTheGameRunning() {
        initSdk();
        BrabeVel.getInstance().exit(() -> events.add("exit"));
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认要退出游戏吗？", ((TextView) view(dialog, "tv_msg")).getText().toString());
        click(dialog, "iv_close");
        // Gives the close handling 100 milliseconds of looper time before the dialog is checked.
        idleFor(100);
        assertFalse(dialog.isShowing());
        assertEquals("[init]", events.toString());
    }
}
