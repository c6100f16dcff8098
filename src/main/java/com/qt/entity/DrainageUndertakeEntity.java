/*
 * Serializable data holder, kept by @Keep, that carries a type code, a jump target, button text
 * and two amounts.
 */
package com.qt.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

@Keep
public class DrainageUndertakeEntity implements Serializable {

    public int type;
    public JumpEntity jump;
    public String buttonTxt;
    public String rewardAmount;
    public float signAmount;


}
