/*
 * Holds one page of internship results as a list named practiceVOs plus paging counters and a
 * refresh time. Accessors only read or write fields, and toString reports the paging counters and
 * the list.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import com.obdatix.common.entity.PracticesMode;

import java.io.Serializable;
import java.util.List;

@Keep
public class PracticeMode implements Serializable {
    /**
     * Counters are plain ints, so any value absent from the source reads 0; nothing here checks
     * that pageNum stays within totalPageNum.
     */
    public int totalPageNum;
    public int totalCount;
    public int pageNum;
    public int pageSize;
    public int surplusNum;
    public List<PracticesMode> practiceVOs;
    /**
     * Has no getter or setter, so it is reached only through the public field, and toString leaves
     * it out.
     */
    public String refreshTime;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public List<PracticesMode> getPracticeVOs() {
        return practiceVOs;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setPracticeVOs(List<PracticesMode> practiceVOs) {
        this.practiceVOs = practiceVOs;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, so element output depends on PracticesMode; an
        // unset list prints as null.
        return "PracticeMode{" +
                "totalPageNum=" + totalPageNum +
                ", totalCount=" + totalCount +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", surplusNum=" + surplusNum +
                ", practiceVOs=" + practiceVOs +
                '}';
    }
}
