/*
 * Kept, serializable holder of a task plus status, type and money as ints, which default to 0.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;

import java.io.Serializable;

@Keep
public class ReceiveRedPackageEntity implements Serializable {
    public NewPeopleRedPackageEntity.Task task;
    public int status;
    public int type;
    public int money;
}
