/*
 * Groups a phone, a code and two password strings as public fields.
 */
package com.obdatix.customer.login.entity;

public class ForgotPwdParams {
    public String phone;
    public String code;
    public String pwd;
    public String pwd2;
}
