// Stand-in for the analytics SDK's configuration entry: a plain stand-in that lets the project's code run.
// After init, getUMIDString answers an id generated once and kept in SharedPreferences; before it, null.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile boolean initialized;

    // Consent is not needed by the stand-in.
    public static void submitPolicyGrantResult(Context context, boolean granted) {}

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static synchronized String getUMIDString(Context context) {
        if (!initialized) return null;
        SharedPreferences sp = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String umid = sp.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", umid).apply();
        }
        return umid;
    }
}
