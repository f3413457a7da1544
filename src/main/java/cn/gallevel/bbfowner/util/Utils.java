/*
 * Pixel and screen-size helpers, plus a reader for application-level manifest meta-data.
 */
package cn.gallevel.bbfowner.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round; e.g. 3 dp at density 2.75 is 8.25 + 0.5 = 8.75,
        // which gives 8.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 读取 AndroidManifest 中 application 节点下的 meta-data，没有时返回 ""
     */
    @SuppressWarnings("deprecation")
    public static String getManifestApplicationValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return "";
            }
            Object value = metaData.get(key);
            // Non-string values come back as their String.valueOf text, e.g. an integer 123 gives
            // "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also returns an empty string.
            return "";
        }
    }
}
