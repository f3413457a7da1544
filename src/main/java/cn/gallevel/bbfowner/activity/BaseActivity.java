/*
 * Base activity for the app's pages. On create it adds itself to the application's shared activity
 * list, and on destroy it closes its loading dialog and then removes itself from that list. It
 * also offers confirm dialogs whose buttons call back an OnDialogListener, toasts, and one
 * reusable, non-cancelable progress dialog shared by the show and dismiss calls.
 */
package cn.gallevel.bbfowner.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.gallevel.bbfowner.application.NewSeeApplication;

/**
 * 页面基类：登记到页面栈，提供对话框、提示和加载框
 */
public class BaseActivity extends FragmentActivity {
    public NewSeeApplication mApplication;
    /**
     * Created on the first show call and reused after that, so later calls only change its
     * message.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Callback for the confirm dialog. confirm runs from the positive button, and cancel runs from
     * the negative button when that button exists.
     */
    public interface OnDialogListener {
        void confirm();

        void cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = NewSeeApplication.getInstance();
        mApplication.mActivityList.add(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, so a dialog that is still showing is
        // not left attached to a finished activity.
        dismissLoadingDialog();
        mApplication.mActivityList.remove(this);
        super.onDestroy();
    }

    public void setOnDialogListener(String msg, OnDialogListener listener) {
        setOnDialogListener(null, msg, "确定", "取消", listener);
    }

    public void setOnDialogListener(String msg, String okText, String cancelText, OnDialogListener listener) {
        setOnDialogListener(null, msg, okText, cancelText, listener);
    }

    /**
     * 确认对话框，cancelText 为 null 时只有确定按钮，listener 可为 null
     */
    public void setOnDialogListener(String title, String msg, String okText, String cancelText, final OnDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (listener != null) {
                        listener.confirm();
                    }
                });
        // When cancelText is null no negative button is added, so confirm is the only callback the
        // buttons can reach.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (listener != null) {
                    listener.cancel();
                }
            });
        }
        builder.show();
    }

    public void setOnConfirmDialogListener(String msg, OnDialogListener listener) {
        setOnDialogListener(null, msg, "确定", null, listener);
    }

    public void toastShow(String msg) {
        toastShow(msg, Toast.LENGTH_SHORT);
    }

    public void toastShow(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        // A call that arrives while the dialog is visible, or while the activity is finishing,
        // only updates the message.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
