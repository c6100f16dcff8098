/*
 * Gson deserializes this GeneralEntry subtype through MainModuleEntryDeserializer; the class adds
 * no fields or behaviour of its own.
 */
package com.qt.customer.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.loading.parse.MainModuleEntryDeserializer;

@JsonAdapter(MainModuleEntryDeserializer.class)
public class MainModuleEntry extends GeneralEntry {
}
