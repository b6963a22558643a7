// Stand-in for the one-key-login SDK's auth-page look (com.mobile.auth.gatewayauth.AuthUIConfig).
// Plain stand-in: the builder accepts the settings OneKeyLoginHelper passes and keeps none of them.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public final class AuthUIConfig {

    AuthUIConfig() {}

    public static final class Builder {
        public Builder setNavHidden(boolean hidden) { return this; }

        public Builder setNavColor(int color) { return this; }

        public Builder setNavReturnHidden(boolean hidden) { return this; }

        public Builder setLogoHidden(boolean hidden) { return this; }

        public Builder setLogoImgDrawable(Drawable drawable) { return this; }

        public Builder setLogoOffsetY(int offsetY) { return this; }

        public Builder setLogoWidth(int width) { return this; }

        public Builder setLogoHeight(int height) { return this; }

        public Builder setNumberColor(int color) { return this; }

        public Builder setNumberSize(int size) { return this; }

        public Builder setNumFieldOffsetY(int offsetY) { return this; }

        public Builder setSloganOffsetY(int offsetY) { return this; }

        public Builder setSloganTextColor(int color) { return this; }

        public Builder setSloganTextSizeDp(int size) { return this; }

        public Builder setLogBtnText(String text) { return this; }

        public Builder setLogBtnTextColor(int color) { return this; }

        public Builder setLogBtnTextSizeDp(int size) { return this; }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return this; }

        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }

        public Builder setLogBtnHeight(int height) { return this; }

        public Builder setLogBtnOffsetY(int offsetY) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }

        public Builder setPrivacyState(boolean checked) { return this; }

        public Builder setPrivacyOffsetY_B(int offsetY) { return this; }

        public Builder setPrivacyOperatorIndex(int index) { return this; }

        public Builder setVendorPrivacyPrefix(String prefix) { return this; }

        public Builder setVendorPrivacySuffix(String suffix) { return this; }

        public Builder setCheckboxHidden(boolean hidden) { return this; }

        public Builder setCheckBoxWidth(int width) { return this; }

        public Builder setCheckBoxHeight(int height) { return this; }

        public Builder setCheckedImgDrawable(Drawable drawable) { return this; }

        public Builder setSwitchAccHidden(boolean hidden) { return this; }

        public Builder setDialogBottom(boolean bottom) { return this; }

        public Builder setDialogWidth(int width) { return this; }

        public Builder setDialogHeight(int height) { return this; }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }

        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}
