/*
 * Adds no fields to GeneralEntry; the Gson @JsonAdapter makes Gson decode it through
 * DailyEarnMoneyDeserializer.
 */
package com.obdatix.point.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.point.deserializer.DailyEarnMoneyDeserializer;

@JsonAdapter(DailyEarnMoneyDeserializer.class)
public class DailyEarnMoneyModuleEntity extends GeneralEntry {
}
