// Stand-in for Umeng share's Config (a share service that cannot run here).
package com.umeng.socialize;

public class Config {

    /** Shares mini programs as their test version; nothing is shared here. */
    public static void setMiniTest() {
    }
}
