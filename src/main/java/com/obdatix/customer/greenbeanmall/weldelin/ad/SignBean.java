/*
 * Single-flag data holder; @Keep protects it from code shrinking.
 */
package com.obdatix.customer.greenbeanmall.weldelin.ad;

import androidx.annotation.Keep;

@Keep
public class SignBean {
    public boolean isisValid;
}
