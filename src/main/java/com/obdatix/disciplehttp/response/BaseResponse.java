/*
 * Envelope of a backend answer. The fields are boxed, so a value missing from the payload stays
 * null rather than 0 or false. data carries the call's result of type T.
 */
package com.obdatix.disciplehttp.response;

/**
 * The backend's answer: code (4000 is success), success, msg and the data of the call.
 */
public class BaseResponse<T> {

    /**
     * An Integer: unbox only after a null check, and compare with equals, because == on two
     * Integer objects tests identity.
     */
    private Integer code;
    private Boolean success;
    private String msg;
    /**
     * errCode and errMsg are kept apart from code and msg; nothing here links or fills one from
     * the other.
     */
    private Integer errCode;
    private String errMsg;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
