/*
 * A global debug flag that stays false until init sets it.
 */
package cn.gallevel.bbfowner.util;

import android.content.Context;

/**
 * 日志开关
 */
public class LogUtil {

    public static boolean isDebug = false;

    public static void init(Context context, boolean debug) {
        isDebug = debug;
    }
}
