// Stand-in for the Getui push SDK (not served by any registry): a per-install client id kept in
// the SDK's own preferences; no push channel.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_sdk";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Creates the client id on the first call ever; later calls keep it. */
    public void initialize(Context context, Class<?> serviceClass) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY_CLIENT_ID, null) == null) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
    }

    /** Nothing is delivered here, so there is nothing to route to the service. */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** The stored client id, or null before initialize was ever called. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }
}
