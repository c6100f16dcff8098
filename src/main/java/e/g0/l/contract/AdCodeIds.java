/*
 * Holds nine ad code ids, three for each of the general, withdraw and sign placements, and one
 * shared selector that picks among them. Each getter checks in the same order: a true needPrimary
 * returns the placement's primary id without looking at the build; otherwise AppUtil.isProduce()
 * returning true gives the production id, and false gives the dev id.
 */
package e.g0.l.contract;

import app.util.AppUtil;

import org.jetbrains.annotations.NotNull;

public final class AdCodeIds {
    public static final String PRIMARY_CODE_ID = "YOUR_AD_CODE_ID_1";
    public static final String DEV_CODE_ID = "YOUR_AD_CODE_ID_2";
    public static final String PROD_CODE_ID = "YOUR_AD_CODE_ID_3";
    public static final String WITHDRAW_PRIMARY_CODE_ID = "YOUR_AD_CODE_ID_4";
    public static final String WITHDRAW_DEV_CODE_ID = "YOUR_AD_CODE_ID_5";
    public static final String WITHDRAW_PROD_CODE_ID = "YOUR_AD_CODE_ID_6";
    public static final String SIGN_PRIMARY_CODE_ID = "YOUR_AD_CODE_ID_7";
    public static final String SIGN_DEV_CODE_ID = "YOUR_AD_CODE_ID_8";
    public static final String SIGN_PROD_CODE_ID = "YOUR_AD_CODE_ID_9";

    /**
     * One shared instance. The selector keeps no state, so every caller can use it.
     */
    public static final AdCodeSelector selector = new AdCodeSelector();

    // Picks the ad code id: the primary one when requested, otherwise by build type.
    public static final class AdCodeSelector {
        public AdCodeSelector() {

        }

        @NotNull
        public final String getWithdrawCodeId(boolean needPrimary) {
            // Example: getWithdrawCodeId(true) returns WITHDRAW_PRIMARY_CODE_ID even in a
            // production build. getWithdrawCodeId(false) in a non-production build returns
            // WITHDRAW_DEV_CODE_ID.
            if (needPrimary) return WITHDRAW_PRIMARY_CODE_ID;
            else if (!AppUtil.isProduce()) return WITHDRAW_DEV_CODE_ID;
            return WITHDRAW_PROD_CODE_ID;
        }

        @NotNull
        public final String getCodeId(boolean needPrimary) {
            if (needPrimary) return PRIMARY_CODE_ID;
            else if (!AppUtil.isProduce()) return DEV_CODE_ID;
            return PROD_CODE_ID;
        }

        @NotNull
        public final String getSignCodeId(boolean needPrimary) {
            if (needPrimary) return SIGN_PRIMARY_CODE_ID;
            else if (!AppUtil.isProduce()) return SIGN_DEV_CODE_ID;
            return SIGN_PROD_CODE_ID;
        }
    }
}
