package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * A school the user can pick. schoolId 0 stands for a name the user typed that is not in the list.
 */
public class SchoolClass implements Serializable {
    public int schoolId;
    public String name;
    public int townId;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTownId() {
        return townId;
    }
}
