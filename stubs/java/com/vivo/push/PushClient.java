// Stand-in for the vivo push SDK (not served by any registry): turning push on succeeds once
// initialize() has run; no push channel.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** Answered by turnOnPush before initialize(). */
    private static final int STATE_NOT_INITIALIZED = 1;
    private static PushClient sInstance;

    private final Context mContext;
    private boolean mInitialized;

    private PushClient(Context context) {
        mContext = context;
    }

    /** One client per application context (a new application gets a fresh client). */
    public static synchronized PushClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushClient(app);
        }
        return sInstance;
    }

    public void initialize() {
        mInitialized = true;
    }

    /** Answers at once: 0 once initialized, else a non-zero state. */
    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(mInitialized ? 0 : STATE_NOT_INITIALIZED);
        }
    }
}
