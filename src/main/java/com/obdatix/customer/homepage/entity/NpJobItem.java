/*
 * One job row; NpOnLineHolder and NpNearByHolder label it with title plus salary and open its
 * partJobId.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NpJobItem implements Serializable {
    public long partJobId;
    public String title;
    public String logo;
    public String salary;
    public String distance;
    public String sourceId;
    public String dataSource;
}
