package com.obdatix.common.amodularization.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules one page asks the server for in a single request, each by its groupId with its own
 * parameters. getModuleJsonData gives them as the "param" form field, e.g.
 * [{"groupId":1041,"params":{"pageNum":"1"}},{"groupId":1045}].
 */
public class GeneralModule {

    private final List<Map<String, Object>> modules = new ArrayList<>();

    public void addModule(int groupId) {
        addModule(groupId, null);
    }

    public void addModule(int groupId, Map<String, String> params) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("groupId", groupId);
        if (params != null) {
            module.put("params", params);
        }
        modules.add(module);
    }

    public String getModuleJsonData() {
        return JSON.toJSONString(modules);
    }
}
