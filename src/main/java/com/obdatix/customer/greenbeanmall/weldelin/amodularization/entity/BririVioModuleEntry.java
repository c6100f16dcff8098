package com.obdatix.customer.greenbeanmall.weldelin.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.bririvio.module.json.BririVioModuleDeserializer;

/**
 * Gson builds this type through BririVioModuleDeserializer.
 */
@JsonAdapter(BririVioModuleDeserializer.class)
public class BririVioModuleEntry extends GeneralEntry {
}
