/*
 * Extends WorkEntity with a salaryBo field holding a Salary of scalar text, type code and unit
 * text.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.entity.WorkEntity;

import java.io.Serializable;

public class RecommendWorkEntity extends WorkEntity implements Serializable {
  public Salary salaryBo;

    /**
     * An inner, non-static class, so each Salary needs an enclosing RecommendWorkEntity to be
     * created, and serializing it also writes that enclosing object.
     */
    public class Salary implements Serializable{
        public String scalar;
        public int type;
        public String unit;

        public String getScalar() {
            // Null becomes "", so joining scalar and unit never prints "null".
            return scalar == null ? "" :scalar;
        }

        public int getType() {
            return type;
        }

        public String getUnit() {
            return unit == null ? "" : unit;
        }

        public void setScalar(String scalar) {
            this.scalar = scalar;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
