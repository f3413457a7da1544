/*
 * Sorts permission state into four cases without asking the system: all granted, a rationale is
 * due, asked before, or a first request. First requests are remembered in shared preferences.
 * isGranted is also used by PermissionHelper.
 */
package cn.gallevel.bbfowner.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Preference file where each permission name is set to true once it has been reported as a
     * first request.
     */
    private static final String PREFS_NAME = "permission";

    /**
     * 判断权限状态并回调对应方法（不发起申请）
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        if (isGranted(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        for (String permission : permissions) {
            // A rationale due for any one permission is enough to report a previous denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                listener.onPermissionPreviouslyDenied();
                return;
            }
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean askedBefore = false;
        for (String permission : permissions) {
            // One stored flag for any permission is enough to count the whole set as asked before.
            if (prefs.getBoolean(permission, false)) {
                askedBefore = true;
                break;
            }
        }
        if (askedBefore) {
            listener.onPermissionPreviouslyDeniedWithNeverAskAgain();
            return;
        }
        // Flags every permission before reporting the first request, so a later call with them
        // still ungranted lands in an earlier branch.
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        listener.onFirstRequestPermission();
    }

    /**
     * 是否已获得全部权限
     */
    public static boolean isGranted(Context context, String[] permissions) {
        // An empty array counts as fully granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
