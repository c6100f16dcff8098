package com.obdatix.customer.clockIn.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WakeClockInDetailEntity implements Serializable {
}
