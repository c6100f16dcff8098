/*
 * Keep-annotated data holder exposing a single public boolean flag.
 */
package com.obdatix.customer.task.ad;

import androidx.annotation.Keep;

@Keep
public class SignBean {
    public boolean isisValid;
}
