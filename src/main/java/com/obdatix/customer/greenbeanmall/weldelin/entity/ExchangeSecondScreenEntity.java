/*
 * Holds two JumpEntity lists and a list of ExchangeRankingEntity goods. The accessor and toString
 * names differ from the field names: setActivity and getActivity work on activityRecon, and
 * setFocuses and getFocuses on focusesRecon.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

public class ExchangeSecondScreenEntity implements Serializable {

    /**
     * Fields end in Recon while their accessors drop it, so any code reading these by field name
     * has to use focusesRecon and activityRecon.
     */
    public List<JumpEntity> focusesRecon;
    public List<JumpEntity> activityRecon;
    public List<ExchangeRankingEntity> duibaGoods;

    /**
     * Stores the given list in activityRecon without copying it.
     */
    public void setActivity(List<JumpEntity> activity) {
        this.activityRecon = activity;
    }

    public void setDuibaGoods(List<ExchangeRankingEntity> duibaGoods) {
        this.duibaGoods = duibaGoods;
    }

    public void setFocuses(List<JumpEntity> focuses) {
        this.focusesRecon = focuses;
    }

    public List<JumpEntity> getActivity() {
        return activityRecon;
    }

    public List<ExchangeRankingEntity> getDuibaGoods() {
        return duibaGoods;
    }

    public List<JumpEntity> getFocuses() {
        return focusesRecon;
    }

    /**
     * Labels the values focuses and activity, after the accessors rather than the fields.
     */
    @Override
    public String toString() {
        return "ExchangeSecondScreenEntity{" +
                "focuses=" + focusesRecon +
                ", activity=" + activityRecon +
                ", duibaGoods=" + duibaGoods +
                '}';
    }
}
