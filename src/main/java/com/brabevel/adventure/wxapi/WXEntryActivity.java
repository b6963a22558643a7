/*
 * Receives WeChat's callback after a login authorization. onCreate builds the WeChat API with the
 * app id from BrabeVel, and onStart lets it dispatch the launching intent back to onResp. onResp
 * hands the returned code and state to BrabeVel, then closes the activity.
 */
package com.brabevel.adventure.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.yysdk.BrabeVel;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BrabeVel.getInstance().getWXId(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        // Forwards the code and state to the login flow, then finishes so the activity leaves
        // nothing on screen.
        BrabeVel.getInstance().thirdPartyLogin(resp.code, resp.state);
        finish();
    }
}
