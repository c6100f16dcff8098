// Stand-in for JsBridge's response callback (lzyzsd JsBridge is not on Maven Central), under the name the code imports: answers a message from the page.
package webview.bridge;

public interface JsCallback {

    void onCallBack(String data);
}
