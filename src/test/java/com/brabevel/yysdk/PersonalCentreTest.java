/*
 * Drives the floating-button panel shown after login and its dialogs for binding or changing the
 * phone, changing the password, real-name verification, customer service and logout. Each test
 * clicks a panel row through row(), which returns the dialog the click opened. It then fills that
 * dialog through shared helpers and waits until the server's stored account or the local
 * AccountStore shows the change. The static helpers are package-visible, and other tests reuse
 * title() for their own dialogs. Each action goes through the Android main looper, so the helpers
 * idle or await instead of reading results right away.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginSdk;
import app.sdk.GlobalState;
import app.util.AccountStore;
import app.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stub.platform.PlatformServer;

public class PersonalCentreTest extends SdkTestCase {

    @Test
    public void thePanelBindsAndChangesThePhone() {
        loginAs("centre1", "pw");
        View button = LoginSdk.getInstance().floatButton.button;
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button is attached to the host activity's content view, not to a window of its own.
        assertEquals(activity.findViewById(android.R.id.content), button.getParent());
        button.performClick();
        // The list holds seven rows and the last shows an empty name. Later tests click rows by
        // index: 1 phone, 2 real name, 3 password, 4 service, 5 logout.
        assertEquals("[用户名, 绑定手机, 实名认证, 修改密码, 客服, 退出登录, ]", rowNames().toString());
        // The phone must be bound first, because only then does row 1 open the change dialog
        // instead of the bind dialog.
        bindPhone("centre1", "13800000001");
        Dialog change = row(1);
        assertEquals("换绑手机", title(change));
        // The change needs a code sent to the old number. smsCode compares against the code stored
        // before, so the code from the bind step does not satisfy its wait.
        smsCode(change, "13800000001");
        click(change, "btn_modify_information_determine");
        // The same dialog object moves to its second step, so it is tracked by its title rather
        // than by a new dialog.
        await("the new-phone step", () -> "新绑手机".equals(title(change)));
        smsCode(change, "13800000002");
        click(change, "btn_modify_information_determine");
        await("the changed phone", () -> "13800000002".equals(server.account("centre1").get("mobile")));
    }

    @Test
    public void aPhoneChangeTakesACodeAskedForInAnEarlierDialog() {
        loginAs("centre4", "pw");
        LoginSdk.getInstance().floatButton.button.performClick();
        bindPhone("centre4", "13800000041");
        Dialog first = row(1);
        smsCode(first, "13800000041");
        view(first, "iv_close").performClick();
        LoginSdk.getInstance().floatButton.button.performClick();
        Dialog change = row(1);
        // No new code is requested here. The code that the closed dialog asked for is typed
        // straight into the new dialog and must still be accepted.
        type(change, "edit_modify_information_sms_code", server.smsCode("13800000041"));
        click(change, "btn_modify_information_determine");
        await("the new-phone step", () -> "新绑手机".equals(title(change)));
        assertFalse(ShadowToast.showedToast("网络错误，请稍后重试"));
    }

    @Test
    public void thePanelChangesThePasswordVerifiesTheNameAndLogsOut() {
        loginAs("centre2", "pw");
        LoginSdk.getInstance().floatButton.button.performClick();
        Dialog dialog = row(3);
        assertEquals("修改密码", title(dialog));
        type(dialog, "edit_modify_information_password", "newpw");
        type(dialog, "edit_modify_information_password1", "newpw");
        click(dialog, "btn_modify_information_determine");
        // The new password must reach the local account store as well as the server account.
        await("the new password", () -> "newpw".equals(AccountStore.getAccounts().get("centre2").getPassword()));
        assertEquals("newpw", server.account("centre2").get("password"));
        // After each dialog succeeds the panel shows again, and the next row() needs it to be
        // showing.
        await("the panel again", () -> panel().isShowing());
        dialog = row(2);
        assertEquals("实名认证", title(dialog));
        verify(dialog, "110101199001010012");
        assertEquals(1, server.account("centre2").get("is_idcard"));
        await("the panel again", () -> panel().isShowing());
        // Clicking the logout row adds switchAccount to the events and clears the stored access
        // token to an empty string.
        row(5);
        assertEquals("[init, login:" + server.account("centre2").get("oauth_token") + ", switchAccount]", events.toString());
        assertEquals("", AccountStore.getAccessToken());
    }

    @Test
    public void theServiceRowOpensTheServicePageWithTheToken() {
        loginAs("centre3", "pw");
        LoginSdk.getInstance().floatButton.button.performClick();
        row(4);
        assertTrue(panel().isShowing());
        WebView page = panel().getContentView().findViewById(id("wv_customer_service_page"));
        // The expected page URL is the server base with its API path swapped for the static
        // service page, followed by the token. The trailing "&" shows that more parameters come
        // after the token.
        String url = server.baseUrl().replace(PlatformServer.API, "/static/service.html?access_token=");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(url + AccountStore.getAccessToken() + "&"));
    }

    /** Binds the phone in the open panel's phone row; waits for the panel to show again. */
    static void bindPhone(String account, String mobile) {
        Dialog bind = row(1);
        smsCode(bind, mobile);
        click(bind, "btn_modify_information_determine");
        await("the bound phone", () -> mobile.equals(server.account(account).get("mobile")));
        await("the panel again", () -> panel().isShowing());
    }

    /** Asks the server for an SMS code to the phone and types it in. */
    static void smsCode(Dialog dialog, String mobile) {
        // The code stored before the click lets the wait tell a newly sent code from one already
        // held for this number.
        String before = server.smsCode(mobile);
        type(dialog, "edit_modify_information_phone", mobile);
        // The get-code button sits inside the phone input's own view, so it is looked up there and
        // not in the dialog.
        View getCode = view(dialog, "edit_modify_information_phone").findViewById(id("btn_get_code"));
        assertTrue(getCode.isClickable());
        getCode.performClick();
        await("the SMS code", () -> !Objects.equals(before, server.smsCode(mobile)));
        type(dialog, "edit_modify_information_sms_code", server.smsCode(mobile));
    }

    /** Verifies the real name in the panel's real-name dialog. */
    static void verify(Dialog dialog, String idNumber) {
        type(dialog, "edit_modify_information_name", "张三");
        type(dialog, "edit_modify_information_identification_number", idNumber);
        click(dialog, "btn_modify_information_determine");
        // The wait ends only when GlobalState.loginState reaches 1. Nothing in the dialog itself
        // is checked.
        await("the verification", () -> GlobalState.loginState == 1);
    }

    static String title(Dialog dialog) {
        return ((TextView) view(dialog, "tv_title")).getText().toString();
    }

    static PopupWindow panel() {
        // The panel is taken to be the latest popup window the application shadow recorded, so any
        // newer popup would be returned instead.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static RecyclerView rows() {
        // Each call idles 100 ms so the panel lays out its rows before they are read, and the call
        // fails if the panel is not showing.
        idleFor(100);
        assertTrue(panel().isShowing());
        return panel().getContentView().findViewById(id("rv_floating_window_detailed"));
    }

    static List<String> rowNames() {
        List<String> names = new ArrayList<>();
        // findViewByPosition returns only rows that are laid out, so every row must fit on screen
        // or the lookup returns null.
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            names.add(((TextView) rows().getLayoutManager().findViewByPosition(i)
                    .findViewById(id("tv_floating_window_detailed_item_user_name1"))).getText().toString());
        }
        return names;
    }

    /** Clicks a row of the open panel; answers the latest dialog. */
    static Dialog row(int position) {
        // Rows 4 and 5 open no dialog. For them the returned dialog is whatever dialog was shown
        // last, and callers ignore it.
        rows().getLayoutManager().findViewByPosition(position).findViewById(id("rl_floating_window_detailed_item")).performClick();
        idleFor(100);
        return ShadowDialog.getLatestDialog();
    }

    static int id(String name) {
        // Resource ids are looked up by name at run time instead of through R.
        return ResourceUtil.getResourceId(RuntimeEnvironment.getApplication(), "id", name);
    }
}
