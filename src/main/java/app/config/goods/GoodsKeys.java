/*
 * Holds shared constants for goods screens: string keys that name goods fields, plus agreement,
 * activity and order entries, and integer values grouped by theme in nested interfaces. Nothing
 * here is computed or changed at run time. Callers read the fields directly, and no call order
 * applies.
 */
package app.config.goods;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it;
 * a changed value takes effect there only after those classes are recompiled.
 */
public class GoodsKeys {
    public static final String goodsIdKey = "goodsId";
    public static final String goodsImageKey = "goods_img";
    public static final String goodsTitleKey = "goods_title";
    public static final String goodsSpecKey = "goods_spec";
    public static final String goodsSpecForShowKey = "goods_spec_for_show";
    public static final String goodsPriceKey = "goods_price";
    public static final String goodsScoreKey = "goods_score";
    public static final String goodsTypeKey = "goods_type";
    public static final String goodsFreightKey = "goods_freight";
    public static final String goodsValidityPeriodKey = "goods_validity_period";
    public static final String goodsTicketIdKey = "goods_ticket_id";
    public static final String goodsTicketCountKey = "goods_ticket_count";
    public static final String goodsTicketMoneyKey = "goods_ticket_money";
    public static final String showUserAgreementKey = "showUserAgreement";
    public static final String robActivityIdKey = "robActivityId";
    public static final String orderIdKey = "orderId";
    public static final int defaultValue = 1;

    /**
     * Fields declared in an interface are implicitly public, static and final, so each nested
     * interface works as a namespace of constants; unsetValue is the only negative value in this
     * file.
     */
    public interface StatusCodes {
        int unsetValue = -1;
        int zeroValue = 0;
        int tenValue = 10;
        int twentyValue = 20;
        int thirtyValue = 30;
    }

    public interface SizeValues {
        int sizeTen = 10;
        int sizeEighty = 80;
        int sizeHundred = 100;
        int sizeTwentyFive = 25;
        int sizeTwenty = 20;
        int sizeThirty = 30;
        int sizeForty = 40;
        int sizeFifteen = 15;
    }

    public interface OnOffValues {
        int offValue = 0;
        int onValue = 1;
    }

    public interface ThresholdValues {
        int minValue = 0;
        int tenThreshold = 10;
        int eightyThreshold = 80;
        int hundredThreshold = 100;
    }

    public interface SingleValue {
        int singleValue = 1;
    }

    public interface ModeValues {
        int stateZero = 0;
        int stateOne = 1;
        int stateTwo = 2;
        int stateThree = 3;
    }

    /**
     * Each flag is a distinct power of two, so flags combine with bitwise OR and are tested with
     * AND: flagOne | flagFour gives 5, then 5 & flagFour is nonzero while 5 & flagTwo is 0.
     */
    public interface FlagBits {
        int flagOne = 1;
        int flagTwo = 2;
        int flagFour = 4;
        int flagEight = 8;
        int flagSixteen = 16;
    }

    public interface LevelValues {
        int tenLevel = 10;
        int twentyLevel = 20;
        int twentyFiveLevel = 25;
        int thirtyLevel = 30;
    }

    public interface ThreeValues {
        int firstValue = 0;
        int secondValue = 1;
        int thirdValue = 2;
    }
}
