/*
 * Holds coin, energy and next-day income figures together with a list of EnergyTaskBean entries.
 * It only stores values, with plain getters and setters and no checks.
 */
package com.obdatix.point.entity;

import java.util.List;

public class AccelerateDetailResp {

    /**
     * coinsNum : 当前金币数
     * todayEnergyNum : 当前能量
     */

    public int coinsNum;
    /**
     * Energy is stored as a String while the coin counts are ints, so any arithmetic on it needs
     * parsing first.
     */
    public String todayEnergyNum;
    public int tomorrowCoinsIncome;
    public int tomorrowSumIncome;
    /**
     * Null until set; getEnergyTasks returns this same list reference, so changes made through it
     * show up here.
     */
    public List<EnergyTaskBean> energyTasks;

    public int getCoinsNum() {
        return coinsNum;
    }

    public List<EnergyTaskBean> getEnergyTasks() {
        return energyTasks;
    }

    public String getTodayEnergyNum() {
        return todayEnergyNum;
    }

    public int getTomorrowCoinsIncome() {
        return tomorrowCoinsIncome;
    }

    public int getTomorrowSumIncome() {
        return tomorrowSumIncome;
    }

    public void setCoinsNum(int coinsNum) {
        this.coinsNum = coinsNum;
    }

    public void setEnergyTasks(List<EnergyTaskBean> energyTasks) {
        this.energyTasks = energyTasks;
    }

    public void setTodayEnergyNum(String todayEnergyNum) {
        this.todayEnergyNum = todayEnergyNum;
    }

    public void setTomorrowCoinsIncome(int tomorrowCoinsIncome) {
        this.tomorrowCoinsIncome = tomorrowCoinsIncome;
    }

    public void setTomorrowSumIncome(int tomorrowSumIncome) {
        this.tomorrowSumIncome = tomorrowSumIncome;
    }
}
