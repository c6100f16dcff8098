/*
 * Serializable holder for a punch record: a count of successful punch days, the card id, two
 * integer counters named bririVioPut and bririVioGet, and a list of per-entry records. Each entry
 * has its own card id, a creation time and a bririVioCount, both kept as strings, and an integer
 * type. List and string getters return an empty list or "" in place of null, while int fields read
 * as 0 when never set.
 */
package com.obdatix.customer.clockIn.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PushRecordEntity implements Serializable {
    public int punchSuccessDays;
    public int cardPunchId;
    public int bririVioPut;
    public int bririVioGet;
    public List<PunchGradeVOs> punchGradeVOs;

    public int getCardPunchId() {
        return cardPunchId;
    }

    public int getBririVioGet() {
        return bririVioGet;
    }

    public int getBririVioPut() {
        return bririVioPut;
    }

    public List<PunchGradeVOs> getPunchGradeVOs() {
        // A fresh empty list is returned per call and never stored, so changes to it are lost and
        // the field stays null.
        if (punchGradeVOs == null) return new ArrayList<>();

        return punchGradeVOs;
    }

    public int getPunchSuccessDays() {
        return punchSuccessDays;
    }

    public void setCardPunchId(int cardPunchId) {
        this.cardPunchId = cardPunchId;
    }

    public void setBririVioGet(int bririVioGet) {
        this.bririVioGet = bririVioGet;
    }

    public void setBririVioPut(int bririVioPut) {
        this.bririVioPut = bririVioPut;
    }

    public void setPunchGradeVOs(List<PunchGradeVOs> punchGradeVOs) {
        this.punchGradeVOs = punchGradeVOs;
    }

    public void setPunchSuccessDays(int punchSuccessDays) {
        this.punchSuccessDays = punchSuccessDays;
    }

    public class PunchGradeVOs implements Serializable {
        public int cardPunchId;
        public String createTime;
        /**
         * Kept as a String here, unlike the int counters on the outer record; its getter returns
         * "" when unset.
         */
        public String bririVioCount;
        public int type;

        public int getCardPunchId() {
            return cardPunchId;
        }

        public String getCreateTime() {
            if (createTime == null) return "";
            return createTime;
        }

        public String getBririVioCount() {
            if (bririVioCount == null) return "";
            return bririVioCount;
        }

        public int getType() {
            return type;
        }

        public void setCardPunchId(int cardPunchId) {
            this.cardPunchId = cardPunchId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setBririVioCount(String bririVioCount) {
            this.bririVioCount = bririVioCount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
