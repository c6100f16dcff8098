/*
 * Plain serializable result of a sign-in, read through public fields with no getters or null
 * defaults, so unset strings stay null.
 */
package com.obdatix.customer.clockIn.entity;

import java.io.Serializable;

public class SignResultEntity implements Serializable {
    public int number;//签到获得的青豆数
    public String userAvatar;//头像
    public String userName;//用户名
    public String keep;//签到持续文字
    /**
     * 分享二维码
     */
    public String miniCodeUrl;
    public String miniAppShareUrl;
    public String urlKey;
    public String url;
    public boolean show;//分享按钮是否展示
    public boolean first;//是否为领取时的签到
}
