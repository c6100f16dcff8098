/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.obdatix.point.entity;

public class SingleDialogResp {
}
