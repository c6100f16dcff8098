/*
 * Builds the shared request parameters from app, device, network and stored user data, serializes
 * them to JSON with GsonUtils.toJson and returns the string produced by
 * ByteEncryptUtils.encryptByteTask. The timestamp is taken on each call, so each result carries
 * the time it was built.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.CommonParam;

public class HttpParamUtils {

    public static String initCommonParam(Context mContext) {
        CommonParam param = new CommonParam();
        //设置应用版本号
        param.setVersion(String.valueOf(AppUtil.getVersionCode(mContext)));
        //设置系统版本号
        param.setOsversion(android.os.Build.VERSION.SDK_INT);
        //设置设备型号
        param.setModel(PhoneUtils.modelSub());
        //设置设备型号
        param.setModeldefault(Build.MODEL);
        //设置上网类型
        param.setNet(PhoneUtils.getNetworkType(mContext));
        //设置上传时间(毫秒)
        param.setStamptime(String.valueOf(System.currentTimeMillis()));
        //设置Uid
        param.setUid(PreferencesUtils.getIntSp(mContext, "user_uid_qbb"));
        //设置IMEI
        param.setI(PhoneUtils.getImei(mContext));
        //设置androidid
        param.setAi(PhoneUtils.getAndroidID(mContext));
        //设置设备SIM运营商
        param.setSim(AppUtil.getSimOperator(mContext));
        //设置设备品牌
        param.setBrand(PhoneUtils.getBrand());
        param.setBaoming(0);
        //设置oaid
        param.setOaid(ConfigUtil.oaid);

        //设置渠道userid
        param.setChannel_user_id(ConfigUtil.channel_user_id);
        //设置渠道id
        param.setChannel_id(ConfigUtil.channel_id);
        // LogUtil.e has an empty body, so this line produces no output.
        LogUtil.e("ConfigUtil.channel_id==" + ConfigUtil.channel_id);

        //设置包名
        try {
            // Fallback kept when mContext is null; a non-null context replaces it with the running
            // app's package name.
            String packageName = "com.gos.nodetransfer";
            if (mContext != null) {
                packageName = mContext.getPackageName();
            }
            // If stringAvalable rejects the name, an empty string is sent instead; any exception
            // in this block is printed and leaves the package name unset while the rest still
            // runs.
            if (StringUtilMy.stringAvalable(packageName)) {
                param.setPackageName(packageName);
            } else {
                param.setPackageName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置渠道号
        String channel = PhoneUtils.getChannel(mContext);
        // A null or empty channel from PhoneUtils becomes "default".
        channel = TextUtils.isEmpty(channel) ? "default" : channel;
        param.setChannel(channel);

        String paramTemp = GsonUtils.toJson(param);
        String jsonParam = ByteEncryptUtils.encryptByteTask(paramTemp);
        return jsonParam;
    }
}
