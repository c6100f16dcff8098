/*
 * Wraps the bubble list; the getter returns the same public field, possibly null.
 */
package com.obdatix.point.entity;

import java.util.List;

public class BubbleInfoResp {
    public List<BubbleItemResp> bubbleList;

    public List<BubbleItemResp> getBubbleList() {
        return bubbleList;
    }
}
