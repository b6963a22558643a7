/*
 * Callbacks a game implements to follow a rewarded video through loading, display, reward
 * verification and close. The two fail methods carry a YwAdError.
 */
package com.brabevel.yysdk.ad;

import com.brabevel.yysdk.bean.YwAdError;

/**
 * Implemented by the game: the stages of a rewarded video ad.
 */
public interface RewardAdCallback {
    void onRewardVideoLoad();

    void onRewardVideoLoadComplete();

    void onRewardVideoLoadFail(YwAdError error);

    void onRewardVideoShow();

    void onRewardVideoShowFail(YwAdError error);

    void onRewardVideoVerify(boolean verified);

    void onRewardVideoClosed();
}
