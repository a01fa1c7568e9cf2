// Stand-in for the OAID library: a plain stand-in that lets the project's code run. The OAID is generated once,
// kept in SharedPreferences and delivered through a post to the main looper.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        SharedPreferences sp = context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        String result = oaid;
        new Handler(Looper.getMainLooper()).post(() -> getter.onOAIDGetComplete(result));
    }
}
