// Stand-in for AgentWeb's WebChromeClient (AgentWeb is not on Maven Central): the browser-UI callbacks of an AgentWeb page, with the file-chooser callbacks that old WebViews sent.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
