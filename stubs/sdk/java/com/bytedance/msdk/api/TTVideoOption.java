// Stand-in for the mediation SDK's video options (com.bytedance.msdk.api.TTVideoOption). Plain
// stand-in: the builder keeps no values.
package com.bytedance.msdk.api;

public final class TTVideoOption {

    TTVideoOption() {}

    public static final class Builder {
        public Builder setMuted(boolean muted) { return this; }

        public Builder setAdmobAppVolume(float volume) { return this; }

        public TTVideoOption build() { return new TTVideoOption(); }
    }
}
