// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): SDK start-up with its config builder.
package com.hisavana.mediation.config;

import android.content.Context;

public class TAdManager {
    public static void init(Context context, AdConfig config) {
    }

    public interface OnCloudCompleteListener {
        void onCloudComplete(int code, String message);
    }

    public static class AdConfig {
    }

    public static class AdConfigBuilder {
        public AdConfigBuilder setAppId(String appId) {
            return this;
        }

        public AdConfigBuilder testDevice(boolean testDevice) {
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            return this;
        }

        public AdConfigBuilder setMuteVideo(boolean muteVideo) {
            return this;
        }

        public AdConfigBuilder setRewardedCompletionToastEnabled(boolean enabled) {
            return this;
        }

        public AdConfigBuilder setCloudCompleteListener(OnCloudCompleteListener listener) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
