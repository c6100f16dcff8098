package com.quanovan.flutterbridgeplugin.message;

/**
 * A call from a Flutter page: the native function's name and its arguments as the method channel
 * decoded them (a map, a string, ...).
 */
public class RequestMessage {
    private String fnName;
    private Object params;

    public String getFnName() {
        return fnName;
    }

    public void setFnName(String fnName) {
        this.fnName = fnName;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
