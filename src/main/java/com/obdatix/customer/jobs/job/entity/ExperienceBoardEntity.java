/*
 * Groups two HomeTitleItemBean sections, report and experience, with a list of JumpEntity items in
 * fouces, all as public fields with no accessors.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.HomeTitleItemBean;
import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

@Keep
public class ExperienceBoardEntity {

    public HomeTitleItemBean report;
    public HomeTitleItemBean experience;
    public List<JumpEntity> fouces;
}
