/*
 * Lazily builds and returns one shared QuickLoginManager, backed by QuickLoginManagerImpl.
 */
package quicklogin;

import com.obdatix.lib.component_quick_login.QuickLoginManagerImpl;

import quicklogin.api.QuickLoginManager;

/**
 * @desc 一键登录接口的单例持有类
 */
public class QuickLoginHolder {
    public static  volatile QuickLoginManager instance;
    public static QuickLoginManager getQuickLoginManager(){
        // Double-checked locking: the unlocked check skips the lock once the instance is set, and
        // the second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (QuickLoginManager.class) {
                if (instance == null) {
                    instance = new QuickLoginManagerImpl();
                }
            }
        }
        return instance;
    }
}
