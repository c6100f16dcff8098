package com.obdatix.disciplehttp.exception;

/**
 * The request did not reach the backend or its answer did not come back.
 */
public class BadNetException extends BaseException {

    public BadNetException(int code, String msg) {
        super(code, msg);
    }
}
