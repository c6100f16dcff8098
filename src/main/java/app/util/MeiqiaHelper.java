/*
 * Opens the online customer-service web page through the router's base web route, passing the
 * stored user's name, phone, email, app name, user id and a version as query parameters.
 * getInstance returns one lazily created shared instance.
 */
package app.util;

import android.content.Context;

import com.obdatix.common.R;
import com.obdatix.common.util.DBUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import router.navigation.NavigationBuilderImpl;

public class MeiqiaHelper {

    public static MeiqiaHelper instance;
    public static MeiqiaHelper getInstance() {
        MeiqiaHelper.instance = (MeiqiaHelper.instance == null) ? new MeiqiaHelper() : MeiqiaHelper.instance;
        return MeiqiaHelper.instance;
    }

    public void toMeiqia(Context mContext) {

        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append("realName=" + DBUtil.getName(mContext));
        sb.append("&mobilePhone=" + DBUtil.getPhone(mContext));
        sb.append("&email=" + DBUtil.getEmail(mContext));
        sb.append("&appName=android" + mContext.getString(R.string.app_name));
        // A user id of 0 is sent as an empty value rather than as "0".
        sb.append("&userId=" + (DBUtil.getUserId(mContext)==0?"":DBUtil.getUserId(mContext)));
        sb.append("&versionName=1.1.1");

        String contentStr = "";
        try {
            // The whole query is encoded into one string placed after "?", with the "=" and "&"
            // separators kept as they are. If encoding fails, contentStr stays "".
            contentStr = URLEncoder.encode(sb.toString(), "UTF-8").replace("%3D", "=").replace("%26", "&");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://m.service.example/business/qykf/service?" + contentStr;
        // The built URL goes to the route as the prdUrl extra, and a fixed page title goes as the
        // title extra.
        NavigationBuilderImpl.newInstance("/common/baseweb")
                .withString("prdUrl", url)
                .withString("title", "在线客服")
                .navigation(mContext);
    }

}
