/*
 * Gives a GeneralEntry subtype whose Gson deserialization goes through JobModuleDeserializer by
 * way of the JsonAdapter annotation.
 */
package com.obdatix.customer.jobs.job.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.job.module.deserialize.JobModuleDeserializer;

@JsonAdapter(JobModuleDeserializer.class)
public class JobModuleEntry extends GeneralEntry {
}
