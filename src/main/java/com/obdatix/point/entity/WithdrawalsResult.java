/*
 * A Serializable type with no fields, so an instance carries no data.
 */
package com.obdatix.point.entity;

import java.io.Serializable;

public class WithdrawalsResult implements Serializable {
}
