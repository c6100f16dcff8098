/*
 * Serializable holder of two boolean flags and one JumpEntity, read directly through public fields
 * with no accessors.
 */
package com.obdatix.customer.homepage.bean;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;

public class FloatWindowBean implements Serializable {
    public boolean hasSign;
    public boolean hasLogin;
    public JumpEntity buoyRecon;
}
