package com.obdatix.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Today's state of the new-user red packet: which day it is, its status, the sign of the day, the
 * money so far and the tickets.
 */
public class TodayTaskEntity implements Serializable {
    public int days;
    public int status;
    public String totalMoney;
    public String prompt;
    public NewPeopleRedPackageEntity.Sign sign;
    public List<NewPeopleRedPackageEntity.TicketDetail> ticketDetailList;
}
