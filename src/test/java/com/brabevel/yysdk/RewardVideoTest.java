/*
 * Checks reward-video ads through the SDK's load and show calls. A callback records each stage as
 * a string in the shared events list, so a whole run can be compared as one ordered list. A run
 * after login must create one ad order and update it once, and the update must carry the show
 * call's first argument. A load made before the SDK's configuration has arrived fails at once with
 * code 1007.
 */
package com.brabevel.yysdk;

import static org.junit.Assert.assertEquals;

import com.brabevel.yysdk.ad.RewardAdCallback;
import com.brabevel.yysdk.bean.YwAdError;

import org.junit.Test;

public class RewardVideoTest extends SdkTestCase {

    /**
     * Failures record their error code too, so a failed run is told apart by code in the event
     * list.
     */
    private final RewardAdCallback adCallBack = new RewardAdCallback() {
        @Override
        public void onRewardVideoLoad() {
            events.add("load");
        }

        @Override
        public void onRewardVideoLoadComplete() {
            events.add("loadComplete");
        }

        @Override
        public void onRewardVideoLoadFail(YwAdError error) {
            events.add("loadFail:" + error.getCode());
        }

        @Override
        public void onRewardVideoShow() {
            events.add("show");
        }

        @Override
        public void onRewardVideoShowFail(YwAdError error) {
            events.add("showFail:" + error.getCode());
        }

        @Override
        public void onRewardVideoVerify(boolean verified) {
            events.add("verify:" + verified);
        }

        @Override
        public void onRewardVideoClosed() {
            events.add("closed");
        }
    };

    @Test
    public void aRewardVideoLoadsAndPlaysThroughOnAnAdOrder() {
        loginAs("viewer1", "secret");
        // Login events are cleared so the list holds only ad stages.
        events.clear();
        int created = server.received("ad/create-ad-order").size();
        int updated = server.received("ad/update-ad-order").size();
        BrabeVel.getInstance().loadVideoAd(adCallBack);
        await("the loaded ad", () -> events.contains("loadComplete"));
        BrabeVel.getInstance().showVideoAd("loc-1", "pos-1", "cp-ad-1");
        await("the closed ad", () -> events.contains("closed"));
        assertEquals("[load, loadComplete, show, verify:true, closed]", events.toString());
        assertEquals(created + 1, server.received("ad/create-ad-order").size());
        assertEquals(updated + 1, server.received("ad/update-ad-order").size());
        // The update at index updated is this run's. Its cpAdOrderId equals the first argument
        // passed to showVideoAd.
        assertEquals("loc-1", server.received("ad/update-ad-order").get(updated).get("cpAdOrderId"));
    }

    @Test
    public void beforeTheConfigIsInTheAdFailsWith1007() {
        // init is not awaited, so the configuration is still missing. The load fails at once and
        // the event is asserted without waiting.
        BrabeVel.getInstance().init(activity, APP_ID, APP_KEY, CHANNEL_ID);
        BrabeVel.getInstance().loadVideoAd(adCallBack);
        assertEquals("[loadFail:1007]", events.toString());
    }
}
