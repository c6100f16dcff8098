/*
 * Decides from errCode, errMsg and success whether a response is an error, an expired login or a
 * blacklisted user, and reacts to the last two.
 */
package app.http.transform;

public interface ResponseStatusHandler {

    boolean isErrorResponse(Integer errCode, String errMsg, Boolean success);

    boolean isLoginInvalid(Integer errCode, String errMsg,Boolean success);

    boolean isBlackList(Integer errCode,String errMsg,Boolean success);

    void loginInvalid();

    void blackListInvalid(String phone,String blackMsg);

}
