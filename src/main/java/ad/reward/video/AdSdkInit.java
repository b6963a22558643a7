/*
 * Holds static settings for the mediation ad SDK and starts it at most once per process. initSdk
 * always records the ad type. Given a non-empty app id and unit id, it also stores both and calls
 * initTTMediation, which builds a TTAdConfig from the stored appId and passes it to
 * TTMediationAdSdk.initialize. Because buildAdConfig reads the static appId, appId must be set
 * before it runs. The config also carries the device id from getAndroidId and the shared privacy
 * config.
 */
package ad.reward.video;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTPrivacyConfig;
import com.brabevel.sdk.utils.LogUtil;

public class AdSdkInit {

    public static boolean initialized;
    public static String appId;
    public static String adUnitId;
    public static int adType;

    /**
     * Tells the SDK not to use phone state or location and to limit personalised ads; the same
     * instance goes into every config that buildAdConfig builds.
     */
    public static TTPrivacyConfig mPrivacyConfig = new TTPrivacyConfig() {
        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public boolean isCanUseLocation() {
            return false;
        }

        @Override
        public boolean isLimitPersonalAds() {
            return true;
        }
    };

    /**
     * adType is always stored. appId and adUnitId change, and init runs, only when both
     * strings are non-empty.
     */
    public static void initSdk(Context context, int type, String adAppId, String adUnitId) {
        adType = type;
        if (!TextUtils.isEmpty(adAppId) && !TextUtils.isEmpty(adUnitId)) {
            appId = adAppId;
            AdSdkInit.adUnitId = adUnitId;
            initTTMediation(context);
        }
    }

    public static void initTTMediation(Context context) {
        // Once set, the flag turns later calls into no-ops, so a second initSdk with new ids
        // stores them but does not initialize the SDK again.
        if (!initialized) {
            TTMediationAdSdk.initialize(context, buildAdConfig(context));
            initialized = true;
        }
    }

    public static String getAndroidId(Context c) {
        // Stays null when the lookup throws; the exception is printed and swallowed, so callers
        // must accept a null id.
        String androidId = null;
        try {
            androidId = Settings.System.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static TTAdConfig buildAdConfig(Context context) {
        // openAdnTest and openDebugLog both follow LogUtil.isOpenLog, so the ad test mode and the
        // debug log switch on and off together.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName("APP广告媒体")
                .openAdnTest(LogUtil.isOpenLog())
                .isPanglePaid(false)
                .setPublisherDid(getAndroidId(context))
                .openDebugLog(LogUtil.isOpenLog())
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(4)
                .needPangleClearTaskReset()
                .setPrivacyConfig(mPrivacyConfig)
                .build();
    }

}
