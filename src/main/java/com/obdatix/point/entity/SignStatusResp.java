/*
 * Holds sign-in status as three ints: a first coin count, a feature switch and a signed flag.
 * signed and firstSwitch are ints rather than booleans, and no constants are declared for their
 * values.
 */
package com.obdatix.point.entity;

public class SignStatusResp {

    /**
     * firstCoin : 新人首次金币数量
     * firstSwitch : 金币功能开关
     * signed : 是否签到过
     */

    public int firstCoin;
    public int firstSwitch;
    public int signed;

    public int getFirstCoin() {
        return firstCoin;
    }

    public int getFirstSwitch() {
        return firstSwitch;
    }

    public int getSigned() {
        return signed;
    }

    public void setFirstCoin(int firstCoin) {
        this.firstCoin = firstCoin;
    }

    public void setFirstSwitch(int firstSwitch) {
        this.firstSwitch = firstSwitch;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }
}
