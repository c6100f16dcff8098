/*
 * Base callback for deep-link events; both hooks have empty bodies, so subclasses override only
 * what they need.
 */
package e.b0.a.b.deeplink;

import android.content.Intent;

import com.microquation.linkedme.android.util.LinkProperties;

import lib.linking.sdk.core.common.LinkData;

public abstract class DeepLinkCallback {

  public void dlParams(LinkProperties linkProperties) {

  }

  public void dlResult(Intent intent, LinkData errorInfo) {

  }
}
