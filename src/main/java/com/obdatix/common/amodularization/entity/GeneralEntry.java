package com.obdatix.common.amodularization.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * One module of a grouped answer: its groupId and the response that the module's own
 * deserializer read from its "dataJson".
 */
public class GeneralEntry {
    public int groupId;
    public BaseResponse response;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
