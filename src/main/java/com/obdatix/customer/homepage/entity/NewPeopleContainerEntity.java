/*
 * Kept, serializable container grouping a TodayTaskEntity in redPackageEntity, a
 * NewPeopleResourceEntity and an OrienteerInfoVO in ticketTip, all null until assigned.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.TodayTaskEntity;

import java.io.Serializable;

@Keep
public class NewPeopleContainerEntity implements Serializable {

    public TodayTaskEntity redPackageEntity;
    public NewPeopleResourceEntity newPeopleResourceEntity;
    public OrienteerInfoVO ticketTip;
}
