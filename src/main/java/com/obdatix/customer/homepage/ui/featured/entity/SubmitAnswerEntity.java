/*
 * Serializable, @Keep type that declares no fields.
 */
package com.obdatix.customer.homepage.ui.featured.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubmitAnswerEntity implements Serializable {
}
