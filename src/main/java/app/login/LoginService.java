/*
 * Declares setup with an Application and an account id, followed by login and logout calls that
 * each return a boolean.
 */
package app.login;

import android.app.Application;

public interface LoginService {

    void init(Application application, int accId);
    boolean login(String accountId,String token);
    //主动登出
    boolean logout();
}
