/*
 * Holds a mobile number string, read through getMobile().
 */
package com.obdatix.customer.me.service.response;

import androidx.annotation.Keep;

@Keep
public class CheckAccountResp {
    public String mobile;

    public String getMobile() {
        return mobile;
    }
}
