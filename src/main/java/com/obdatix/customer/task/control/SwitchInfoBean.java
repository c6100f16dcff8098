/*
 * Holds one switch entry as an integer type and a string value with plain accessors. @Keep keeps
 * the class and its members through code shrinking.
 */
package com.obdatix.customer.task.control;

import androidx.annotation.Keep;

@Keep
public class SwitchInfoBean {

    public int switchType;
    public String switchValue;

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public String getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }
}
