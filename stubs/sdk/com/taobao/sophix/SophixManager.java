// Stand-in for Aliyun's Sophix hot-fix SDK, a patch service that cannot run here: no patch is ever found, and the process is killed when asked.
package com.taobao.sophix;

import android.os.Process;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
