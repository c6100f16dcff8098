package com.obdatix.disciplehttp.exception;

/**
 * The backend answered that the login is no longer valid.
 */
public class LoginException extends BaseException {

    public LoginException(int code, String msg) {
        super(code, msg);
    }
}
