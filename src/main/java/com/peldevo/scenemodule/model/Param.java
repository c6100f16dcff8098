/*
 * Collects the values one request may carry: account credentials, device and network descriptors,
 * a verification code, and the payment fields account, amount, cash_type and paypw. Every field is
 * public and also reachable through a getter and setter with no checks, so unset String fields
 * stay null and the two int fields stay 0. Implementing Serializable lets an instance travel
 * through Java serialization, for example as an Android Intent extra, which works because every
 * field is a String or an int.
 */
package com.peldevo.scenemodule.model;

import java.io.Serializable;

public class Param implements Serializable {
    /**
     * Plain String with no format check; an empty or malformed number is accepted as is.
     */
    public String mobile;//手机号码
    public String password;//密码
    public String channel;//渠道号
    public String version;//版本号
    public String imei;//设备imei
    public String androidid;//设备androidid
    public String bluemac;//设备bluetoothmac地址
    public String wifimac;//设备wifimac地址
    public String cpumodel;//CPU型号
    public String loginaddress;//登录地址
    public String ip;//ip地址
    /**
     * Kept as a String here while LoginBean.MemberBean stores uid as an int, so values copied
     * between the two need a conversion in one direction or the other.
     */
    public String uid;//uid
    public String model;//设备型号
    public String osversion;//系统版本
    public String net;//网络类型
    /**
     * Sizes are stored as free text, so this class enforces no unit or number format on them.
     */
    public String screensize;//屏幕尺寸
    public String storagesize;//存储容量
    public String checkcode;//验证码
    public String paypw;//支付密码
    public String account;//转账账号
    /**
     * Whole numbers only: an int cannot hold fractions, unlike the float credit fields of the
     * member and reward beans, so a fractional amount must be scaled or rounded before it is set
     * here.
     */
    public int amount;//转账金额
    /**
     * Only an int code; the class gives no meaning to particular values, so any integer is
     * accepted.
     */
    public int cash_type;//提现类型
    public String yid;

    public String getYid() {
        return yid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public int getCash_type() {
        return cash_type;
    }

    public void setCash_type(int cash_type) {
        this.cash_type = cash_type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPaypw() {
        return paypw;
    }

    public void setPaypw(String paypw) {
        this.paypw = paypw;
    }

    public String getCheckcode() {
        return checkcode;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getBluemac() {
        return bluemac;
    }

    public void setBluemac(String bluemac) {
        this.bluemac = bluemac;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    public String getCpumodel() {
        return cpumodel;
    }

    public void setCpumodel(String cpumodel) {
        this.cpumodel = cpumodel;
    }

    public String getLoginaddress() {
        return loginaddress;
    }

    public void setLoginaddress(String loginaddress) {
        this.loginaddress = loginaddress;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getScreensize() {
        return screensize;
    }

    public void setScreensize(String screensize) {
        this.screensize = screensize;
    }

    public String getStoragesize() {
        return storagesize;
    }

    public void setStoragesize(String storagesize) {
        this.storagesize = storagesize;
    }
}
