/*
 * Event carrying one new-user info object, tagged 5. The constructor stores the object as passed,
 * with no null check, in a public field that stays reassignable.
 */
package com.obdatix.customer.homepage.event;

import com.obdatix.common.entity.NewPeopleResourceEntity;

import app.eventbus.EventBus;

import java.io.Serializable;

public class NewUserInfoEvent implements EventBus.EventTag, Serializable {

    public NewPeopleResourceEntity.NewUserInfo userInfo;

    public NewUserInfoEvent(NewPeopleResourceEntity.NewUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getTag() {
        return 5;
    }
}
