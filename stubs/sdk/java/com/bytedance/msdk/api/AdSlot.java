// Stand-in for the mediation SDK's ad request (com.bytedance.msdk.api.AdSlot). Plain stand-in: only
// the custom data is kept, for the stand-in TTRewardAd to read back.
package com.bytedance.msdk.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdSlot {

    private final Map<String, String> customData;

    AdSlot(Map<String, String> customData) {
        this.customData = customData;
    }

    /** Read by the stand-in TTRewardAd; never null. */
    public Map<String, String> getCustomData() {
        return customData;
    }

    public static final class Builder {
        private Map<String, String> customData = Collections.emptyMap();

        public Builder setTTVideoOption(TTVideoOption option) { return this; }

        public Builder setAdStyleType(int adStyleType) { return this; }

        public Builder setCustomData(Map<String, String> customData) {
            this.customData = customData == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(customData));
            return this;
        }

        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() { return new AdSlot(customData); }
    }
}
