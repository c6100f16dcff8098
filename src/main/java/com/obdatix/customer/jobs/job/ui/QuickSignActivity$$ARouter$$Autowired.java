/*
 * Fills the QuickSignActivity field marked for routed injection: inject first fetches the
 * SerializationService, then casts the target and assigns userInfoProvider from whatever is
 * registered at the /login/updateUserInfo route.
 */
package com.obdatix.customer.jobs.job.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;

/**
 * 提供被@autowired注解的字段注入
 */
public class QuickSignActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is not a QuickSignActivity.
    QuickSignActivity substitute = (QuickSignActivity)target;
    substitute.userInfoProvider = (IUserInfoUpdateProvider) ARouter.getInstance().build("/login/updateUserInfo").navigation();
  }
}
