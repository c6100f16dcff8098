// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component.phrase;

/**
 * One common phrase of the user.
 */
public class PhraseBean {
    private String commonTerm;

    public String getCommonTerm() {
        return commonTerm;
    }

    public void setCommonTerm(String commonTerm) {
        this.commonTerm = commonTerm;
    }
}
