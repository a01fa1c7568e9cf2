// Stand-in for the device-fingerprint SDK (box id): a plain stand-in that lets the project's code run.
// The box id is generated once and kept in SharedPreferences; create() hands it to the registered callback.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {
    private static IServerSmidCallback callback;

    public interface IServerSmidCallback {
        void onSuccess(String boxId);

        void onError(int errCode);
    }

    // The stand-in needs none of the options.
    public static class SmOption {
        public void setOrganization(String organization) {}

        public void setAppId(String appId) {}

        public void setPublicKey(String publicKey) {}

        public void setNotCollect(Set<Integer> notCollect) {}
    }

    public static void registerServerIdCallback(IServerSmidCallback cb) {
        callback = cb;
    }

    public static boolean create(Context context, SmOption option) {
        SharedPreferences sp = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String boxId = sp.getString("box_id", null);
        if (boxId == null) {
            boxId = "BX" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("box_id", boxId).apply();
        }
        if (callback != null) callback.onSuccess(boxId);
        return true;
    }
}
