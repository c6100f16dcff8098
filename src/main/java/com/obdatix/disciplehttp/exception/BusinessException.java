package com.obdatix.disciplehttp.exception;

/**
 * The backend answered with a code other than success.
 */
public class BusinessException extends BaseException {

    public BusinessException(int code, String msg) {
        super(code, msg);
    }
}
