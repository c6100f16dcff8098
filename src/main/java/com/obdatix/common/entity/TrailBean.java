package com.obdatix.common.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table "trail". The helper still creates and drops it with the others, but no code keeps
 * rows in it now, so only its key column is left.
 */
@DatabaseTable(tableName = "trail")
public class TrailBean {
    @DatabaseField(generatedId = true)
    public int id;
}
