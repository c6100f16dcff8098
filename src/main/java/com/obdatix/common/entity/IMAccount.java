package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A company's IM account; tengxunId is the peer id of a one-to-one chat with it.
 */
public class IMAccount implements Serializable {
    public String tengxunId;
}
