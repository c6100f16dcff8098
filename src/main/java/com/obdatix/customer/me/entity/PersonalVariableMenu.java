/*
 * Declares no members: only a Serializable type kept by @Keep.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PersonalVariableMenu implements Serializable {
}
