package com.quanovan.mobile.qtstim.modules.message;

import java.io.Serializable;

/**
 * A suggested phrase the user can add with one tap.
 */
public class PhraseTipsMessage implements Serializable {
    public String msg;

    public String getMsg() {
        return msg;
    }
}
