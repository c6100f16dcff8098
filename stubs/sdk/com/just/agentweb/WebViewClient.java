// Stand-in for AgentWeb's WebViewClient (AgentWeb is not on Maven Central): the page-load callbacks of an AgentWeb page.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
