// Stand-in for the OAID (advertising id) SDK: the device has no id provider here, so it makes one
// id per install, keeps it in SharedPreferences and calls back with it on the main thread.
package com.milavia.openid.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public final class FunOpenIDSdk {
    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    private FunOpenIDSdk() {}

    public static void getOaid(Context context, OnGetOaidListener listener) {
        SharedPreferences sp = context.getSharedPreferences("fun_openid", Context.MODE_PRIVATE);
        String id = sp.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("oaid", id).apply();
        }
        String oaid = id;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(oaid));
    }
}
