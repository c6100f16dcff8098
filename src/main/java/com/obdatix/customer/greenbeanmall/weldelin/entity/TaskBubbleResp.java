/*
 * Holds a share user id, the user's score and a list of bubbles, and reports through isAllDone
 * whether every bubble has reached the done status.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import java.util.List;

public class TaskBubbleResp {

    public long shareUserId;
    public int userScore;
    public List<BubbleBean> bubbleList;

    public List<BubbleBean> getBubbleList() {
        return bubbleList;
    }

    public long getShareUserId() {
        return shareUserId;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    public void setShareUserId(long shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }


    /**
     * A null or empty list yields true. The loop stops at the first bubble whose status is not
     * DONE_STATUS, and a null element in the list throws NullPointerException.
     */
    public boolean isAllDone() {
        if (bubbleList != null) {
            // every bubble must have status 1
            for (BubbleBean bean : bubbleList) {
                if (bean.getStatus() != BubbleBean.DONE_STATUS) return false;
            }
        }
        return true;
    }

}
