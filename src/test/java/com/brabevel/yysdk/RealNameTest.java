/*
 * Tests the mandatory real-name dialog, which the server's realname_display and realname_force
 * flags turn on. After login, a check request typed "login" shows it; before paying, a check typed
 * "pay" shows it. Every test resets both flags in a finally block so other tests see them off.
 * last() returns the most recent body the server recorded for a path, which is how the check type
 * is read.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.login.LoginSdk;

import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.view.customize.MandatoryReaNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class RealNameTest extends SdkTestCase {

    @Test
    public void afterLoginTheDialogRefusesABadIdAndVerifiesAMinor() {
        // The flags are set before login so the check made during login finds them and shows the
        // dialog.
        server.set("realname_display", 1);
        server.set("realname_force", 1);
        try {
            loginAs("realname1", "pw");
            await("the real-name dialog", LoginSdk.getInstance().realNameDialog::isShowing);
        } finally {
            server.set("realname_display", 0);
            server.set("realname_force", 0);
        }
        MandatoryReaNameDialog dialog = LoginSdk.getInstance().realNameDialog;
        assertEquals("login", last("user/check-real-name").get("type"));
        assertEquals("进入游戏需实名", PersonalCentreTest.title(dialog));
        int sent = server.received("user/real-name").size();
        type(dialog, "edit_mandatory_real_name", "张三");
        // A 17-digit number is refused on the client with a toast, so it never counts as a
        // real-name request.
        type(dialog, "edit_mandatory_real_name_identification_number", "11010120150101001");
        click(dialog, "btn_mandatory_real_name_determine");
        assertEquals("身份证号码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // The 18-digit number gives a birth year of 2015. Verifying it as a minor leads straight
        // to the anti-addiction dialog and closes the real-name one.
        type(dialog, "edit_mandatory_real_name_identification_number", "110101201501010012");
        click(dialog, "btn_mandatory_real_name_determine");
        await("anti-addiction", () -> LoginSdk.getInstance().antiAddictionDialog != null
                && LoginSdk.getInstance().antiAddictionDialog.isShowing());
        // Exactly one real-name request is made, the one for the valid number.
        assertEquals(sent + 1, server.received("user/real-name").size());
        assertEquals(1, server.account("realname1").get("is_idcard"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payForAnUnverifiedUserAsksForTheRealNameFirst() {
        int checks = server.received("user/check-real-name").size();
        loginAs("realname2", "pw");
        // The login's own check must finish before the flags are set, or it might show the dialog
        // itself.
        await("the login's check", () -> server.received("user/check-real-name").size() == checks + 1);
        server.set("realname_display", 1);
        server.set("realname_force", 1);
        MandatoryReaNameDialog dialog = LoginSdk.getInstance().realNameDialog;
        try {
            BrabeVel.getInstance().pay("cp1", "6", "g1", "宝石", "r1", "角色", "s1", "一服", 10, "", null);
            await("the real-name dialog", dialog::isShowing);
        } finally {
            server.set("realname_display", 0);
            server.set("realname_force", 0);
        }
        // Two checks are counted, the login's and the pay's, which shows that pay made its own
        // check.
        assertEquals(checks + 2, server.received("user/check-real-name").size());
        assertEquals("pay", last("user/check-real-name").get("type"));
        assertEquals("购买需实名", PersonalCentreTest.title(dialog));
    }

    static Map<String, Object> last(String path) {
        List<Map<String, Object>> list = server.received(path);
        // Throws if the server has recorded no request for the path.
        return list.get(list.size() - 1);
    }
}
