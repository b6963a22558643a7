/*
 * Gives each test a fresh Activity built by Robolectric and an SDK pointed at one local
 * PlatformServer, which the first test starts and every later test in the same JVM reuses. On that
 * first run it also records the value of every non-final static field of the STATEFUL classes.
 * After each test, resetSdk cancels the login timer, overwrites the instance fields of the SDK
 * singletons with those of newly constructed objects, and writes the recorded statics back. Tests
 * drive the SDK through initSdk, openLogin and loginAs, read what the game's callbacks got from
 * events, and wait for asynchronous answers with await, which runs the main looper.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import ad.reward.video.AdSdkInit;
import app.auth.onekey.ActivityResultDispatcher;
import app.auth.onekey.ApkInstaller;
import app.auth.onekey.PayOrderQueue;
import app.login.LoginSdk;
import app.sdk.ApiClient;
import app.sdk.GlobalState;
import app.sdk.SdkController;
import app.util.DialogPool;
import app.util.LoginStateStore;
import app.util.PermissionUtil;
import app.util.ResourceUtil;

import com.brabevel.yysdk.callback.InitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.view.customize.InputEditView;
import com.brabevel.yysdk.view.customize.LoginDialog;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.platform.PlatformServer;

/**
 * A game Activity against the platform server stand-in on 127.0.0.1. The SDK keeps process-wide
 * state in singletons and statics; each test starts from the state they had before the first test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Passed as they are to BrabeVel.init by initSdk.
     */
    public static final String APP_ID = "1001";
    public static final String APP_KEY = "example-app-key";
    public static final String CHANNEL_ID = "4";

    /**
     * Only these classes get their non-final statics restored after each test. A field restored
     * this way gets back the same object it held, so changes a test made inside that object are
     * not undone.
     */
    private static final Class<?>[] STATEFUL = {GlobalState.class, SdkController.class, LoginSdk.class,
            DialogPool.class, PayOrderQueue.class, ApkInstaller.class, AdSdkInit.class,
            PermissionUtil.class, TTMediationAdSdk.class, PhoneNumberAuthHelper.class};
    /**
     * Null until the first startGame fills it, keyed by field with the value seen then; resetSdk
     * relies on it being set.
     */
    private static Map<Field, Object> statics;
    /**
     * Started once and shared by all tests; nothing here stops it or clears what it has recorded,
     * so tests that count requests take their own starting count.
     */
    protected static PlatformServer server;

    protected Activity activity;
    /** What the game's callbacks received, in order, e.g. "init", "login:<oauth token>". */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records each call as an event, with the token after "login:" so loginEvent can find it and
     * strip the prefix.
     */
    protected final LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void login(String oauthToken) {
            events.add("login:" + oauthToken);
        }

        @Override
        public void switchAccount() {
            events.add("switchAccount");
        }
    };

    /**
     * Records each pay outcome by name, so a test can wait for it with events.contains.
     */
    protected final PayStatusCallBack payCallBack = new PayStatusCallBack() {
        @Override
        public void paySuccessful() {
            events.add("paySuccessful");
        }

        @Override
        public void payFailed() {
            events.add("payFailed");
        }

        @Override
        public void closePay() {
            events.add("closePay");
        }
    };

    @Before
    public void startGame() throws Exception {
        // A null server marks the first test of the run, so the snapshot is taken before any test
        // has called into the SDK.
        if (server == null) {
            server = PlatformServer.start();
            // Points the SDK's ApiClient at the local server through the property named by
            // BASE_URL_PROPERTY.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
            statics = new HashMap<>();
            for (Class<?> type : STATEFUL) {
                for (Field field : type.getDeclaredFields()) {
                    // Final statics are skipped because Field.set cannot write them back, even
                    // after setAccessible.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        statics.put(field, field.get(null));
                    }
                }
            }
        }
        // setup runs the Activity through create, start and resume before the test uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetSdk() throws Exception {
        // Cancelled first, while the timer is still reachable; the reset below replaces this
        // field, after which a running timer could no longer be stopped.
        if (LoginSdk.getInstance().timer != null) {
            LoginSdk.getInstance().timer.cancel();
        }
        // The same singleton objects stay in place and take the instance fields of a newly
        // constructed one. Each class needs a no-argument constructor, or getDeclaredConstructor
        // throws and the test fails.
        for (Object singleton : new Object[]{LoginSdk.getInstance(), BrabeVel.getInstance(),
                LoginStateStore.getInstance(), ActivityResultDispatcher.getInstance()}) {
            Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            // Walks up to Object so that fields declared in superclasses are reset too; static and
            // final fields are left as they are.
            for (Class<?> type = singleton.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(singleton, field.get(fresh));
                    }
                }
            }
        }
        // Runs after the singletons are reset and puts every recorded static back to the value it
        // had on the first test.
        for (Map.Entry<Field, Object> entry : statics.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * Runs the main looper until the condition holds, as answers come back. Its clock moves on by
     * seconds, for the SDK's delayed posts, but stands still while a request is on its way, as a
     * device's network answers well within them.
     */
    protected static void await(String what, BooleanSupplier condition) {
        // The 15 second limit is wall-clock time and does not depend on the looper's clock.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // While an OkHttp call is running, idleFor(0) only runs tasks already due, so a
            // delayed post cannot fire before the answer arrives; otherwise the clock moves on by
            // one second. For example, with no request in flight, a post delayed 3000 ms runs on
            // the third pass.
            idleFor(answerPending() ? 0 : 1000);
            try {
                // Gives the network threads real time to make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** OkHttp names the thread of a running call after its URL; the answer is posted before it ends. */
    private static boolean answerPending() {
        // Any live thread whose name starts with "OkHttp http" counts, whichever call started it;
        // the prefix also matches https URLs.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** Lets the main looper's clock run on, for count-downs and delayed posts. */
    protected static void idleFor(long millis) {
        // Tasks due within the window run in the order of their times; tasks due later stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The game's init, as a game calls it, and its lifecycle up to resume; waits for the config. */
    protected void initSdk() {
        // Either callback ends the wait below, so a failed init shows up as "initFail" in events
        // rather than as a timeout.
        BrabeVel.getInstance().init(activity, APP_ID, APP_KEY, CHANNEL_ID, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                events.add("init");
            }

            @Override
            public void onFail() {
                events.add("initFail");
            }
        });
        // Follows init with the game's onResume, since the Activity is already resumed by setup.
        BrabeVel.getInstance().onResume();
        await("init", () -> events.contains("init") || events.contains("initFail"));
    }

    /** The game's login call; answers the login dialog once it is up. */
    protected LoginDialog openLogin() {
        BrabeVel.getInstance().login(activity, loginCallBack);
        // The field is null until the SDK builds the dialog, hence the null check before
        // isShowing.
        await("the login dialog", () -> LoginSdk.getInstance().loginDialog != null
                && LoginSdk.getInstance().loginDialog.isShowing());
        return LoginSdk.getInstance().loginDialog;
    }

    /** Logs a new account in through the login dialog; answers the oauth token the game got. */
    protected String loginAs(String name, String password) {
        // The account is created on the server before the SDK starts; loginAs runs initSdk itself.
        server.addAccount(name, password);
        initSdk();
        LoginDialog dialog = openLogin();
        dialog.accountNameInput.setText(name);
        dialog.passwordInput.setText(password);
        click(dialog, "btn_account_login");
        await("login", () -> loginEvent() != null);
        // For example, the event "login:t1" gives "t1".
        return loginEvent().substring("login:".length());
    }

    protected String loginEvent() {
        // Gives the first login event in order, or null before there is one; a later login in the
        // same test is not seen.
        for (String event : events) {
            if (event.startsWith("login:")) {
                return event;
            }
        }
        return null;
    }

    protected static View view(android.app.Dialog dialog, String id) {
        // Looks up the numeric id by its resource name; when no view in the dialog carries that
        // id, findViewById gives null.
        return dialog.findViewById(ResourceUtil.getResourceId(dialog.getContext(), "id", id));
    }

    /** Clicks a view of a dialog found by its id name. */
    protected static void click(android.app.Dialog dialog, String id) {
        View view = view(dialog, id);
        // performClick runs the listener even on a disabled view, so this assert limits the test
        // to clicks a user could make.
        assertTrue(id + " should be enabled", view.isEnabled());
        view.performClick();
    }

    /**
     * The view must be an InputEditView; any other type fails with ClassCastException.
     */
    protected static void type(android.app.Dialog dialog, String id, String text) {
        ((InputEditView) view(dialog, id)).setText(text);
    }
}
