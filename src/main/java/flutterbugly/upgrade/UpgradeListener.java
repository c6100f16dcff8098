/*
 * Callback that receives the upgrade info when an update is available.
 */
package flutterbugly.upgrade;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeListener {

    /**
     * 有更新
     *
     * @param upgradeInfo 更新信息
     */
    void onUpgrade(UpgradeInfo upgradeInfo);
}
