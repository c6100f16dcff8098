/*
 * Serializable holder for a punch-card id and its list of ranking entries, each carrying a type
 * code, a type description, a user icon and a user nickname. Getters replace missing values with
 * empties, so a record whose list or strings were never set still reads as an empty list or ""
 * rather than null. @Keep keeps the class and its public fields from being renamed or stripped by
 * code shrinking.
 */
package com.obdatix.customer.clockIn.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PunchRank implements Serializable {
    public List<RankVOList> rankVOList;
    public int cardPunchId;

    public int getCardPunchId() {
        return cardPunchId;
    }

    public List<RankVOList> getRankVOList() {
        // The empty list is created on each call and not stored, so adding to it leaves rankVOList
        // null.
        if (rankVOList == null) return new ArrayList<>();
        return rankVOList;
    }

    public void setCardPunchId(int cardPunchId) {
        this.cardPunchId = cardPunchId;
    }

    public void setRankVOList(List<RankVOList> rankVOList) {
        this.rankVOList = rankVOList;
    }

    /**
     * Non-static inner class: each entry holds a reference to an enclosing PunchRank.
     */
    public class RankVOList implements Serializable {
        public int cardPunchId;
        public int type;
        public String typeDesc;
        public String userIcon;
        public String userNick;

        public int getCardPunchId() {
            return cardPunchId;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            if (typeDesc == null) {
                return "";
            }
            return typeDesc;
        }

        public String getUserIcon() {
            if (userIcon == null) {
                return "";
            }
            return userIcon;
        }

        public String getUserNick() {
            if (userNick == null) {
                return "";
            }
            return userNick;
        }

        public void setCardPunchId(int cardPunchId) {
            this.cardPunchId = cardPunchId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }
    }
}
