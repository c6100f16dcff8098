// Stand-in for JsBridge's response callback (lzyzsd JsBridge is not on Maven Central): answers a message from the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
