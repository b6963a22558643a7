// Stand-in for the one-key-login SDK's auth page, the Activity that PhoneNumberAuthHelper.getLoginToken
// opens. Plain stand-in with no carrier behind it: it shows the custom layout registered with
// addAuthRegisterXmlConfig and a login button (id android.R.id.button1); a tap on that button answers
// a token (600000). quitLoginPage finishes it with RESULT_CANCELED, as the carrier's page does.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class AuthPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.instance;
        helper.page = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        AuthRegisterXmlConfig config = helper.xmlConfig;
        if (config != null) {
            View custom = getLayoutInflater().inflate(config.layoutId, root, false);
            root.addView(custom);
            if (config.delegate != null) {
                config.delegate.onViewCreated(custom);
            }
        }
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("本机号码一键登录");
        login.setOnClickListener(v -> helper.postSuccess("{\"code\":\"600000\",\"msg\":\"token obtained\",\"token\":\""
                + UUID.randomUUID() + "\"}"));
        root.addView(login);
        setContentView(root);
    }
}
