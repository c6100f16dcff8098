package app.base.common.util;

import app.init2.UmengInit;

/**
 * The channel this build is distributed through, as analytics reports it.
 */
public class ChannelUtil {
    public static final String CHANNEL = UmengInit.getChannel();
}
