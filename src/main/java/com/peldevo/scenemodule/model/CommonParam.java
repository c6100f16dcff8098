/*
 * Mutable holder of common parameter values: public fields with one getter and one setter each,
 * which store and return values as given without validation or conversion. Most fields are
 * Strings; osversion, uid and baoming are ints, so they start at 0 rather than null and have no
 * unset state.
 */
package com.peldevo.scenemodule.model;

/**
 * If passed to Convert.toJson, default Gson omits String fields that are null but always writes
 * the int fields, so an unset uid still appears as "uid":0.
 */
public class CommonParam {
    /**
     * 系统类型
     */
    public String i;
    /**
     * 操作系统版本
     */
    public int osversion;
    /**
     * 联网状态
     */
    public String net;
    /**
     * 渠道id
     */
    public String channel_id;
    /**
     * 渠道包号
     */
    public String channel;
    public String yid;
    /**
     * 设备id
     */
    public String deviceid;
    /**
     * 包名
     */
    public String packageName;
    /**
     * app版本
     */
    public String version;
    /**
     * 品牌信息
     */
    public String brand;
    /**
     * 默认型号
     */
    public String modeldefault;
    /**
     * Kept separately from modeldefault; neither setter copies its value into the other field, so
     * each must be set on its own.
     */
    public String model;
    /**
     * OAID
     */
    public String oaid;
    /**
     * 时间戳
     */
    public String stamptime;
    /**
     * token
     */
    public String token;

    /**
     * 地址信息
     */
    public String address;
    /**
     * 城市信息
     */
    public String city_name;
    /**
     * 用户id
     */
    public String userid;


    public int getOsversion() {
        return osversion;
    }

    /**
     * Accepts any int, including negatives; there is no range check.
     */
    public void setOsversion(int osversion) {
        this.osversion = osversion;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getYid() {
        return yid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModeldefault() {
        return modeldefault;
    }

    public void setModeldefault(String modeldefault) {
        this.modeldefault = modeldefault;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * stamptime is stored as text, not a number, so no range or format is enforced; the setter
     * accepts any String, including null.
     */
    public String getStamptime() {
        return stamptime;
    }

    public void setStamptime(String stamptime) {
        this.stamptime = stamptime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The coordinate field is declared further down the class; Java lets methods use a field
     * declared after them.
     */
    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * 位置信息
     */
    public String coordinate;
    public String ai;

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }


    public String sim;
    public String channel_user_id;
    /**
     * Int counterpart to the String userid; the class keeps the two independent, so uid stays 0
     * after setUserid("42").
     */
    public int uid;
    public int baoming;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getBaoming() {
        return baoming;
    }

    public void setBaoming(int baoming) {
        this.baoming = baoming;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getChannel_user_id() {
        return channel_user_id;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }
}
