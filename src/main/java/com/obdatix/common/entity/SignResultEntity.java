/*
 * Serializable sign-in result with public fields only and no accessors. Numbers and flags stay 0
 * and false when never set.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

public class SignResultEntity implements Serializable {
    public boolean show;
    public String headImage;
    public String url;
    public boolean first;
    public int number;
    public String urlKey;
    public String miniAppShareUrl;
    public String miniCodeUrl;
    /**
     * A long id that is 0 when never set.
     */
    public long userAttendanceDetailRecordId;
}
