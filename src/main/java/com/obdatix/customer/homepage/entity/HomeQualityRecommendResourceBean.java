/*
 * Empty Serializable type, kept under @Keep, with no fields of its own.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class HomeQualityRecommendResourceBean implements Serializable {
}
