/*
 * Chooses how to present login. When the quick-login manager reports it is available, its
 * authorization page opens with a callback that routes onward; otherwise the user goes to the main
 * screen or LoginNewActivity. One shared instance is used, and getInstance reloads its new-user
 * flags and the static from* origin flags from a bundle each time, so it must be called before
 * startLoginActivity. SessionManager.saveLoginUser reads the static origin flags after login to
 * pick the next page.
 */
package app.util4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.login.ui.LoginNewActivity;

import app.util.LoginUtil;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import quicklogin.QuickLoginHolder;
import quicklogin.api.QuickLoginManager;
import router.navigation.NavigationBuilderImpl;

public class LoginLauncher {

    /**
     * Answers isFirstLogin for quick login. When quick login is unavailable, this flag and
     * isNewOrigin both being true send the user straight to the main screen.
     */
    private boolean isNewLogin = false;//新老用户标记
    private boolean isNewOrigin = false;//新老用户标记

    /**
     * fromType 1 takes the same post-login branch as fromNewPeople in SessionManager.
     */
    public static int fromType = 0; //从哪儿进登录页面 1 是新人红包

    public static boolean fromNewPeople = false;//是来自新人任务完成后跳到登录

    public static boolean fromRedPacket = false;//是来自新人拆红包跳到登录

    public static boolean fromBririVio = false;//是来自签到赚绿豆跳到登录

    public static boolean fromNavigate = false;//是来自拿报到证通知贴气泡跳到登录

    public static boolean fromPoint = false;//是来自积分跳到登录

    private static final LoginLauncher instance = new LoginLauncher();
    /**
     * Time of the last quick-login attempt, used for the 600 ms repeat window below.
     */
    private long lastLoginTime;

    /**
     * With a bundle, absent keys fall back to false or 0, so values from an earlier call never
     * carry over.
     */
    private void restoreFromBundle(Bundle bundle) {
        // A null bundle clears the from* booleans, fromType, isNewLogin and isNewOrigin.
        if (bundle == null) {
            this.isNewLogin = false;
            this.isNewOrigin = false;
            LoginLauncher.fromType = 0;
            LoginLauncher.fromNewPeople = false;
            LoginLauncher.fromRedPacket = false;
            LoginLauncher.fromBririVio = false;
            LoginLauncher.fromNavigate = false;
            LoginLauncher.fromPoint = false;
        } else {
            this.isNewLogin = bundle.getBoolean("isNewLogin", false);
            this.isNewOrigin = bundle.getBoolean("isNewOrigin", false);

            if (bundle.containsKey("fromType")) {
                LoginLauncher.fromType = bundle.getInt("fromType");
            } else {
                LoginLauncher.fromType = 0;
            }

            LoginLauncher.fromNewPeople = bundle.getBoolean("fromNewPeople", false);
            LoginLauncher.fromRedPacket = bundle.getBoolean("fromRedPacket", false);
            LoginLauncher.fromBririVio = bundle.getBoolean("fromBririVio", false);
            LoginLauncher.fromNavigate = bundle.getBoolean("fromNavigate", false);
            LoginLauncher.fromPoint = bundle.getBoolean("fromPoint", false);
        }
    }

    public static LoginLauncher getInstance(Bundle bundle) {
        instance.restoreFromBundle(bundle);
        return instance;
    }

    public void startLoginActivity(final Activity activity, final Bundle bundle) {
        if (QuickLoginHolder.getQuickLoginManager().checkAvailable()) {
            // A call within 600 ms of the previous attempt, or while the auth page is already
            // drawing, skips the page, refreshes the timestamp and finishes the activity.
            if (System.currentTimeMillis() - lastLoginTime > 600 && !QuickLoginHolder.getQuickLoginManager().isStartDraw()) {
                QuickLoginHolder.getQuickLoginManager().startLoginAuthPage(activity, new QuickLoginManager.LoginAuthCallback() {
                    @Override
                    public boolean isFirstLogin() {
                        return isNewLogin;
                    }

                    @Override
                    public void toMain() {
                        if (!isFirstLogin()) {
                            return;
                        }
                        ARouter.getInstance()
                                .build("/main/mainfragment")
                                .with(bundle)
                                .navigation();
                    }

                    @Override
                    public void onFinish() {
                        // A target_url extra on the calling activity is opened with that
                        // activity's extras, but only while a session exists. The activity
                        // finishes either way.
                        String targetUrl = activity.getIntent().getStringExtra("target_url");
                        if (!StringUtil2.isEmpty(targetUrl) && !LoginUtil.isLogout(activity)) {
                            NavigationBuilderImpl.newInstance(targetUrl).withBundle(activity.getIntent().getExtras()).navigation();
                        }
                        activity.finish();
                    }

                    @Override
                    public void toNormalLogin(boolean isNewLogin) {
                        // The parameter shadows the field. Example: with fields isNewLogin true
                        // and isNewOrigin false, an argument of true puts isNewLogin=false and
                        // isNewOrigin=true. An argument of false always puts isNewLogin=false. The
                        // caller's bundle is modified in place.
                        if (isNewLogin) {
                            bundle.putBoolean("isNewLogin", LoginLauncher.this.isNewOrigin);
                        } else {
                            bundle.putBoolean("isNewLogin", false);
                        }
                        bundle.putBoolean("isNewOrigin", isFirstLogin());
                        NavigationBuilderImpl.newInstance("/login/normal_login")
                                .withBundle(bundle)
                                .navigation();

                        TrackPositionIdEntity entity = new TrackPositionIdEntity(1701L, 1007L);
                        TrackEventUtil.statisticEventActionC(entity, 2L);
                    }
                });
                lastLoginTime = System.currentTimeMillis();
            } else {
                lastLoginTime = System.currentTimeMillis();
                activity.finish();
            }
        } else {
            // Without quick login, only a user flagged both new and new-origin skips login and
            // goes to the main screen. The caller's activity finishes in both branches.
            if (this.isNewLogin && this.isNewOrigin) {
                ARouter.getInstance()
                        .build("/main/mainfragment")
                        .with(bundle)
                        .navigation();
            } else {
                Intent intent = new Intent(activity, LoginNewActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

            activity.finish();
        }
    }
}
