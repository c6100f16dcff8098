/*
 * Payload of an activity message: a jump target plus image and apply status.
 */
package com.obdatix.customer.message.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

public class ActivityMessage extends BaseJumpEntity {
    public String image;
    public int applyStatus;
}
