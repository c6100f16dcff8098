/*
 * Holds a single number, kept as a string, with a getter.
 */
package com.obdatix.point.entity;

public class SignSuccessResp {
    public String number;

    public String getNumber() {
        return number;
    }
}
