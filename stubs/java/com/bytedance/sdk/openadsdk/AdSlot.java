package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance (TT) ad SDK (not served by any registry): the description of one ad
 * request.
 */
public class AdSlot {

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * These setters keep nothing, unlike the SDK's.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
