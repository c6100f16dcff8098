// Stand-in for Pangle's AdSlot (an ad service that cannot run here): what an ad request asks for; an ad shown from it reports its reward and size.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String rewardName;
    final int rewardAmount;
    final float expressViewWidth;
    final float expressViewHeight;

    AdSlot(Builder builder) {
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        expressViewWidth = builder.expressViewWidth;
        expressViewHeight = builder.expressViewHeight;
    }

    public static class Builder {

        private String rewardName;
        private int rewardAmount;
        private float expressViewWidth;
        private float expressViewHeight;

        /**
         * This stub drops the code id, deep-link flag, image size, orientation, ad count, media
         * extra and user id, which Pangle's AdSlot keeps and returns through its getters.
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

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressViewWidth = width;
            expressViewHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
