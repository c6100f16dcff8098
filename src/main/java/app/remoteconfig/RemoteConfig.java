/*
 * Fetches remote settings through the shared ACMConfiguration client and caches selected values in
 * public static fields. Each fetch method builds a RequestEntity with key, data id and group, then
 * calls updateConfigs. Where a callback is given, its onSuccess reads keys with getValue and
 * writes the matching field. Every onError and onComplete here is empty, so after a failure the
 * fields keep their initial or last fetched values, and readers see defaults until the relevant
 * fetch succeeds.
 */
package app.remoteconfig;

import android.text.TextUtils;

import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;

import androidx.annotation.NonNull;

import app.util.StringUtil2;

import http.api.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteConfig {

    public static final String GROUP_APP = "com.obdatix.mobile.android";
    public static final String DATA_ID = "qtrecruit";
    public static final String ENV_PRODUCE = "PRODUCE";//生产环境
    public static final String ENV_DEV = "DEV";//开发环境
    public static final String ENV_TEST = "TEST";//测试环境
    public static final String ENV_PRE = "PRE";//预发环境
    /**
     * Set to true only when a successful getJumpQQPartJobIds reads "open" as exactly "1"; any
     * other value sets it back to false.
     */
    public static boolean qqJobEnabled;
    /**
     * Replaced, not appended, by getJumpQQPartJobIds with a fixed-size Arrays.asList list, so add
     * or remove on it throws after a fetch.
     */
    public static List<String> jobIds = new ArrayList<String>();
    public static boolean apiSignEnabled = false;
    /**
     * These initial values match the "1,1,0" default read in getCheckPermissionDivided; each flag
     * changes only when a fetched value containing a comma has an entry at that position.
     */
    public static boolean permissionFirst = true;
    public static boolean permissionSecond = true;
    public static boolean permissionThird = false;
    /**
     * One-click login timeout in milliseconds; it stays 2000 unless a fetched value other than
     * "2000" parses as a long.
     */
    public static long overTimeMs = 2000;

    /**
     * 判断一键登录超时时间
     */
    public static void getOneClickLoginOverTime() {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup(GROUP_APP);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, new HttpCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                // The default equals the initial overTimeMs, so the check below skips parsing when
                // getValue yields the default or an equal value.
                String overTimeMsStr = getValue("oneClickLoginOverTime","2000",DATA_ID,GROUP_APP);
                if(!TextUtils.isEmpty(overTimeMsStr) && !"2000".equals(overTimeMsStr)){
                    try{
                        // A non-numeric value such as "2s" throws NumberFormatException, which is
                        // caught, so overTimeMs keeps its previous value; "3500" sets 3500 ms.
                        overTimeMs = Long.valueOf(overTimeMsStr);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getCheckPermissionDivided() {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup(GROUP_APP);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, new HttpCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                String value = getValue("checkPermissionNew", "1,1,0", DATA_ID, GROUP_APP);
                // Requires at least one comma: "0" alone leaves all three flags untouched, "0,1"
                // updates only the first two, and entries after the third are ignored.
                if (!TextUtils.isEmpty(value) && value.contains(",")) {
                    String[] datas = value.split(",");
                    if (datas.length > 0) {
                        permissionFirst = StringUtil2.isStringTrue(datas[0]);
                    }
                    if (datas.length > 1) {
                        permissionSecond = StringUtil2.isStringTrue(datas[1]);
                    }
                    if (datas.length > 2) {
                        permissionThird = StringUtil2.isStringTrue(datas[2]);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getApiSignSwitch() {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup(GROUP_APP);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, new HttpCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                String signValue = getValue("apiSignNew", "0", DATA_ID, GROUP_APP);
                // Only the exact text "1" enables signing; "true", "01" or the default "0" all set
                // it to false.
                apiSignEnabled = "1".equals(signValue);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Refreshes the DATA_ID/GROUP_APP config with no callback, so the caller learns nothing of the
     * outcome; the overload below passes the caller's callback straight through.
     */
    public static void getVersionControl() {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup(GROUP_APP);
        ACMConfiguration.getInstance().updateConfigs(requestEntity);
    }

    public static void getVersionControl(HttpCallback httpCallback) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup(GROUP_APP);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, httpCallback);
    }

    public static void getFlutterSwitcher () {
        // DATA_ID is passed as the data id and "flutter_switch" as the group, so this refreshes a
        // group other than GROUP_APP.
        updateConfigs(DATA_ID, "flutter_switch");
    }

    /**
     * 更新配置
     */
    public static void updateConfigs(String dataId, String group) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(dataId);
        requestEntity.setGroup(group);
        ACMConfiguration.getInstance().updateConfigs(requestEntity);
    }

    public static void updateConfigs(String dataId, String group, HttpCallback callback) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setKey(getKey());
        requestEntity.setDataId(dataId);
        requestEntity.setGroup(group);
        ACMConfiguration.getInstance().updateConfigs(requestEntity, callback);
    }

    /**
     * 获取key值
     */
    public static String getKey() {
        // Every request built here uses this key except in getJumpQQPartJobIds, which computes its
        // own key that also comes out as "product".
        return "product";
    }

    /**
     * Reads from the DATA_ID/GROUP_APP scope without fetching; ClickTracker uses it for its
     * "trackerViewClick" switch.
     */
    public static String getValue(String key, String defaultValue) {
        return ACMConfiguration.getInstance().getValue(key, defaultValue, DATA_ID, GROUP_APP);
    }

    public static String getValueByFileKey(String key, String defaultValue) {
        return ACMConfiguration.getInstance().getValue(key, defaultValue);
    }

    public static String getValue(String key, String defaultValue, String dataId, String group) {
        return ACMConfiguration.getInstance().getValue(key, defaultValue, dataId, group);
    }

    /**
     * 查询QQ配置：是否开启及职位id列表
     */
    public static void getJumpQQPartJobIds() {
        RequestEntity requestEntity = new RequestEntity();
        // env is "produce" here, so the ternary below picks "product".
        String env = ENV_PRODUCE.toLowerCase();
        requestEntity.setKey(env.equals(ENV_PRODUCE.toLowerCase()) ? "product" : env);
        requestEntity.setDataId(DATA_ID);
        requestEntity.setGroup("QQ_CONFIG");
        ACMConfiguration.getInstance().updateConfigs(requestEntity, new HttpCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                String value = getValue("open", "0", DATA_ID, "QQ_CONFIG");
                qqJobEnabled = "1".equals(value);
                // An empty jobIds value keeps the previous list rather than clearing it; "101,202"
                // becomes ["101","202"], and split drops trailing empty entries, so "101," gives
                // only ["101"].
                value = getValue("jobIds", "", DATA_ID, "QQ_CONFIG");
                if (!TextUtils.isEmpty(value)) {
                    String[] ids = value.split(",");
                    if (ids != null && Arrays.asList(ids) != null) {
                        jobIds = Arrays.asList(ids);
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
