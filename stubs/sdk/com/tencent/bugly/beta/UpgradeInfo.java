// Stand-in for Tencent Bugly Beta's UpgradeInfo (an app-upgrade service that cannot be reached here): a newer version on offer; none is ever offered here.
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
