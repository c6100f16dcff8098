/*
 * Describes one withdrawal option: coin amount, money, channel, draw and money types, and a
 * selection flag. clone builds a copy field by field.
 */
package com.obdatix.point.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 提现项
 */
public class WithdrawalsItemEntity implements Serializable {
    public int coinAmount;//金币数量
    public int drawType;
    public float money;//提现金额
    public boolean newUser;
    public boolean isSlected;//是否选中
    public int payChannel;//提现渠道
    public int moneyType;
    /**
     * 提现类型
     */
    public static final int TYPE_WECHAT = 1;  //微信
    public static final int TYPE_ALI = 2;      //支付宝

    @NonNull
    @Override
    public WithdrawalsItemEntity clone() {
        // If super.clone throws CloneNotSupportedException, the stack trace is printed and entity
        // stays null for the fallback below.
        WithdrawalsItemEntity entity = null;
        try {
            entity = (WithdrawalsItemEntity) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Fallback so the method never returns null, as @NonNull declares.
        if (entity == null) {
            entity = new WithdrawalsItemEntity();
        }
        // All seven instance fields are copied explicitly, so a new field must also be copied here
        // or the fallback copy keeps its default.
        entity.coinAmount=coinAmount;
        entity.drawType=drawType;
        entity.money=money;
        entity.newUser=newUser;
        entity.isSlected=isSlected;
        entity.payChannel=payChannel;
        entity.moneyType=moneyType;

        return entity;
    }

}
