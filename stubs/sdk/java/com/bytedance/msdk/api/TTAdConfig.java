// Stand-in for the mediation SDK's init config (com.bytedance.msdk.api.TTAdConfig). Plain stand-in:
// the builder accepts every setting AdSdkInit passes and keeps none of them.
package com.bytedance.msdk.api;

public final class TTAdConfig {

    TTAdConfig() {}

    public static final class Builder {
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder openAdnTest(boolean open) { return this; }

        public Builder isPanglePaid(boolean paid) { return this; }

        public Builder setPublisherDid(String publisherDid) { return this; }

        public Builder openDebugLog(boolean open) { return this; }

        public Builder usePangleTextureView(boolean use) { return this; }

        public Builder setPangleTitleBarTheme(int theme) { return this; }

        public Builder allowPangleShowNotify(boolean allow) { return this; }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) { return this; }

        public Builder setPangleDirectDownloadNetworkType(int networkType) { return this; }

        public Builder needPangleClearTaskReset() { return this; }

        public Builder setPrivacyConfig(TTPrivacyConfig privacyConfig) { return this; }

        /**
         * Every setting above is dropped, so initialize gets no app id, while the real config
         * carries these values into initialization.
         */
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
