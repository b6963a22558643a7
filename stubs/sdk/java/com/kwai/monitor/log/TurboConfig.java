// Stand-in for the Kuaishou attribution SDK's config (com.kwai.monitor.log.TurboConfig).
package com.kwai.monitor.log;

import android.content.Context;

public final class TurboConfig {

    private final String appId;
    private final String appName;
    private final String appChannel;

    TurboConfig(String appId, String appName, String appChannel) {
        this.appId = appId;
        this.appName = appName;
        this.appChannel = appChannel;
    }

    @Override
    public String toString() {
        return "TurboConfig{appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel + '}';
    }

    public static final class TurboConfigBuilder {
        private String appId;
        private String appName;
        private String appChannel;

        private TurboConfigBuilder() {}

        /**
         * The context is dropped here, while the public builder keeps it, since TurboAgent.init
         * gets no context of its own.
         */
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(appId, appName, appChannel);
        }
    }
}
