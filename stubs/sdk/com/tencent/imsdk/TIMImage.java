// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

/**
 * One size of a sent image. Only image messages carry these, and this stand-in builds none.
 */
public class TIMImage {
    private TIMImageType type;
    private String url;

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
