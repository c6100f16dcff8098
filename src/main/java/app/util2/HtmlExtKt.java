/*
 * Parses an HTML string into a Spanned, using FROM_HTML_MODE_LEGACY on API 24 and above and the
 * one-argument fromHtml on older versions.
 */
package app.util2;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import org.jetbrains.annotations.NotNull;

public final class HtmlExtKt {

   /**
    * 转成SpannableString
    */
   @NotNull
   public static final Spanned fromHtml(@NotNull String receiver) {
      Spanned result;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         result = Html.fromHtml(receiver, Html.FROM_HTML_MODE_LEGACY);
      } else {
         result = Html.fromHtml(receiver);
      }
      return result;
   }
}
