// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): registers locally and
// answers with a registration token kept in the SDK's own preferences.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "mcssdk";
    private static final String KEY_REGISTER_ID = "register_id";
    /** Answered when the app key or secret is missing. */
    private static final int ERROR_NO_APP_KEY = -2;
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Answers the callback at once: (0, token) with a key and secret, else (error, null). */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            if (callback != null) {
                callback.onRegister(ERROR_NO_APP_KEY, null);
            }
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_REGISTER_ID, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTER_ID, token).commit();
        }
        if (callback != null) {
            callback.onRegister(0, token);
        }
    }
}
