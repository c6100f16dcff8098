package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The answer to an exchange-task request; the callers only need the call to succeed.
 */
public class DuiBaEntity implements Serializable {
}
