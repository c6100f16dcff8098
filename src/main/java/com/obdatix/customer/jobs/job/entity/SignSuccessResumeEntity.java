/*
 * A serializable type with no fields or methods; @Keep stops code shrinking from removing it.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SignSuccessResumeEntity implements Serializable {
}
