/*
 * Dials immediately with ACTION_CALL, which needs CALL_PHONE granted at runtime, not only
 * declared.
 */
package cn.gallevel.bbfowner.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    /**
     * 直接拨打电话（清单中已声明 CALL_PHONE）
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
