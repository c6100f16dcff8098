/*
 * Serializable list of KVBean entries in types; @Keep stops shrinking from removing it.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.KVBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class ComplaintList implements Serializable {
    public List<KVBean> types;
}
