/*
 * Pairs the sign-in entrance data with the sign-in home data so both travel as one object. Each
 * part is set and read on its own and may be null.
 */
package com.obdatix.customer.task.entity;

public class SignInDataSetBean {

    public SignInEntranceEntity signInEntranceEntity; //签到入口

    public SignInResp signInResp; //签到主页数据

    public SignInEntranceEntity getSignInEntranceEntity() {
        return signInEntranceEntity;
    }

    public void setSignInEntranceEntity(SignInEntranceEntity signInEntranceEntity) {
        this.signInEntranceEntity = signInEntranceEntity;
    }


    public SignInResp getSignInResp() {
        return signInResp;
    }

    public void setSignInResp(SignInResp signInResp) {
        this.signInResp = signInResp;
    }
}
