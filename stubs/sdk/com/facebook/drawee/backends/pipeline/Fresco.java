// Stand-in for Fresco (a dozen AARs with native image code, for one initialize call in a test screen): initializing succeeds quietly.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
