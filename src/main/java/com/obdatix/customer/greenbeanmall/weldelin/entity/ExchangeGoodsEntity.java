/*
 * Groups a notice flag, a limit time, a list of JumpEntity focuses and two lists of
 * ExchangeRankingEntity goods, exposed only as public fields with no accessors.
 */
package com.obdatix.customer.greenbeanmall.weldelin.entity;

import com.obdatix.common.route.entity.JumpEntity;

import java.io.Serializable;
import java.util.List;

public class ExchangeGoodsEntity implements Serializable {

    public boolean noticeFlag;
    public long limitTime;
    public List<JumpEntity> focuses;
    public List<ExchangeRankingEntity> limitTimeGoods;
    public List<ExchangeRankingEntity> recommendGoods;
}
