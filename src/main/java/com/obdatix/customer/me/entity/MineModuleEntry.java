package com.obdatix.customer.me.entity;

import com.google.gson.annotations.JsonAdapter;
import com.obdatix.common.amodularization.entity.GeneralEntry;

import app.me.adapter.MineModuleDeserializer;

/**
 * 模块化的实体
 *
 */
@JsonAdapter(MineModuleDeserializer.class)
public class MineModuleEntry extends GeneralEntry {
}
