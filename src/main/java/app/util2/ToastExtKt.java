/*
 * Helpers that ignore their receiver: short and long toasts through ToastUtil2, and a check for
 * vivo in Build.MANUFACTURER.
 */
package app.util2;

import android.os.Build;
import android.text.TextUtils;

import app.util.ToastUtil2;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToastExtKt {

   /**
    * Toast 简短提示
    */
   public static final void toastShort(@NotNull Object receiver, @Nullable String msg) {
      // Null or empty messages are dropped, so no blank toast appears.
      if (!TextUtils.isEmpty(msg)){
         ToastUtil2.showShortStr(msg);
      }
   }

   /**
    * Toast 长时间提示
    */
   public static final void toastLong(@NotNull Object receiver, @Nullable String msg) {
      if (!TextUtils.isEmpty(msg)){
         ToastUtil2.showLongStr(msg);
      }
   }

   /**
    * 是否是 vivo 手机
    */
   public static final boolean isViVo(@NotNull Object receiver) {
      // Ignores case, so "VIVO" or "Vivo" also match; a null MANUFACTURER yields false.
      return StringsKt.equals("vivo", Build.MANUFACTURER, true);
   }
}
