/*
 * Holds two mutable link strings and an accessor object whose getters and setters read and write
 * those same static fields.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class WebUrls {

    /**
     * The condition compares two equal literals, so it is always true and the first host is used.
     * The string is built once, at class initialization.
     */
    @NotNull
    public static String smallTaskUrl =  "https://"+ ("PRODUCE".equals("PRODUCE") ?
            "m.jobsite.example" : "test-m.jobsite.example")+"/app/lightask/newTaskList";


    @NotNull
    public static String tuiaH5Url ="https://engine.tuiaaag.com/index/activity?appKey=YOUR_TUIA_APP_KEY&adslotId=385375";


    public final static WebUrlAccessor webUrlAccessor = new WebUrlAccessor();

    public static final class WebUrlAccessor {

        public WebUrlAccessor() {
        }

        @NotNull
        public final String getSMALL_TASK_URL() {
            return smallTaskUrl;
        }

        public final void setSMALL_TASK_URL(@NotNull String smallTaskUrl) {
            WebUrls.smallTaskUrl = smallTaskUrl;
        }

        @NotNull
        public final String getTUIA_H5() {
            return tuiaH5Url;
        }

        public final void setTUIA_H5(@NotNull String tuiaH5Url) {
            WebUrls.tuiaH5Url = tuiaH5Url;
        }
    }

}
