/*
 * Holds fixed string settings as public static final constants: two page URLs and five identifier
 * and key strings for other network code to read. Nothing here is computed or changes at run time.
 */
package app.net;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiConfig {
    public static final Companion Companion = new Companion(null);

    @NotNull
    public static final String THIRD_PARTY_URL = "http://web.devlog360.com/index.html#/thirdparty";
    @NotNull
    public static final String AD_LIST_URL = "https://m.playmy.cn/View/Wall_AdList.aspx";
    @NotNull
    public static final String APP_ID = "YOUR_APP_ID";

    @NotNull
    public static final String PLATFORM_ID = "YOUR_PLATFORM_ID";


    @NotNull
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @NotNull
    public static final String PROJECT_ID = "YOUR_PROJECT_ID";

    @NotNull
    public static final String TOKEN_KEY = "YOUR_TOKEN_KEY";

    /**
     * Has no members; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
