// Stand-in for the mediation SDK's privacy settings (com.bytedance.msdk.api.TTPrivacyConfig).
package com.bytedance.msdk.api;

public abstract class TTPrivacyConfig {
    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseLocation();

    public abstract boolean isLimitPersonalAds();
}
