// Stand-in for the one-key-login SDK's custom auth-page view delegate
// (com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    /** Called with the custom layout once the auth page has inflated it. */
    public abstract void onViewCreated(View view);
}
