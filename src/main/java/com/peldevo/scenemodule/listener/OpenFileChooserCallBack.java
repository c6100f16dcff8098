/*
 * Lets a web page's file picker be handled outside the web client. One method takes a single-Uri
 * callback with the accepted type; the other takes the WebView, a Uri-array callback and the
 * chooser parameters.
 */
package com.peldevo.scenemodule.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件：5.0以下与5.0以上两种回调
 */
public interface OpenFileChooserCallBack {
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
