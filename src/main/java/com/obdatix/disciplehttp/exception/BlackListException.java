package com.obdatix.disciplehttp.exception;

/**
 * The backend answered that the user is blacklisted.
 */
public class BlackListException extends BaseException {

    public BlackListException(int code, String msg) {
        super(code, msg);
    }
}
