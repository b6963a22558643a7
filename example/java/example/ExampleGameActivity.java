/*
 * Example Activity that drives the SDK singleton through the activity lifecycle. onCreate starts
 * the SDK and calls init with fixed ids. Only init's success callback starts login, so login never
 * runs before init has succeeded. Results go to standard out, where they interleave with
 * ExampleGame's own lines.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.brabevel.yysdk.BrabeVel;
import com.brabevel.yysdk.callback.InitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;

/**
 * The example game: it starts the SDK when it is created, forwards its lifecycle to it and logs in
 * once init succeeds, printing what the SDK's callbacks hand back.
 */
public class ExampleGameActivity extends Activity {

    public static final String APP_ID = "1001";
    public static final String APP_KEY = "example-app-key";
    public static final String CHANNEL_ID = "4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrabeVel.getInstance().onCreate();
        BrabeVel.getInstance().init(this, APP_ID, APP_KEY, CHANNEL_ID, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                System.out.println("[game] init succeeded, logging in");
                // ExampleGameActivity.this is needed here because plain this would be the
                // InitCallBack.
                BrabeVel.getInstance().login(ExampleGameActivity.this, new LoginCallBack() {
                    @Override
                    public void login(String oauthToken) {
                        System.out.println("[game] logged in, oauth token " + oauthToken);
                    }

                    @Override
                    public void switchAccount() {
                        System.out.println("[game] the player switches account");
                    }
                });
            }

            @Override
            public void onFail() {
                System.out.println("[game] init failed");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and resume are forwarded after super, and pause and destroy before it, so each
        // forwarded call reaches the SDK while the activity is running.
        BrabeVel.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrabeVel.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        BrabeVel.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BrabeVel.getInstance().onDestroy();
        super.onDestroy();
    }
}
