/*
 * A list of WinnerEntity items with a totalCount that is its own field, so it need not match the
 * list's size.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SignWinnersEntity implements Serializable {
    public List<WinnerEntity> winnerVO;
    public int totalCount;

    public List<WinnerEntity> getWinnerVO() {
        return winnerVO;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
