package com.obdatix.share.entity;

/**
 * What a share carries.
 */
public enum ShareType {
    NORMAL, MIXIMAGE, WEB, IMAGE, MINIAPP, ALLWEB
}
