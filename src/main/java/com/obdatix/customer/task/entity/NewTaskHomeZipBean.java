/*
 * Bundles a task home bean with a list of jump entries; @Keep keeps it through code shrinking.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class NewTaskHomeZipBean implements Serializable {
    public NewTaskHomeBean taskHomeBean;
    public List<JumpEntity> jumpEntityList;
}
