/*
 * An empty serializable class, kept by @Keep through code shrinking.
 */
package com.obdatix.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InternFilterBean implements Serializable {
}
