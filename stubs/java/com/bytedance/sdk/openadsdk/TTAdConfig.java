package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): the settings given to
 * TTAdSdk.init.
 */
public class TTAdConfig {

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
