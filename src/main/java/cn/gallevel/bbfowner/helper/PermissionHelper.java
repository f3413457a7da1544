/*
 * Runs a runtime permission request with one static pending listener. requestPermission reports at
 * once when everything is already granted. Otherwise it stores the listener and asks the system.
 * The activity's forwarded result, matched by request code, takes and clears that listener and
 * reports granted only if every entry is granted. showTipsDialog sends the user to this app's page
 * in system settings.
 */
package cn.gallevel.bbfowner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import cn.gallevel.bbfowner.util.PermissionUtils;

/**
 * 运行时权限申请；Activity 的 onRequestPermissionsResult 需转给 {@link #onRequestPermissionsResult}
 */
public class PermissionHelper {

    /**
     * Results carrying any other request code are ignored, and the stored listener is left in
     * place.
     */
    private static final int REQUEST_CODE = 0x0701;

    /**
     * Only one slot exists: a second request made before the first result arrives replaces the
     * earlier listener, so that earlier listener is never called.
     */
    private static OnRequestPermissionListener sPendingListener;

    public interface OnRequestPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public enum PermissionType {
        LOCATION("定位权限");

        /**
         * Appears twice in the dialog message.
         */
        private final String label;

        PermissionType(String label) {
            this.label = label;
        }
    }

    public static void requestPermission(Activity activity, String[] permissions, OnRequestPermissionListener listener) {
        if (PermissionUtils.isGranted(activity, permissions)) {
            // Clears a listener left by an earlier unanswered request, so a late result cannot
            // reach it.
            sPendingListener = null;
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        sPendingListener = listener;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The listener is taken and cleared before the callback, so it fires at most once even if
        // another result with the same code arrives.
        OnRequestPermissionListener listener = sPendingListener;
        sPendingListener = null;
        if (listener == null) {
            return;
        }
        // A null or empty result array counts as denied; so does any single non-granted entry,
        // e.g. {GRANTED, DENIED}.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示去系统设置中开启权限
     */
    public static void showTipsDialog(final Activity activity, PermissionType type) {
        // No dialog is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少" + type.label + "，请点击\"去设置\"开启" + type.label + "。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Targets this app's details screen in system settings through a package:
                        // URI.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // If no activity handles that screen, the exception is only printed and
                        // the dialog just closes.
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
