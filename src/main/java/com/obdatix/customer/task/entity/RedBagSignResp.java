/*
 * Today's red bag sign-in state: a task, the number completed today, the next entry, today's list
 * and a reminder value. The helper methods derive totals and flags from signListToday.
 */
package com.obdatix.customer.task.entity;

import java.math.BigDecimal;
import java.util.List;

public class RedBagSignResp {

    public SignTaskBean task;
    public int signCompleteNumToday;
    public SignNextBean signNext;
    public List<SignListTodayBean> signListToday;

    public int leaveRemind;

    /**
     * Adds each entry's getAllAmount in BigDecimal and rounds half-up to two places, so entries
     * 0.10 and 0.20 give 0.30. A null list throws NullPointerException here.
     */
    public double completeNumber() {
        BigDecimal d = BigDecimal.ZERO;
        for (SignListTodayBean bag : signListToday) {
            d = d.add(BigDecimal.valueOf(bag.getAllAmount()));
        }

        BigDecimal bigDecimal = d.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Returns true at the first index above 0 whose status is 0 and whose previous entry has a
     * nonzero bag amount. It also returns true at the last index when that entry takes the else
     * branch and has a nonzero bag amount. Statuses [1,1,0] with bags [0,0.5,0] give true at index
     * 2. A null or empty list gives false.
     */
    public boolean isRewardTips() {
        if (signListToday != null) {
            for (int i = 0; i < signListToday.size(); i++) {

                if (signListToday.get(i).getSignStatus() == 0 && i != 0) {
                    if (signListToday.get(i - 1).getBagAmount() != 0.0) {
                        return true;
                    }
                } else {
                    if (i == signListToday.size() - 1 && signListToday.get(i).getBagAmount() != 0) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public boolean isSignComplete() {
        // A null list gives false; otherwise the day is complete when the count equals the list
        // size, for example 3 of 3.
        return signListToday != null && signCompleteNumToday == signListToday.size();
    }

    public int getLeaveRemind() {
        return leaveRemind;
    }

    public void setLeaveRemind(int leaveRemind) {
        this.leaveRemind = leaveRemind;
    }


    public SignTaskBean getTask() {
        return task;
    }

    public void setTask(SignTaskBean task) {
        this.task = task;
    }

    public int getSignCompleteNumToday() {
        return signCompleteNumToday;
    }

    public void setSignCompleteNumToday(int signCompleteNumToday) {
        this.signCompleteNumToday = signCompleteNumToday;
    }

    public SignNextBean getSignNext() {
        return signNext;
    }

    public void setSignNext(SignNextBean signNext) {
        this.signNext = signNext;
    }

    public List<SignListTodayBean> getSignListToday() {
        return signListToday;
    }

    public void setSignListToday(List<SignListTodayBean> signListToday) {
        this.signListToday = signListToday;
    }

    /**
     * The list size minus the completed count, so 5 entries with 2 done gives 3. A null list
     * throws NullPointerException.
     */
    public int getRemainingRedBag() {
        return signListToday.size() - signCompleteNumToday;
    }

}
