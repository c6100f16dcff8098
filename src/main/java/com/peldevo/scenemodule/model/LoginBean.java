/*
 * Holds a login result as plain data: a status code, a message, an oauthid and a nested MemberBean
 * for the account, each reachable as a public field and through a getter and setter pair. Nothing
 * is computed or checked, so every accessor returns exactly what was last stored. When an instance
 * is built with GsonUtils.fromJson, Gson's default naming maps each JSON key onto the field of the
 * same name, so a key missing from the input leaves reference fields null and numeric fields at
 * zero.
 */
package com.peldevo.scenemodule.model;

public class LoginBean {

    /**
     * Stays null until set or until parsed input carries a member object, so callers must check it
     * before reading any account field.
     */
    public MemberBean member;
    public String msg;
    public int oauthid;
    public int status;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOauthid() {
        return oauthid;
    }

    public void setOauthid(int oauthid) {
        this.oauthid = oauthid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Account record nested in the login result; being static, it can be created on its own
     * without an enclosing LoginBean.
     */
    public static class MemberBean {

        public int groupid;
        public String username;
        public int userid;
        /**
         * userid and uid are two separate ints that are never copied into each other here; Param
         * keeps uid as a String, so moving the value there needs String.valueOf.
         */
        public int uid;
        public String password;
        public String mobile;
        public String nickname;
        public String avatar;
        /**
         * A float, so fractions are kept but with binary rounding: 0.1f widened to double reads
         * back as 0.10000000149011612.
         */
        public float credit;
        public String inviter;
        /**
         * Declared long, so codes above Integer.MAX_VALUE (2147483647) fit without overflow.
         */
        public long invitecode;
        public int logintimes;
        public String qq;
        public String weixin;
        public String sina;
        public String headimg;

        /**
         * Has a setter but no getter, so it can only be read through the public field.
         */
        public float firstlogin_reward;

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public float getCredit() {
            return credit;
        }

        public void setCredit(float credit) {
            this.credit = credit;
        }

        public String getInviter() {
            return inviter;
        }

        public void setInviter(String inviter) {
            this.inviter = inviter;
        }

        public long getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(long invitecode) {
            this.invitecode = invitecode;
        }

        public int getLogintimes() {
            return logintimes;
        }

        public void setLogintimes(int logintimes) {
            this.logintimes = logintimes;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getSina() {
            return sina;
        }

        public void setSina(String sina) {
            this.sina = sina;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setFirstlogin_reward(float firstlogin_reward) {
            this.firstlogin_reward = firstlogin_reward;
        }
    }
}
