/*
 * Has no fields or methods; an instance holds no data of its own.
 */
package com.obdatix.point.entity;

public class ViewJobGoldInfoResp {
}
