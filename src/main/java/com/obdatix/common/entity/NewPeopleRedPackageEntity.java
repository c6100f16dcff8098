package com.obdatix.common.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;

/**
 * The parts of the new-user red packet: a day's sign with its task, and the pay-rise tickets.
 */
public class NewPeopleRedPackageEntity implements Serializable {

    /**
     * One day's red packet: the money it gives, the prompt shown with it and the task that earns
     * it.
     */
    public static class Sign implements Serializable {
        public String money;
        public String prompt;
        public Task task;
    }

    /**
     * The task behind a sign, opened through its jump.
     */
    public static class Task extends BaseJumpEntity {
        public String title;
        public String taskDesc;
        public String btn;
    }

    /**
     * A pay-rise ticket: increase is the percent added; moneyLimit, or else money, the most it adds.
     */
    public static class TicketDetail implements Serializable {
        public int increase;
        public double moneyLimit;
        public String money;
        public String ticketEndTime;
    }
}
