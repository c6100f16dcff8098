/*
 * Answers "getAppInfo" with a UserInfoBean describing the app, the device, the location and the
 * session, placed in a ResponseMessage's data field. Every value is read fresh on each call from
 * DBUtil, SPUtil, AppUtil and ServerConfig. As a result the page sees the current login state and
 * location rather than a snapshot taken when the handler was built.
 */
package app.jsbridge.handler;

import android.content.Context;

import com.obdatix.common.jsbridge.bean.UserInfoBean;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.util.AppUtil;
import app.util.CommonUtil;
import app.util.LoginUtil;
import app.util.ServerConfig;
import app.logging.DebugLog;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：获取app信息
 */

public class GetAppInfoHandler implements JsHandler {

    public Context context;
    public final static String TAG = "k";

    public GetAppInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        ResponseMessage responseMessage = new ResponseMessage();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAppKey("YOUR_APP_KEY");
        // A logged-out user gets an empty token instead of anything DBUtil still stores. The jwt
        // token and user id set further down are read without this check.
        if (LoginUtil.isLogout(context)) {
            userInfoBean.setToken("");
        } else {
            userInfoBean.setToken(DBUtil.getToken(context));
        }
        userInfoBean.setDeviceId(AppUtil.getIMEI(context));
        userInfoBean.setTownName(SPUtil.getLocationCity(context));
        // The version name here, and the version code set below, are fixed literals. They do not
        // follow the installed package's real version.
        userInfoBean.setVersion("1.1.1");
        userInfoBean.setTownId(DBUtil.getCityId(context));
        userInfoBean.setLongitude(SPUtil.getLongitude(context));
        userInfoBean.setLatitude(SPUtil.getLatitude(context));
        userInfoBean.setJwtToken(DBUtil.getJwt(context));
        userInfoBean.setUserId(DBUtil.getUserId(context));
        userInfoBean.setChannel(ServerConfig.envFlag);
        userInfoBean.setModel(DBUtil.getSystemModel());
        userInfoBean.setBrand(DBUtil.getSystemBrand());
        userInfoBean.setProduct(DBUtil.getSystemProduct());
        userInfoBean.setVersionCode(10101);
        responseMessage.setData(userInfoBean);
        DebugLog.debug(TAG,"-->callBack");
        callback.onCallBack(CommonUtil.GsonString(responseMessage));
    }

    @Override
    public String subscribe() {
        return "getAppInfo";
    }
}
