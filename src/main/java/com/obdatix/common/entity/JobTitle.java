package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The deprecated position of a practice job; nothing reads it any more.
 */
public class JobTitle implements Serializable {
}
