/*
 * Runs one rewarded-video ad through a server order cycle. loadAd checks the activity, config
 * flags and ids, then creates an ad order; on success it keeps the returned order id and loads the
 * ad, either at once or once the mediation SDK reports its config loaded. loadRewardVideo puts
 * that order id into the slot's custom data, and loadCallback sets loadSuccess once the video is
 * cached. showAd needs a non-empty order id and a cached, ready ad; it updates the order with the
 * caller's ids and only then shows the ad through showListener. Show, close, play-error and
 * failure events reset loadSuccess and clear the order id, so each order id serves a single
 * load-and-show cycle; failures reach the caller's RewardAdCallback as YwAdError values, and
 * nothing is reported while no callback is set.
 */
package ad.reward.video;

import app.sdk.GlobalState;
import app.core.sdk.order.OrderCallback;
import app.core.sdk.order.OrderService;
import app.core.sdk.order.OrderServiceImpl;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.LoginStateStore;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.ad.RewardAdCallback;
import com.brabevel.yysdk.bean.AdExtraParams;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.YwAdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdManager {
    /**
     * Set only by loadAd; showAd does not replace it, so show events go to the callback given at
     * the last load.
     */
    public RewardAdCallback callback;
    /**
     * Holds at most one ad; each load destroys the previous one before replacing it.
     */
    public TTRewardAd mttRewardAd;
    public Activity activity;
    /**
     * Empty after clearAdOrderId, filled from the create-order result, copied into the load's
     * extra params and tested by showAd.
     */
    public String adOrderId;
    /**
     * True only from the cached callback until the next show, close, play error or failure.
     */
    public boolean loadSuccess;
    public final OrderService orderService = new OrderServiceImpl();

    public RewardVideoAdManager() {}

    /**
     * Registered by loadAd when the SDK config is not yet ready and unregistered in destroy.
     */
    public final TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {

            // Loads with whatever adOrderId holds when the config arrives.
            loadRewardVideo();
        }
    };

    public final TTRewardedAdLoadCallback loadCallback = new TTRewardedAdLoadCallback() {

        /**
         * 激励视频广告素材加载完成的回调
         */
        @Override
        public void onRewardVideoAdLoad() {
            LogUtil.d("激励视频加载成功" + " isReady = " + mttRewardAd.isReady());
            if (mttRewardAd != null) {
                LogUtil.d("激励视频加载成功" + " loadinfos = " + mttRewardAd.getAdLoadInfoList());
            }
        }

        /**
         * 激励视频缓存到本地的回调
         */
        @Override
        public void onRewardVideoCached() {
            LogUtil.d("激励视频 缓存成功");
            //视频下载完成，可在合适的时机展示视频
            loadSuccess = true;
            if (hasCallback()) {
                callback.onRewardVideoLoadComplete();
            }
        }

        /**
         * 激励视频: 广告加载失败的回调
         *
         * @param adError 失败信息
         */
        @Override
        public void onRewardVideoLoadFail(AdError adError) {
            LogUtil.e("激励视频加载失败" + " err_code = " + adError.code + "  " + adError.message);
            loadSuccess = false;
            // With the order id cleared, a later showAd reports 1006, so the caller has to call
            // loadAd again for a new order.
            clearAdOrderId();
            if (mttRewardAd != null) {
               reportLoadFail(adError,mttRewardAd.getAdLoadInfoList().toString());
                LogUtil.e("激励视频加载失败" + " loadinfos = " + mttRewardAd.getAdLoadInfoList());
            }else {
                reportLoadFail(adError,"mttRewardAd == null");
            }
        }
    };
    
    public final TTRewardedAdListener showListener = new TTRewardedAdListener() {

        /**
         * 视频播放完毕的回调
         */
        @Override
        public void onVideoComplete() {
            LogUtil.d("激励视频播放完成");
        }

        /**
         * 激励视频广告页面展示
         */
        @Override
        public void onRewardedAdShow() {
            LogUtil.d("广告展示");
            // Once shown, the order is used up: a second showAd without a new loadAd fails with
            // 1006.
            loadSuccess = false;
            clearAdOrderId();
            if (hasCallback()) {
                callback.onRewardVideoShow();
            }
        }

        /**
         * 激励视频广告页面展示失败的回调
         */
        @Override
        public void onRewardedAdShowFail(AdError error) {
            loadSuccess = false;
            clearAdOrderId();
            // Defaults of 0 and "" are logged when no error object arrives; otherwise the
            // third-party code and message are logged rather than the mediation code.
            int errCode = 0;
            String errMsg = "";
            if (error != null) {
                errCode = error.thirdSdkErrorCode;
                errMsg = error.thirdSdkErrorMessage;
            }

            LogUtil.e("广告展示失败 errCode: " + errCode + ", errMsg: " + errMsg);
            reportShowFailWithError(error,"");
        }

        /**
         * 激励视频点击回调
         */
        @Override
        public void onRewardClick() {
            LogUtil.d("点击激励视频");
        }

        /**
         * 激励视频奖励校验回调
         * @param rewardItem 获取到的奖励项
         */
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Map<String, Object> customData = rewardItem.getCustomData();

            if (null != customData) {
                // 网络平台标记位：gdt、baidu、pangle、sigmob
                String adnName = (String) customData.get("adnName");
                // The network key only selects which custom-data entry is logged; it does not
                // change what reaches the caller.
                switch (adnName) {
                    case "pangle":
                        LogUtil.d("激励视频验证回调 KEY_PANGLE = " + customData.get("pangle"));
                        break;
                    case "baidu":
                        LogUtil.d("激励视频验证回调 KEY_BAIDU = " + customData.get("baidu"));
                        break;
                    case "gdt":
                        LogUtil.d("激励视频验证回调 KEY_GDT = " + customData.get("gdt"));
                        break;
                    case "sigmob":
                        LogUtil.d("激励视频验证回调 KEY_SIGMOB = " + customData.get("sigmob"));
                        break;
                    default:
                        break;
                }
            }
            LogUtil.d("激励视频验证回调 verify = " + rewardItem.rewardVerify());
            if (hasCallback()) {
                // Only the verify flag reaches the caller; the per-network data is logged and
                // dropped.
                callback.onRewardVideoVerify(rewardItem.rewardVerify());
            }
        }

        /**
         * 激励视频被关闭的回调
         */
        @Override
        public void onRewardedAdClosed() {
            LogUtil.d("激励视频关闭");
            loadSuccess = false;
            clearAdOrderId();
            if (hasCallback()) {
                callback.onRewardVideoClosed();
            }
        }

        /**
         * 激励视频出错回调。
         */
        @Override
        public void onVideoError() {
            LogUtil.d("激励视频播放失败");
            loadSuccess = false;
            clearAdOrderId();
            // No error object comes with this event, so the fixed code 1004 is reported.
            reportShowFail(1004,"");
        }

        /**
         * 激励视频 跳过按钮的点击回调
         */
        @Override
        public void onSkippedVideo() {
            LogUtil.d("激励视频 跳过");
        }
    };
    
    public void destroy() {
        // Unregistering stops a late config load from starting loadRewardVideo after destroy.
        TTMediationAdSdk.unregisterConfigCallback(configCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
    }

    public final boolean isPortrait() {
        // A null activity counts as portrait, so the slot then asks for orientation 1.
        return activity == null || activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public final void loadRewardVideo() {
        // 1. 初始化Ad对象; the earlier ad is released first
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        // Built on the activity stored by the most recent loadAd.
        mttRewardAd = new TTRewardAd(activity, AdSdkInit.adUnitId);

        // 2. 设置Ad请求参数
        // 激励视频静音播放
        TTVideoOption option = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();

        // 设置额外参数
        AdExtraParams extraParams = new AdExtraParams(adOrderId, AdSdkInit.appId, AdSdkInit.adUnitId);
        // The same JSON of order id, app id and unit id goes under all four network keys, so
        // whichever network fills the slot receives it.
        String params = extraParams.toJson();
        LogUtil.d("extraParams = " + params);

        Map<String, String> map = new HashMap<>();
        map.put("pangle", params);
        map.put("gdt", params);
        map.put("baidu", params);
        map.put("sigmob", params);

        // Example: a landscape activity makes isPortrait false, so setOrientation gets 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(option)
                .setAdStyleType(1)
                .setCustomData(map)
                // 1 竖屏，2 横屏
                .setOrientation(isPortrait() ? 1 : 2)
                .build();

        // 3. 调用loadRewardAd()发起广告请求
        mttRewardAd.loadRewardAd(adSlot,loadCallback);
        // Fires right after the request is sent, before any load or cache callback, so it marks a
        // started request, not a ready ad.
        if (hasCallback()) {
            callback.onRewardVideoLoad();
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadAd(Activity activity, RewardAdCallback callback) {
        // A null activity is rejected before the new callback is stored, so the 1003 goes to the
        // previous callback, or nowhere.
        if (activity == null) {
            reportLoadFailCode(1003);
            return;
        }
        this.activity = activity;
        // The callback is stored before the config, switch and id checks, so codes 1007, 1000 and
        // 1001 reach this caller.
        this.callback = callback;
        // 检查配置是否已加载
        if (!LoginStateStore.getInstance().isConfigLoaded()) {
            reportLoadFailCode(1007);
            return;
        }
        // adType= 0 - (关)
        if (AdSdkInit.adType == 0) {
            reportLoadFailCode(1000);
            return;
        }
        // 检查appId和publisherDid
        if (TextUtils.isEmpty(AdSdkInit.appId) || TextUtils.isEmpty(AdSdkInit.adUnitId)){
            reportLoadFailCode(1001);
            return;
        }

        // Clearing first means that if order creation fails, showAd cannot use an id left from an
        // earlier order.
        clearAdOrderId();
        // 创建广告订单
        LogUtil.d("创建广告订单");
        orderService.createAdOrder(AccountStore.getAccessToken(), AdSdkInit.appId, AdSdkInit.adUnitId, GlobalState.appId, AppInfoManager.getInstance().getVestId(),new OrderCallback() {
            @Override
            public void onSuccess(UserDataBean result) {
                LogUtil.d("创建广告订单成功 AdOrderId = " + result.getAdOrderId());
                // The id is stored before either load path, since loadRewardVideo reads it when it
                // builds the extra params.
                RewardVideoAdManager.this.adOrderId = result.getAdOrderId();

                // If the config is not ready, loading waits for configCallback instead of being
                // retried here.
                if (TTMediationAdSdk.configLoadSuccess()) {
                    // 加载激励视频
                    loadRewardVideo();
                } else {
                    LogUtil.e("不存在config 配置");
                    TTMediationAdSdk.registerConfigCallback(configCallback);
                }
            }

            @Override
            public void onFailure(int status, int code, String msg) {
                LogUtil.e("创建广告订单失败 code =  " + code + "  msg = " + msg);
                // adOrderId stays empty from the clear above, so a later showAd also fails with
                // 1006.
                reportLoadFailCode(1005);
            }
        });
    }

    /**
     * 展示激励视频广告
     *
     */
    public void showAd(Activity activity, String cpAdOrderId, String shopId, String extendParams) {
        // On a null activity the earlier stored activity is kept and 1003 is reported.
        if (activity == null) {
            reportShowFail(1003,"");
            return;
        }

        this.activity = activity;
        if (TextUtils.isEmpty(adOrderId)) {
            reportShowFail(1006,"");
            LogUtil.e("广告订单ID为空");
            return;
        }

        // All three must hold. For example, an ad that has loaded but not yet cached still has
        // loadSuccess false, so the call falls through to 1002.
        if (mttRewardAd != null && loadSuccess && mttRewardAd.isReady()) {
            // 更新订单
            orderService.updateAdOrder(AccountStore.getAccessToken(), GlobalState.appId, AppInfoManager.getInstance().getVestId(),adOrderId, cpAdOrderId, shopId, extendParams, new OrderCallback() {
                @Override
                public void onSuccess(UserDataBean result) {
                    // The ad is shown only after the server accepts the order update, using the
                    // activity passed to this call.
                    mttRewardAd.showRewardAd(activity, showListener);
                    LogUtil.d("更新订单成功 展示广告" +"adNetworkPlatformId: "+mttRewardAd.getAdNetworkPlatformId()+"   adNetworkRitId："+mttRewardAd.getAdNetworkRitId()+"   preEcpm: "+mttRewardAd.getPreEcpm());
                }

                @Override
                public void onFailure(int status, int code, String msg) {
                    LogUtil.e("更新广告订单失败");
                    // Neither the order id nor loadSuccess is cleared here, so showAd can be
                    // retried with the same loaded ad.
                    reportShowFail(1008,msg);
                }
            });
            return;
        }

        // When no ad object exists, string concatenation prints it as "null" and the readiness
        // part is false.
        String err = "loadSuccess=" + loadSuccess + ",mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():" + (mttRewardAd != null && mttRewardAd.isReady());
        reportShowFail(1002,err);
        LogUtil.e("广告未加载或未加载完成 " + err);
    }

    public final boolean hasCallback() {
        return callback != null;
    }

    /**
     * Reports a fixed SDK code with no detail text; like every report helper, it does nothing
     * while no callback is set.
     */
    public final void reportLoadFailCode(int code) {
        if (hasCallback()) {
            callback.onRewardVideoLoadFail(YwAdError.errorWithCode(code));
        }
    }

    /**
     * Wraps the mediation AdError together with the caller-supplied detail string.
     */
    public final void reportLoadFail(AdError adError, String err) {
        if (hasCallback()) {
            callback.onRewardVideoLoadFail(YwAdError.errorWithAdError(adError,err));
        }
    }

    /**
     * Show failures carry a fixed code plus optional detail, for example the server message for
     * 1008.
     */
    public final void reportShowFail(int code, String err) {
        if (hasCallback()) {
            callback.onRewardVideoShowFail(YwAdError.errorWithCode(code, err));
        }
    }

    public final void reportShowFailWithError(AdError adError, String err) {
        if (hasCallback()) {
            callback.onRewardVideoShowFail(YwAdError.errorWithAdError(adError,err));
        }
    }

    public final void clearAdOrderId() {
        // Set to "" rather than null; TextUtils.isEmpty treats both as empty, so showAd's check
        // covers a cleared id.
        adOrderId = "";
    }
}
