/*
 * Handles page events for a bridge-enabled web view. Page start, page finish, title and phone-link
 * events go to an optional WebViewListener, and after an SSL certificate error a dialog asks the
 * user whether to continue. Links are routed by scheme: phone links go to the listener, payment
 * and other app schemes are opened as external intents or swallowed, and remaining URLs are
 * escaped and handed to the bridge's base client. The activity passed in both builds the dialogs
 * and starts those intents.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.logging.DebugLog;
import app.web.bridge.core.BridgeWebViewClient;

public class JsWebViewClient extends BridgeWebViewClient {
    public static final String TAG = JsWebViewClient.class.getSimpleName();
    /**
     * Kept next to the base class's copy so onPageFinished can read the title from it.
     */
    public WebView webView;
    public Activity activity;

    public JsWebViewClient(BridgeWebView webView, Activity activity) {
        super(webView);
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * Optional; each callback checks it for null, and setListener may replace it at any time.
     */
    public WebViewListener listener;

    /**
     * The title is forwarded only when non-empty and is read from the stored web view rather than
     * view; super runs last, after both listener calls.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (!StringUtil2.isEmpty(webView.getTitle())) {
            if (null != listener) {
                listener.setNTitle(webView.getTitle());
            }
        }
        if (null != listener) {
            listener.onPageFinish();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStart(view, url, favicon);
        }
        DebugLog.d(TAG, "--->onPageStarted \nUrl=" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DebugLog.d(TAG, "--->onPageStarted \nfailingUrl=" + failingUrl + "\nerrorCode=" + errorCode +
                "\ndescription=" + description);

    }

    /**
     * The message depends on the primary error, e.g. SSL_EXPIRED gives "证书已过期， 你想继续执行吗？", and
     * unlisted errors keep the generic text. Continue calls proceed and Cancel calls cancel. When
     * the activity is finishing or destroyed, the dialog is not shown and cancel is called at
     * once.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = "SSL证书错误。";
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "证书颁发机构不受信任，";
                break;
            case SslError.SSL_DATE_INVALID:
                message = "证书的日期无效，";
                break;
            case SslError.SSL_EXPIRED:
                message = "证书已过期，";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "证书尚未生效，";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "证书主机名称不匹配，";
                break;
        }
        message += " 你想继续执行吗？";
        builder.setTitle("SSL证书错误");
        builder.setMessage(message);
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Records the click before the dialog is dismissed and the handler resolved.
                ClickTracker.onClick(this, dialogInterface, which);
                dialogInterface.dismiss();
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ClickTracker.onClick(this, dialogInterface, which);
                dialogInterface.dismiss();
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        } else {
            handler.cancel();
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(WebView.SCHEME_TEL)) {
            if (null != listener) {
                listener.onCallPhone(url);
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {

            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        } else if (url.startsWith("taobao:")) {
            return true;
        } else if (url.startsWith("fleamarket://")) {//闲鱼
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Throwable e) {
                return true;
            }
            return true;
        } else {
            // 转义未编码的 % 和 +
            String regex = "%(?![0-9a-fA-F]{2})";
            // Percent-encodes every + and each % that does not start a two-digit hex escape, e.g.
            // "a=50%&b=1+2" becomes "a=50%25&b=1%2B2", while an existing %20 is kept.
            return super.shouldOverrideUrlLoading(view, url.replaceAll(regex, "%25").replaceAll("\\+", "%2B"));
        }
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Hooks the host screen implements; onCallPhone receives the full tel: URL.
     */
    public interface WebViewListener {
        void setNTitle(String title);

        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinish();

        void onCallPhone(String url);
    }

}
