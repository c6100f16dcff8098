/*
 * Picks an ad index, 1 or 2, by comparing a random number against TTAdRate, with 1 as the
 * fallback.
 */
package com.peldevo.scenemodule.util;

public class AdRateUtil {

    //默认100 激励视频展示
    public static int TTAdRate = 100;

    public static int getAdIndex(String position) {
        int ADIndex = 1;
        int TTCount = TTAdRate;
        // GDTCount is 101 minus TTAdRate, so SIGMACount is always 101 whatever TTAdRate holds;
        // with TTAdRate 70, GDTCount is 31.
        int GDTCount = 101 - TTCount;
        int SIGMACount = TTAdRate + GDTCount;

        try {
            int random = StringUtilMy.random_my(1, SIGMACount + 1);
            // With TTAdRate 70: random 50 gives 1, random 80 gives 2, and random exactly 70
            // matches neither branch and keeps the default 1; at the default of 100, only 101
            // gives 2.
            if (random < TTAdRate) {
                ADIndex = 1;
            } else if (random > TTAdRate && random <= TTAdRate + GDTCount) {
                ADIndex = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ADIndex;
    }
}
