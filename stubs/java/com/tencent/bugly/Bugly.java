// Stand-in for the Bugly crash-reporting service (the served SDK fails the JVM's bytecode
// check): it keeps what it is given.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    /**
     * Only the id is kept here; nothing is set up or reported.
     */
    public static void init(Context context, String id, boolean debug) {
        appId = id;
    }
}
