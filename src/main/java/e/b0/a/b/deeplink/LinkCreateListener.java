/*
 * Receives a created link's URL along with a LinkData error value.
 */
package e.b0.a.b.deeplink;

import lib.linking.sdk.core.common.LinkData;

public interface LinkCreateListener {

  void onLinkCreate(String url, LinkData errorInfo);
}
