/*
 * Pairs a route string with a WorkDetailEntity through its constructor; routeSuccess is not set
 * there, so it stays false until assigned.
 */
package com.obdatix.customer.jobs.job.entity;

public class WorkDetailDateAddressEntity {

    public WorkDetailDateAddressEntity(String route, WorkDetailEntity workDetailEntity) {
        this.route = route;
        this.workDetailEntity = workDetailEntity;
    }

    public boolean routeSuccess;
    public WorkDetailEntity workDetailEntity;
    public String route;
}
