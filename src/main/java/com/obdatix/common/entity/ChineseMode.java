package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A server enum value: its key and the Chinese text shown for it. isSelected is local state for
 * the lists that let the user pick one.
 */
public class ChineseMode implements Serializable {
    public String key;
    public String chinese;
    public boolean isSelected;

    public String getKey() {
        return key;
    }

    public String getChinese() {
        return chinese;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
