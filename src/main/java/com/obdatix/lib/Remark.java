/*
 * Serializable holder of two long ids and two strings; @Keep keeps the class intact under code
 * shrinking.
 */
package com.obdatix.lib;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Remark implements Serializable {
    public long partJobId;
    public long activityId;
    public String sourceTag; //来源标识
    public String authorizedKey;
}
