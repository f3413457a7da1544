// Stand-in for the Tencent X5 web view SDK (not served by any registry): keeps the user id bundle.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;

public class QbSdk {
    private static Bundle sUserId;

    public static void setUserID(Context context, Bundle bundle) {
        sUserId = bundle;
    }
}
