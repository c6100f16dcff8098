// Stand-in for the Sophix SDK's shared state (the hot-fix SDK cannot run here), under the name the code imports: the application context and whether the patch may load with JIT on. The SDK would set them when it starts; it never starts here.
package com.taobao.sophix.b;

import android.content.Context;

public class b {

    public static Context b;

    public static boolean f;
}
