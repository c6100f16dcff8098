/*
 * Manages local session state around login and logout. On logout it blanks the stored user fields,
 * resets preferences and WebView cookies, logs out of IM and posts a logged-out flag. On login it
 * either sends the user to set a password or saves the user, logs into IM, stores the token, posts
 * a logged-in flag, routes by LoginLauncher's static origin flags and refreshes feature switches
 * from the server. Switch rules returned by that request are applied one by one into SPUtil
 * preferences and then cached as a whole list.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.common.entity.MapBean;
import com.obdatix.common.entity.SwitchRuleVO;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.ui.SetPasswordActivity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;

import app.api2.NewPeopleApiService;
import app.callback.LoginCallback;
import app.database.MapDataManager;
import app.eventbus.EventBus2;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.im.AppClientUtil;
import app.model.entity.DataModel;
import app.model.entity.EventModel;
import app.model.entity.FlagPair;
import app.model.entity.ToggleHolder;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracker.EventTracker;
import app.util.ActivityUtil;
import app.util.ListUtils;
import app.util.PushTokenManager;
import app.util.StringUtil2;
import app.util.SwitchConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import quicklogin.QuickLoginHolder;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息管理类
 *
 */

public class SessionManager {

    /**
     * Stored user fields are blanked rather than removed: every key is written back through
     * loginIn with an empty value, and HistorySend with false.
     */
    public static void ClearAllUserByOver(Context context) {
        AppClientUtil.logout();
        QuickLoginHolder.getQuickLoginManager().preLoginPage(context.getApplicationContext());
        List<MapBean> list = new ArrayList<MapBean>();
        list.add(new MapBean("schoolId", ""));
        list.add(new MapBean("schoolName", ""));
        list.add(new MapBean("phone", ""));
        list.add(new MapBean("email", ""));
        list.add(new MapBean("name", ""));
        list.add(new MapBean("sex", ""));
        list.add(new MapBean("userId", ""));
        list.add(new MapBean("xname", ""));
        list.add(new MapBean("xpassword", ""));
        list.add(new MapBean("token", ""));
        list.add(new MapBean("xpassword", ""));
        list.add(new MapBean("xname", ""));
        list.add(new MapBean("jwtToken", ""));
        list.add(new MapBean("timName", ""));
        list.add(new MapBean("timPassword", ""));
        list.add(new MapBean("officialAccount", ""));
        list.add(new MapBean("officialPhone", ""));
        list.add(new MapBean("HistorySend", "false"));

        MapDataManager userInfoDbManager = new MapDataManager(context);
        userInfoDbManager.loginIn(list);

        SPUtil.setHeadImg(context, "");
        // Preferences return to their logged-out defaults, with auth status set to NOT_SUBMIT.
        SPUtil.setAuthStatus(context, "NOT_SUBMIT");
        SPUtil.setPerfectResume(context, false);
        SPUtil.setChance(context, 0);
        SPUtil.setLineupCount(context, 0);
        SPUtil.setCompanyPayNotify(context, false);
        SPUtil.setAlipayAuthUserId(context, "");
        SPUtil.setWechatAuthOpenId(context, "");
        SPUtil.setWithdrawNewGuidePopHasShow(context, false);

        // Only WebView cookies are cleared here; file caches stay.
        CacheUtil.clearWebViewCache(context);

        // FlagPair is posted with false here and with true by saveLoginUser, which lets
        // subscribers tell a logout from a login.
        EventBus2.getInstance().post(new FlagPair(false));
    }

    /**
     * 登录成功之后，需要设置密码时跳转设置密码页，否则保存登录用户信息
     */
    public static void GetLoginUserInfo(Context context, UserMode userMode) {
        if (userMode != null) {
            if (!TextUtils.isEmpty(userMode.mobile)) {

            }
        }
        // userMode must be non-null, since this field is read unconditionally. When a password is
        // still needed, the user is not saved yet. Instead, mobile, the optional loginType and
        // code, and the whole UserMode go to SetPasswordActivity. context must be an Activity
        // because it is cast and finished.
        if (userMode.needSetPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", userMode.mobile);
            if (!TextUtils.isEmpty(userMode.loginType)) {
                bundle.putString("loginType", userMode.loginType);
            }
            if (!TextUtils.isEmpty(userMode.code)) {
                bundle.putString("code", userMode.code);
            }
            bundle.putSerializable("user_mode", userMode);
            ActivityUtil.startActivity(context, SetPasswordActivity.class, bundle);
            ((Activity) context).finish();
        } else {
            saveLoginUser(context, userMode);
        }
    }

    public interface CompleteCallback {
        void onComplete();
    }

    public static void handleSwitchRule(Context context, SwitchRuleVO ruleVO) {
        applySwitchRule(context, ruleVO);
    }

    /**
     * A null rule or context does nothing, and switch types other than 1, 3 and 9 are ignored.
     */
    public static void applySwitchRule(Context context, SwitchRuleVO ruleVO) {
        if (ruleVO == null || context == null) {
            return;
        }
        switch (ruleVO.switchType) {
            case 1:
                // A null value becomes empty so it falls through to default. Value 3 turns only
                // the small-task switch off and leaves the simplify switch as it was; an unknown
                // value turns both off.
                switch (ruleVO.switchValue == null ? "" : ruleVO.switchValue) {
                    case "1":
                        SPUtil.setSmallTaskSwitch(context, true);
                        SPUtil.setSimplifySwitch(context, true);
                        break;
                    case "2":
                        SPUtil.setSmallTaskSwitch(context, true);
                        SPUtil.setSimplifySwitch(context, false);
                        break;
                    case "3":
                        SPUtil.setSmallTaskSwitch(context, false);
                        break;
                    default:
                        SPUtil.setSmallTaskSwitch(context, false);
                        SPUtil.setSimplifySwitch(context, false);
                        break;
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(ruleVO.switchValue)) {
                    try {
                        // A non-numeric value throws NumberFormatException, which is caught below,
                        // so the stored type is left unchanged.
                        int applyType = Integer.parseInt(ruleVO.switchValue);
                        SPUtil.setApplyProcessType(context, applyType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                // Any value other than "1", null included, stores false.
                SPUtil.setResSwitch(context, "1".equals(ruleVO.switchValue));
                break;
        }
    }

    /**
     * Saves the profile rows, clears old IM state and starts the IM login. It then stores the
     * token, refreshes the push token, posts FlagPair(true), routes by LoginLauncher's origin
     * flags and finally refreshes the feature switches.
     */
    public static void saveLoginUser(Context context, UserMode userMode) {
        List<MapBean> saveList = new ArrayList<MapBean>();
        saveList.add(new MapBean("phone", userMode.mobile));
        saveList.add(new MapBean("name", userMode.name));
        saveList.add(new MapBean("schoolId", userMode.schoolId + ""));
        saveList.add(new MapBean("schoolName", userMode.schoolName));
        saveList.add(new MapBean("sex", userMode.sex));
        saveList.add(new MapBean("userId", userMode.userId + ""));
        saveList.add(new MapBean("xname", userMode.huanxinAccount));
        saveList.add(new MapBean("xpassword", userMode.huanxinPassword));
        saveList.add(new MapBean("email", userMode.email));
        //jwt token
        saveList.add(new MapBean("jwtToken", userMode.jwtToken));
        MapDataManager sqLiteDB = new MapDataManager(context);
        sqLiteDB.loginIn(saveList);

        // An empty head image keeps whatever was stored before.
        if (!StringUtil2.isEmpty(userMode.headImg)) {
            SPUtil.setHeadImg(context, userMode.headImg);
        }

        // The old IM identity is blanked before the new IM login. If that login fails, the IM
        // fields stay empty rather than holding the previous user's values.
        clearAllIMInfo(context);

        final Context appContext = context.getApplicationContext();
        // The callback runs later and writes through the application context, since the activity
        // context may be finished further down in this method.
        AppClientUtil.reallyLogin("", "", new LoginCallback() {
            @Override
            public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                if (imLoginInfoResp != null) {
                    DBUtil.setTIMUserId(appContext, imLoginInfoResp.getIdentifier());
                    DBUtil.setTIMPassword(appContext, imLoginInfoResp.getUsersig());
                    DBUtil.setTIMOfficialAccount(appContext, imLoginInfoResp.getOfficialAccount());
                    DBUtil.setTIMOfficialPhone(appContext, imLoginInfoResp.getOfficialM());
                }
            }

            @Override
            public void onError(int code, String desc) {
                //登录IM失败不影响正常的业务逻辑
            }
        });

        // isFirstDownload defaults to true, so the first login after install clears lastPopupDate
        // once and then sets the flag to false.
        boolean isFirstDownload = SPUtil.getBoolPopupValue(context, "isFirstDownload", true);
        if (isFirstDownload) {
            SPUtil.setStringPopupValue(context, "lastPopupDate", "");
            SPUtil.setBoolPopupValue(context, "isFirstDownload", false);
        }
        DBUtil.setToken(context, userMode.token);

        PushTokenManager.refreshPushToken(context);

        Bundle bundle = new Bundle();
        bundle.putBoolean("loginSuccess", true);
        FlagPair flagPair = new FlagPair(true);
        EventBus2.getInstance().post(flagPair);

        // Routing uses the static flags loaded by LoginLauncher.getInstance, and the first match
        // wins in this order: red packet, new people or fromType 1, fromBririVio, point, navigate.
        // Every BaseActivity branch finishes the activity. Other activities are just finished, and
        // a non-activity context is left as it is.
        if (context instanceof BaseActivity) {
            if (LoginLauncher.fromRedPacket) {
                bundle.putBoolean("openRedPacket", true);
                EventModel model = new EventModel();
                EventBus2.getInstance().post(model);
                ToggleHolder holder = new ToggleHolder(true);
                EventBus2.getInstance().post(holder);
                ((BaseActivity) context).finish();
            } else if (LoginLauncher.fromNewPeople || LoginLauncher.fromType == 1) {
                EventModel model = new EventModel();
                EventBus2.getInstance().post(model);
                ToggleHolder holder = new ToggleHolder(true);
                EventBus2.getInstance().post(holder);
                ((BaseActivity) context).finish();
            } else if (LoginLauncher.fromBririVio) {
                Bundle bririVio = new Bundle();
                bririVio.putBoolean("AutoSign", true);

                NavigationBuilderImpl.newInstance("/bean/weldelin")
                        .withBundle(bririVio)
                        .navigation(context);

                ((BaseActivity) context).finish();
            } else if (LoginLauncher.fromPoint) {
                NavigationBuilderImpl.newInstance("/point/detail").navigation();
                ((BaseActivity) context).finish();
            } else if (LoginLauncher.fromNavigate) {
                NavigationBuilderImpl.newInstance("/jobs/sign_archive").navigation();
                ((BaseActivity) context).finish();

                DataModel dataModel = new DataModel();
                EventBus2.getInstance().post(dataModel);
            } else {
                ((BaseActivity) context).finish();
            }
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // Daily tracking and the switch refresh run for every context type.
        EventTracker.getInstance().postDataEveryDay();
        getSmallTaskSwitchTag(context);
    }

    /**
     * 清除当前IM的用户信息
     */
    public static void clearAllIMInfo(Context pActivity) {
        // Unlike clearIMLoginInfo, this also blanks the official account and phone, resets
        // HistorySend and clears AppClientUtil's flags.
        DBUtil.setTIMUserId(pActivity, "");
        DBUtil.setTIMPassword(pActivity, "");
        DBUtil.setTIMOfficialPhone(pActivity, "");
        DBUtil.setTIMOfficialAccount(pActivity, "");
        DBUtil.setHistorySend(pActivity, false);
        AppClientUtil.clearAllFlag(pActivity);
    }

    /**
     * 清除登录信息
     */
    public static void clearIMLoginInfo(Context context) {
        DBUtil.setTIMUserId(context, "");
        DBUtil.setTIMPassword(context, "");
    }

    /**
     * 获取开关列表
     */
    public static void getSmallTaskSwitchTag(final Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        // An empty parameter map is sent. The request runs on the IO scheduler, and results arrive
        // on the main thread after passing through ErrorHandlingSubscriber.
        ApiFactory.create(NewPeopleApiService.class).getSmallTaskSwitchNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new ErrorHandlingSubscriber<>(context))
                .subscribe(new HttpObserver<BaseResponse<ArrayList<SwitchRuleVO>>>(context) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<SwitchRuleVO>> rsp) {
                        // A missing or empty list switches small-task, simplify and res off and
                        // leaves the cached switch list as it was.
                        if (rsp == null || rsp.getData() == null || ListUtils.isEmpty(rsp.getData())) {
                            SPUtil.setSmallTaskSwitch(context, false);
                            SPUtil.setSimplifySwitch(context, false);
                            SPUtil.setResSwitch(context, false);
                        } else {
                            ArrayList<SwitchRuleVO> dataList = rsp.getData();
                            // Rules apply in list order, so a later rule of the same type
                            // overrides an earlier one, and null entries are skipped. The cache is
                            // then reset and saved with the list as received.
                            for (SwitchRuleVO ruleVO : dataList) {
                                if (ruleVO == null) {
                                    continue;
                                }
                                handleSwitchRule(context, ruleVO);
                            }
                            // 缓存切换规则数据
                            SwitchConfig.resetSwitchInfoList(context);
                            SwitchConfig.saveSwitchInfoList(context, dataList);
                        }
                    }
                });
    }

}
