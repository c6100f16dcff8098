/*
 * Holds one clock bag's countdown seconds, its position and its status. getResolveStatus folds
 * status and seconds into a single display state from 0 to 4.
 */
package com.obdatix.customer.task.entity;

public class ClockLuckyBagBean {

    public long clockBagRemainingSeconds;
    public int position;
    public int status;

    public long getClockBagRemainingSeconds() {
        return clockBagRemainingSeconds;
    }

    public void setClockBagRemainingSeconds(long clockBagRemainingSeconds) {
        this.clockBagRemainingSeconds = clockBagRemainingSeconds;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The checks run in order: status 1 with seconds -1 gives 0, status 1 with positive seconds
     * gives 1, status 1 with zero gives 2, and status 2 gives 3. Anything else gives 4, so status
     * 1 with seconds -5, or status 3, both fall through to 4.
     */
    public int getResolveStatus(){
        if(status==1&&this.clockBagRemainingSeconds==-1){
            //未开启
            return 0;
        }else if(status==1&&this.clockBagRemainingSeconds>0){
            //进行中
            return 1;
        }else if(status==1&&this.clockBagRemainingSeconds==0){
            //可开启
            return 2;
        }else if(status==2){
            //已领取
            return 3;
        }else{
            //失效
            return 4;
        }
    }
}
