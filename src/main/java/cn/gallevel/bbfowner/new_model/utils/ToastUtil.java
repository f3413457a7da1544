/*
 * Stores the application context rather than the caller's, so the static field does not hold an
 * activity.
 */
package cn.gallevel.bbfowner.new_model.utils;

import android.content.Context;

public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
