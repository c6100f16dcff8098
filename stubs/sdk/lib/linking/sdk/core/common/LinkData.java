// Stand-in for the deep-link SDK's error info (the SDK is not in this source; no deep link ever arrives here): the type the callbacks name.
package lib.linking.sdk.core.common;

public class LinkData {
}
