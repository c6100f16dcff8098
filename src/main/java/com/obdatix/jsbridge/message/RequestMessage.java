package com.obdatix.jsbridge.message;

/**
 * A call from the page (or Flutter): the native function's name and its parameters as JSON text.
 */
public class RequestMessage {
    private String fnName;
    private String params;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
