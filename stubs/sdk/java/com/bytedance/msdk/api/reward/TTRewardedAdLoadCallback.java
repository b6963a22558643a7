// Stand-in for the mediation SDK's reward-ad load callback
// (com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback).
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);
}
