/*
 * Holds the zfbRedBagWord text, the openZfbUrl link and a list of guide entries, each with a title
 * and images.
 */
package com.obdatix.customer.task.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ZfbRedBean implements Serializable {
    public String zfbRedBagWord;
    public String openZfbUrl;
    public List<ZfbRedImageBean> zfbGuideList;
}
