/*
 * Serializable message payload of text fields: title, salaryDesc, image, jumpKey and param.
 */
package com.obdatix.customer.message.entity;

import java.io.Serializable;

public class JumpMessage implements Serializable {
    public String title;
    public String salaryDesc;
    public String image;
    public String jumpKey;
    public String param;
}
