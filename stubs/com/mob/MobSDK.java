// Stand-in for MobSDK, the ShareSDK host library (social share service, not available here).
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static void init(Context context) {
    }
}
