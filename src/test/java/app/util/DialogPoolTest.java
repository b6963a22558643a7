/*
 * Checks DialogPool's priority rule: an announcement shows when added alone, an update dialog
 * added after it takes over and hides it, and dismissing the update brings the announcement back.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.LoginSdk;

import com.brabevel.yysdk.SdkTestCase;
import com.brabevel.yysdk.view.dialog.AnnouncementDialog;
import com.brabevel.yysdk.view.dialog.UpdateDialog;

import org.junit.Test;

public class DialogPoolTest extends SdkTestCase {

    @Test
    public void onlyTheHighestPriorityDialogShows() {
        LoginSdk.getInstance().activity = activity;
        AnnouncementDialog notice = new AnnouncementDialog(activity, activity,
                ResourceUtil.getResId(activity, "style", "common_dialog"));
        UpdateDialog update = new UpdateDialog(activity, activity);
        DialogPool.getInstance().addDialog(notice);
        assertTrue(notice.isShowing());
        DialogPool.getInstance().addDialog(update);
        assertTrue(update.isShowing());
        assertFalse(notice.isShowing());
        // Dismissing the higher dialog is enough for the pool to reshow the lower one; no further
        // call to the pool is made.
        update.dismiss();
        assertTrue(notice.isShowing());
    }
}
