/*
 * Plain data holder for one response: public fields that default Gson fills by matching field
 * names to JSON keys, plus getters and setters that read or write them directly with no checks.
 */
package com.peldevo.scenemodule.model;

import java.util.List;

public class AnswerReviveBean {

    /**
     * An absent key leaves int fields at 0 and String or list fields at null, so a missing value
     * cannot be told apart from a real 0.
     */
    public int cpnum;
    public int tj_reward;
    public int bei;
    public int logid;
    /**
     * Elements are boxed Integers; a JSON null inside the array becomes a null element, and
     * unboxing it throws NullPointerException.
     */
    public List<Integer> cpReward;
    public int status;
    public String rep;
    public int fuhuo_num;
    public String msg;


    public int getCpnum() {
        return cpnum;
    }

    public int getTj_reward() {
        return tj_reward;
    }

    public int getBei() {
        return bei;
    }

    public int getLogid() {
        return logid;
    }

    public List<Integer> getCpReward() {
        return cpReward;
    }

    public int getStatus() {
        return status;
    }

    public String getRep() {
        return rep;
    }

    public int getFuhuo_num() {
        return fuhuo_num;
    }

    public String getMsg() {
        return msg;
    }

    public void setCpnum(int cpnum) {
        this.cpnum = cpnum;
    }

    public void setTj_reward(int tj_reward) {
        this.tj_reward = tj_reward;
    }

    public void setBei(int bei) {
        this.bei = bei;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public void setCpReward(List<Integer> cpReward) {
        this.cpReward = cpReward;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRep(String rep) {
        this.rep = rep;
    }

    public void setFuhuo_num(int fuhuo_num) {
        this.fuhuo_num = fuhuo_num;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
