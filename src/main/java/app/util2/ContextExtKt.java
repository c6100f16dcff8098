/*
 * Static helpers over a Context or Fragment. They convert dp to pixels with the display density
 * and treat a stored DBUtil token as login. They also open the login route and, on vivo devices
 * only, start a fixed component of another package. The vivo test comes from ToastExtKt.isViVo.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obdatix.common.util.DBUtil;

import router.navigation.NavigationBuilderImpl;

import org.jetbrains.annotations.NotNull;

public final class ContextExtKt {

   /**
    * dp2px
    * @param dpValue dpvalue
    */
   public static final int dp2px(@NotNull Context context, float dpValue) {
      Resources res = context.getResources();
      // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
      // gives 27.5 + 0.5 = 28 px, where truncation alone would give 27.
      return (int)(dpValue * res.getDisplayMetrics().density + 0.5F);
   }

   /**
    * dp2px
    * @param dpValue dpvalue
    */
   public static final int dp2px(@NotNull Fragment fragment, float dpValue) {
      Resources res = fragment.getResources();
      return (int)(dpValue * res.getDisplayMetrics().density + 0.5F);
   }

   /**
    * dp2px
    * @param dpValue dpvalue
    */
   public static final int dp2px(@NotNull Fragment fragment, int dpValue) {
      Resources res = fragment.getResources();
      return (int)(dpValue * res.getDisplayMetrics().density + 0.5F);
   }

   /**
    * dp2px
    * @param dpValue dpvalue
    */
   public static final int dp2px(@NotNull Context context, int dpValue) {
      Resources res = context.getResources();
      return (int) (dpValue * res.getDisplayMetrics().density + 0.5F);
   }

   /**
    * 是否登录
    */
   public static final boolean isLogin(@NotNull Context context) {
       // Any non-empty token means logged in; a null or empty token counts as logged out.
       return !TextUtils.isEmpty(DBUtil.getToken(context));
   }

   /**
    * 登录（随地登录）
    */
   public static final void jumpToLogin(@NotNull Context context) {
       NavigationBuilderImpl.newInstance("/login/login")
               .navigation(context);
   }

   /**
    * 登录（携带activity）
    */
   public static final void jumpToLogin(@NotNull Context context, @NotNull Activity activity, int requestCode) {
       // The context parameter is not passed on; navigation starts from activity with requestCode.
       NavigationBuilderImpl.newInstance("/login/login")
               .navigation(activity, requestCode);
   }

   /**
    *  跳转手机系统设置
    */
   public static final void jumpToSettingPage(@NotNull Context context) {
       // On other manufacturers this method does nothing.
       if (ToastExtKt.isViVo(context)) {
           Intent intent = new Intent();
           // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           // The app's own package name is handed to the target screen in the package extra.
           intent.putExtra("package", context.getPackageName());
           intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
           context.startActivity(intent);
       }
   }
}
