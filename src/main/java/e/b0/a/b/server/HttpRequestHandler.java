/*
 * Handles one connection accepted by the local HTTP server. It reads only the request line, pulls
 * the query after /lkme?, and checks for a scheme and a fresh timestamp. It then resolves the
 * scheme to an Intent and, if the target and device checks pass, broadcasts it inside the app and
 * replies 200. Each rejected or failing path replies 204 with no body, and both reply helpers
 * close the socket.
 */
package e.b0.a.b.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.microquation.linkedme.android.LinkedME;

import lib.linking.sdk.core.common.Logger;
import lib.linking.sdk.core.config.DeviceConfig;
import lib.crash.sdk.core.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequestHandler implements Runnable {

  public Context context;
  public Socket socket;

  public HttpRequestHandler(Context context, Socket socket) {
    this.context = context;
    this.socket = socket;
  }

  /**
   * Writes a status line, one header and the blank line that ends the headers, then closes the
   * socket; an IOException is only logged.
   */
  private void sendNoContent(Socket socket) {
    try {
      PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
      writer.print("HTTP/1.0 204\r\n");
      writer.print("Content type: application/json\r\n");
      writer.print("\r\n");
      writer.flush();
      socket.close();
    } catch (IOException e) {
      Logger.debugExceptionError(e);
    }
  }

  private void sendOk(Socket socket) {
    try {
      PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
      writer.print("HTTP/1.0 200\r\n");
      writer.print("Content type: application/json\r\n");
      writer.print("\r\n");
      writer.flush();
      socket.close();
    } catch (IOException e) {
      Logger.debugExceptionError(e);
    }
  }

  @Override public void run() {
    try {
      BufferedReader inputReader =
          new BufferedReader(new InputStreamReader(socket.getInputStream()));
      // Only the first line is read, such as GET /lkme?... HTTP/1.1; headers and body are ignored.
      // A null result means the peer closed before sending a line.
      String request = inputReader.readLine();
      if (request == null) {
        sendNoContent(socket);
        return;
      }
      // The group starts at android_scheme= and runs to the first whitespace, so it drops the
      // trailing HTTP version. For example, GET
      // /lkme?android_scheme=app%3A%2F%2Fx&lm_timestamp=1000 HTTP/1.1 yields
      // android_scheme=app%3A%2F%2Fx&lm_timestamp=1000.
      Pattern patterMethods = Pattern.compile("\\/lkme\\?(android_scheme=\\S*)");
      Matcher m = patterMethods.matcher(request);
      if (!m.find()) {
        sendNoContent(socket);
        return;
      }
      if (m.groupCount() != 1) {
        sendNoContent(socket);
        return;
      }
      String params = m.group(1);
      String[] keyValuePairs = TextUtils.split(params, "&");
      // At least two pairs are needed, since both android_scheme and lm_timestamp must be present.
      if (keyValuePairs.length < 2) {
        sendNoContent(socket);
        return;
      }
      Map<String, String> keyValues = new HashMap<>();
      for (int i = 0; i < keyValuePairs.length; i++) {
        String keyValuePair = keyValuePairs[i];
        // Pairs that don't split into exactly a key and a value, such as a=b=c, are dropped, and a
        // later duplicate key overwrites an earlier one. The scheme value must therefore be
        // URL-encoded, because a raw & or = inside it would break it apart.
        String[] valuePairs = TextUtils.split(keyValuePair, "=");
        if (valuePairs.length == 2) {
          keyValues.put(valuePairs[0], valuePairs[1]);
        }
      }
      if (!keyValues.containsKey("android_scheme")) {
        sendNoContent(socket);
        return;
      }
      if (!keyValues.containsKey("lm_timestamp")) {
        sendNoContent(socket);
        return;
      }
      String uriScheme = keyValues.get("android_scheme");
      if (TextUtils.isEmpty(uriScheme)) {
        sendNoContent(socket);
        return;
      }
      // The value is compared as epoch milliseconds: with a clock reading of 10000, values 9500
      // through 11000 pass. A non-numeric value throws, so the catch replies 204.
      String timestamp = keyValues.get("lm_timestamp");
      if (TextUtils.isEmpty(timestamp)) {
        sendNoContent(socket);
        return;
      }
      // Only accept requests whose timestamp is close to the current time
      if (Long.valueOf(timestamp) < new Date().getTime() - 500 || Long.valueOf(timestamp)
          > new Date().getTime() + 1000) {
        sendNoContent(socket);
        return;
      }
      // The scheme is decoded once and the timestamp is appended to it again with &, so the
      // resulting intent URI still carries lm_timestamp.
      uriScheme = URLDecoder.decode(uriScheme, "UTF-8");
      uriScheme = uriScheme + "&lm_timestamp=" + timestamp;
      // URI_INTENT_SCHEME parses both intent: URIs and plain scheme URIs; a malformed one throws
      // and ends in the catch's 204.
      final Intent intent = Intent.parseUri(uriScheme, Intent.URI_INTENT_SCHEME);
      if (intent != null) {
        PackageManager packageManager = context.getPackageManager();
        // Only activities matching MATCH_DEFAULT_ONLY count, so a null result means nothing
        // installed can open the link this way.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
          sendNoContent(socket);
          return;
        }
        String targetPackageName = resolveInfo.activityInfo.packageName;
        if (targetPackageName == null) {
          sendNoContent(socket);
          return;
        }
        boolean deviceBrandPass = false;
        boolean deviceModelPass = false;
        String startType = "0";
        // The config holds comma-separated lists, and brands and start types are matched by index.
        // For example, brands a,b with types 0,1 give 1 on brand b. An unmatched brand, or a match
        // on model only, keeps 0.
        String deviceBrand = DeviceConfig.getInstance(context).getDeviceBrand().toLowerCase();
        String deviceModel = DeviceConfig.getInstance(context).getDeviceModel().toLowerCase();
        String startTypes = DeviceConfig.getInstance(context).getStartType().toLowerCase();
        String[] deviceBrandArray = TextUtils.split(deviceBrand, ",");
        String[] deviceModelArray = TextUtils.split(deviceModel, ",");
        String[] startTypesArray = TextUtils.split(startTypes, ",");
        for (int i = 0; i < deviceBrandArray.length; i++) {
          if (TextUtils.equals(deviceBrandArray[i], Build.BRAND.toLowerCase())) {
            if (i < startTypesArray.length) {
              startType = startTypesArray[i];
            }
            deviceBrandPass = true;
            break;
          }
        }
        for (int i = 0; i < deviceModelArray.length; i++) {
          if (TextUtils.equals(deviceModelArray[i], Build.MODEL.toLowerCase())) {
            deviceModelPass = true;
            break;
          }
        }
        // On listed brands or models only links into this app are accepted
        if ((deviceBrandPass || deviceModelPass)
            && !TextUtils.equals(targetPackageName, context.getPackageName())) {
          sendNoContent(socket);
          return;
        }

        String appKey = "";
        // Links into other apps need this app's LinkedME key, which must be exactly 32 characters;
        // links into this app leave it empty.
        if (!TextUtils.equals(targetPackageName, context.getPackageName())) {
          if (null != LinkedME.getInstance()) {
            appKey = LinkedME.getInstance().getAppKey();
          }
          if (TextUtils.isEmpty(appKey) || appKey.length() != 32) {
            sendNoContent(socket);
            return;
          }
        }
        // The key, possibly empty, is appended as hs_from before the URI is parsed again; a parse
        // failure falls through to the catch.
        uriScheme = uriScheme + "&hs_from=" + appKey;
        Intent intentBroadcast = Intent.parseUri(uriScheme, Intent.URI_INTENT_SCHEME);
        // Only start type 1 also stores the final URI in the device config.
        if (null != DeviceConfig.getInstance(context) && startType.equals("1")) {
          DeviceConfig.getInstance(context).setHttpServerUriScheme(uriScheme);
        }
        if (intentBroadcast != null) {
          // The scheme is not launched here. Instead, a broadcast carrying code 40201, the start
          // type and the full URI is sent through AppContext, and only after that is 200 returned.
          Intent intentToMainPage = new Intent();
          intentToMainPage.setAction("cc.linkedme.linkpage.MAIN_ACTION");
          intentToMainPage.putExtra("code", 40201);
          intentToMainPage.putExtra("broad_arg1", startType);
          intentToMainPage.putExtra("broad_arg2", uriScheme);
          AppContext.getInstance(context).sendBroadcast(intentToMainPage);
          sendOk(socket);
        } else {
          sendNoContent(socket);
        }
      } else {
        sendNoContent(socket);
      }
    } catch (Exception e) {
      sendNoContent(socket);
      Logger.debugExceptionError(e);
    }
  }
}
