package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * The url of a mini program QR code image.
 */
public class MiniCodeEntity implements Serializable {
    public String qrCodeUrl;
}
