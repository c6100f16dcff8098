/*
 * Marks a home page module entry so that Gson parses this type through HomePageModuleDeserializer
 * rather than by default field binding.
 */
package com.obdatix.customer.homepage.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.homepage.json.HomePageModuleDeserializer;

@JsonAdapter(value = HomePageModuleDeserializer.class)
public class HomePageModleEntry extends GeneralEntry {
}
