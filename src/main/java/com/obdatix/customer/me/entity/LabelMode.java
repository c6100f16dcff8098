/*
 * Groups user tags into three lists; LabelActivity merges them in character, figure, skill order.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LabelMode implements Serializable {
    public List<UserTagVos> CHARACTER_TAG;
    public List<UserTagVos> FIGURE_TAG;
    public List<UserTagVos> SKILL_TAG;
}
