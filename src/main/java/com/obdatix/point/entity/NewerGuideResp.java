/*
 * Newcomer sign guide data. DailyEarnMoneyFragment shows its sign guide only when isNewcomer is
 * true, and passes the whole object to the guide and sign-success popups; coin amounts arrive as
 * strings.
 */
package com.obdatix.point.entity;

import java.util.List;

public class NewerGuideResp {
    public boolean isNewcomer;
    public boolean firstSign;
    public String totalSignCoin;
    public String signCoin;
    public List<String> users;

    public boolean isNewcomer() {
        return isNewcomer;
    }

    public boolean getFirstSign() {
        return firstSign;
    }

    public String getTotalSignCoin() {
        return totalSignCoin;
    }

    public String getSignCoin() {
        return signCoin;
    }

    public List<String> getUsers() {
        return users;
    }
}
