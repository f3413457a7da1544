package com.newsee.o2o.crash;

/**
 * Test-only crash helper: records the user id the app hands it. Having no init method, the app
 * still falls back to its own crash handler.
 */
public class CrashHelper {
    private static final CrashHelper INSTANCE = new CrashHelper();
    public static String userId;
    public static String serverUrl;

    public static CrashHelper getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId, String serverUrl) {
        CrashHelper.userId = userId;
        CrashHelper.serverUrl = serverUrl;
    }
}
