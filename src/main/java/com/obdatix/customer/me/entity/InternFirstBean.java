/*
 * A first-level category entry: a key and a display text, with its second-level entries in the
 * positions list.
 */
package com.obdatix.customer.me.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 一级标题实体
 *
 */
@Keep
public class InternFirstBean implements Serializable {

    public String key;

    public String chinese;

    /**
     * 二级标题的list
     */
    public List<InternSecondBean> positions;

    public String getChinese() {
        return chinese;
    }
}
