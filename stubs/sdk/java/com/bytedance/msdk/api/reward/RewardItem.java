// Stand-in for the mediation SDK's reward-verify result (com.bytedance.msdk.api.reward.RewardItem).
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    /** "adnName" names the ad network that served the ad; that network's key holds its custom data. */
    Map<String, Object> getCustomData();
}
