/*
 * Data holder for one response that mixes scalar values with two lists of nested records,
 * FraglistBean and WholelistBean, each a static class of public fields plus getters and setters.
 * The outer getters return the stored lists themselves, so changes made through them show up in
 * the bean.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

/**
 * With default Gson parsing, missing keys leave ints at 0, jinbi at 0.0, and Strings and lists at
 * null, so callers must null-check fraglist and wholelist before iterating; an empty JSON array
 * gives an empty list instead.
 */
public class FragRewardBean {

    public int status;
    /**
     * A float, so fractional values such as 1.5 parse here, whereas the same value in an int field
     * like number or beishu makes Gson throw JsonSyntaxException.
     */
    public float jinbi;
    public String nickname;
    public int vtype;
    public int usernum;
    /**
     * A String: Gson's String handling also accepts a JSON number, so an itemid of 12 arrives as
     * "12"; deshu behaves the same way.
     */
    public String itemid;
    public int type;
    public int bottlenum;
    public int beishu;
    public String thumb;
    public String praisename;
    public int number;
    public int keling;
    public int angle;
    public int daojishi;
    public String msg;
    public String deshu;
    public int liuCountdown;
    /**
     * The outer id is separate from the id inside each list entry; the class does not link them.
     */
    public int id;
    /**
     * Gson builds an ArrayList of FraglistBean from the declared element type; a null element
     * inside the array stays null in the list.
     */
    public List<FraglistBean> fraglist;
    public List<WholelistBean> wholelist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getJinbi() {
        return jinbi;
    }

    public void setJinbi(float jinbi) {
        this.jinbi = jinbi;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBottlenum() {
        return bottlenum;
    }

    public void setBottlenum(int bottlenum) {
        this.bottlenum = bottlenum;
    }

    public int getBeishu() {
        return beishu;
    }

    public void setBeishu(int beishu) {
        this.beishu = beishu;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPraisename() {
        return praisename;
    }

    public void setPraisename(String praisename) {
        this.praisename = praisename;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getKeling() {
        return keling;
    }

    public void setKeling(int keling) {
        this.keling = keling;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getDaojishi() {
        return daojishi;
    }

    public void setDaojishi(int daojishi) {
        this.daojishi = daojishi;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDeshu() {
        return deshu;
    }

    public void setDeshu(String deshu) {
        this.deshu = deshu;
    }

    public int getLiuCountdown() {
        return liuCountdown;
    }

    public void setLiuCountdown(int liuCountdown) {
        this.liuCountdown = liuCountdown;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<FraglistBean> getFraglist() {
        return fraglist;
    }

    public void setFraglist(List<FraglistBean> fraglist) {
        this.fraglist = fraglist;
    }

    public List<WholelistBean> getWholelist() {
        return wholelist;
    }

    public void setWholelist(List<WholelistBean> wholelist) {
        this.wholelist = wholelist;
    }

    /**
     * Static, so Gson can create entries without an enclosing FragRewardBean; it shares num, icon
     * and id with WholelistBean but carries name instead of all.
     */
    public static class FraglistBean {

        public int num;
        public String icon;
        public int id;
        public String name;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A separate type from FraglistBean although the fields overlap, so entries of the two lists
     * cannot be mixed without copying fields across.
     */
    public static class WholelistBean {

        public int num;
        public String icon;
        /**
         * A plain int with no relation to num enforced, so num greater than all is accepted.
         */
        public int all;
        public int id;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
