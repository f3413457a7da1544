/*
 * Web page screen built on CommonWebView. Companion.startWeb packs a title, URL, page code and
 * hide-title flag into the intent. On create, the screen hides the title bar if asked. When the
 * URL extra is empty, it requests the page address by code and shows a loading dialog until the
 * answer arrives. A successful answer with a non-empty Url is loaded into the web view; a failure
 * shows its message as a toast.
 */
package cn.gallevel.bbfowner.new_model.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.gallevel.bbfowner.activity.other.CommonWebView;
import cn.gallevel.bbfowner.data.bean.B_PageUrl;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;

/**
 * 网页页面：地址为空时按页面编号向服务器取地址再加载
 */
public class CommonWebActivity extends CommonWebView {
    /**
     * A static instance, so callers write CommonWebActivity.Companion.startWeb(...).
     */
    public static final Companion Companion = new Companion();

    /**
     * Extra keys written in startWeb and read in onCreate; the URL key literal is shared the same
     * way and must match in both places.
     */
    private static final String EXTRA_CODE = "CommonWebActivity_Code";
    private static final String EXTRA_HIDE_TITLE = "CommonWebActivity_HideTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent is set up first, because the steps below use the inherited mTitleBar and
        // mWebView.
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false)) {
            mTitleBar.setVisibility(View.GONE);
        }
        // A non-empty URL skips the server lookup entirely.
        if (TextUtils.isEmpty(getIntent().getStringExtra("CommonWebView_Url"))) {
            // A missing code extra passes null into the request builder.
            loadPageUrl(getIntent().getStringExtra(EXTRA_CODE));
        }
    }

    private void loadPageUrl(String code) {
        // Both callbacks dismiss the dialog, so every completed request closes it.
        showLoadingDialog();
        HttpTaskReq<B_PageUrl> req = new HttpTaskReq<>();
        req.t = new B_PageUrl();
        req.Data = req.t.getReqData(code);
        new HttpTask<B_PageUrl>(new IHttpResponseHandler<B_PageUrl>() {
            @Override
            public void onSuccess(HttpTaskRes<B_PageUrl> resp) {
                dismissLoadingDialog();
                // A missing record or empty Url leaves the page unloaded, with no message.
                if (resp.record != null && !TextUtils.isEmpty(resp.record.Url)) {
                    mWebView.loadUrl(resp.record.Url);
                }
            }

            @Override
            public void onFailure(Error error) {
                dismissLoadingDialog();
                toastShow(error.getMessage());
            }
        }).execute(req);
    }

    public static class Companion {

        /**
         * @param url         网页地址，为空时按 code 取地址
         * @param hideTitle   是否隐藏标题栏
         * @param requestCode 大于等于 0 时等待返回结果
         */
        public void startWeb(Context context, String title, String url, String code, boolean hideTitle, int requestCode) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("CommonWebView_Title", title);
            intent.putExtra("CommonWebView_Url", url);
            intent.putExtra(EXTRA_CODE, code);
            intent.putExtra(EXTRA_HIDE_TITLE, hideTitle);
            // Only an Activity context with requestCode >= 0 waits for a result; e.g. -1 takes the
            // plain start path below.
            if (context instanceof Activity && requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A non-activity context has no task to join, so NEW_TASK is added; an activity
                // with a negative code starts the page normally.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
