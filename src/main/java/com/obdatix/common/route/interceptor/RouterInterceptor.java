/*
 * Intercepts ARouter navigations before they reach their destination and either lets them continue
 * or sends the user elsewhere. Routes whose extra flag is 1 or 3 need a login. When the user is
 * logged out, the login page is opened and the original navigation is interrupted. The task home
 * path is swapped for a simplified home when a stored switch is on. The flutter path may be
 * rewritten in place to another route. Every branch of process ends in exactly one call to
 * onInterrupt or onContinue.
 */
package com.obdatix.common.route.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.route.entity.FlutterSwitchBean;
import com.obdatix.common.util.SPUtil;

import app.route.FlutterSwitchHelper;
import app.util.LoginUtil;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;

/**
 * 登陆拦截器
 */
@Interceptor(name = "login", priority = 1)
public class RouterInterceptor implements IInterceptor {
    /**
     * Set by init and read by the login and SPUtil checks in process.
     */
    public Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
            //需要登录
            if (postcard.getExtra() == 1 && LoginUtil.isLogout(context)) {
                // Flag 1 opens the login page without the original extras, so nothing here sends
                // the user back to the blocked page afterwards.
                NavigationBuilderImpl.newInstance("/login/login")
                        .navigation();
                // The login navigation has already started, so this interrupt stops only the
                // original route.
                callback.onInterrupt(new Exception("this is need to login"));
            } else if (postcard.getExtra() == 3 && LoginUtil.isLogout(context) && !postcard.getExtras().getBoolean("cancel_login_redirect")) {
                //登陆成功后自动跳到原来打开的页面
                postcard.getExtras().putString("target_url", postcard.getPath());
                // Flag 3 writes the blocked path into the original extras bundle as target_url and
                // hands that same bundle to the login page. A caller that sets
                // cancel_login_redirect skips this branch and falls through to the path checks
                // below.
                NavigationBuilderImpl.newInstance("/login/login")
                        .withBundle(postcard.getExtras())
                        .navigation();
                callback.onInterrupt(new Exception("this is need to login"));
            }  else if (postcard.getPath().equals("/smallTask/home")) {
                //普通版任务大厅跳转
                if (SPUtil.getSimplifySwitch(context)) {
                    NavigationBuilderImpl.newInstance("/smallTask/simplify_home")
                            .navigation();
                    callback.onInterrupt(new Exception("this is a simplify task home"));
                } else {
                    callback.onContinue(postcard);
                }
            } else if (postcard.getPath().equals("/main/flutter")) {
                //处理 flutter 模块内模块跳转
                FlutterSwitchBean bean = FlutterSwitchHelper.getRouterType(postcard.getExtras().getString("flutterUrl"));
                // The rewrite happens only when the helper returns a bean that is not open and has
                // a name; otherwise the flutter route proceeds as requested.
                if (bean != null && !bean.isOpen() && !StringUtil2.isEmpty(bean.getName())) {
                    Postcard postcardNew = ARouter.getInstance().build(bean.getName());
                    // completion resolves the new path so its destination is filled in. Copying
                    // the path and destination onto the original postcard keeps its extras,
                    // including flutterUrl.
                    LogisticsCenter.completion(postcardNew);
                    postcard.setPath(postcardNew.getPath());
                    postcard.setDestination(postcardNew.getDestination());
                }
                callback.onContinue(postcard);
            } else {
                callback.onContinue(postcard);
            }
    }
}
