/*
 * Reports logout when the stored token, turned into a string, is empty, and returns false on any
 * exception.
 */
package app.util;

import android.content.Context;

import com.obdatix.common.util.DBUtil;

public class LoginUtil {
    public static boolean isLogout(Context context){
        try{
            return StringUtil2.isEmpty(""+DBUtil.getToken(context));
        }catch (Exception e){return false;}
    }
}
