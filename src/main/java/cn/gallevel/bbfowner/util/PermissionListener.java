/*
 * The four outcomes PermissionUtils.requestPermission reports; each call reports exactly one and
 * then returns.
 */
package cn.gallevel.bbfowner.util;

public interface PermissionListener {

    /** 第一次申请 */
    void onFirstRequestPermission();

    /** 已全部授权 */
    void onPermissionGranted();

    /** 之前被拒绝过 */
    void onPermissionPreviouslyDenied();

    /** 之前被拒绝且勾选了不再询问 */
    void onPermissionPreviouslyDeniedWithNeverAskAgain();
}
