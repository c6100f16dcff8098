/*
 * One page of ticket history records, with the page number, page size and total count.
 */
package com.obdatix.customer.greenbeanshop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DailyLotteryTickethistoryListEntity implements Serializable {
    public int pageNum;
    public int pageSize;
    public int totalCount;

    public List<DailyLotteryTicketHistoryEntity> results;

    /**
     * The debug string uses the TaskListBean label, the same one DailyLotteryListEntity uses. Tell
     * the two apart in logs by their contents, not by the label.
     */
    @Override
    public String toString() {
        return "TaskListBean{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", results=" + results +
                '}';
    }
}
