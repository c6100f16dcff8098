/*
 * Bean with a single boolean flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.obdatix.ad.entity;

import androidx.annotation.Keep;

@Keep
public class SignBean {

    public boolean isisValid;

}
