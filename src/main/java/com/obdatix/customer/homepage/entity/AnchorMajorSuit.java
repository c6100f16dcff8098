/*
 * Wraps a list of HomeMajorSuit entries; getDetailList returns the same list reference, which is
 * null until something fills it.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.HomeMajorSuit;

import java.io.Serializable;
import java.util.List;

@Keep
public class AnchorMajorSuit implements Serializable {
    public List<HomeMajorSuit> detailList;

    public List<HomeMajorSuit> getDetailList() {
        return detailList;
    }
}
