/*
 * Fetches bottom-bar components for the stored community and caches each child style's code-to-URL
 * pair. When a bottom button is chosen, it opens the mapped page in CommonWebActivity.
 * loadComponentForBottom must answer successfully before getUrlByStyleCode returns anything but an
 * empty string, so toWebPage depends on that order. The provider decides, on each open, whether
 * the page's title bar is hidden.
 */
package cn.gallevel.bbfowner.logic;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.gallevel.bbfowner.data.bean.CusModuleStyleBean;
import cn.gallevel.bbfowner.data.bean.CusModuleStyleChildBean;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.data.entity.common.WebViewParam;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;
import cn.gallevel.bbfowner.new_model.ui.CommonWebActivity;

import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面逻辑：底部组件的地址与跳转
 */
public class MainActivityLogic {

    public interface ActivityProvider {
        boolean isShengGao();
    }

    /**
     * Asked on every toWebPage call, so its answer can change between taps.
     */
    private final ActivityProvider mProvider;
    // 样式 code -> 网页地址
    private final Map<String, String> mBottomUrls = new HashMap<>();

    public MainActivityLogic(ActivityProvider provider) {
        mProvider = provider;
    }

    /**
     * 获取底部组件
     */
    public void loadComponentForBottom() {
        HttpTaskReq<CusModuleStyleBean> req = new HttpTaskReq<>();
        req.t = new CusModuleStyleBean();
        // The community id is read from the shared local store at call time, so that store must
        // already be loaded.
        req.Data = req.t.getBottomComponents(LocalStoreSingleton.getInstance().PrecinctID + "");
        new HttpTask<CusModuleStyleBean>(new IHttpResponseHandler<CusModuleStyleBean>() {
            @Override
            public void onSuccess(HttpTaskRes<CusModuleStyleBean> resp) {
                // Cleared only on success, so codes missing from the new answer stop resolving; a
                // failed request keeps the previous entries.
                mBottomUrls.clear();
                for (CusModuleStyleBean styleBean : resp.records) {
                    for (CusModuleStyleChildBean child : styleBean.childStyleList) {
                        // A style code repeated across children keeps the URL of the last child
                        // seen.
                        mBottomUrls.put(child.styleCode, child.transferUrl);
                    }
                }
            }

            @Override
            public void onFailure(Error error) {
                // A failure is only logged, and lookups keep returning old or empty values.
                LogUtils.d("获取底部组件--->" + error.getMessage());
            }
        }).execute(req);
    }

    /**
     * 样式 code 对应的地址，没有时为空串
     */
    public String getUrlByStyleCode(String styleCode) {
        String url = mBottomUrls.get(styleCode);
        return url == null ? "" : url;
    }

    /**
     * 打开样式 code 对应的网页，标题为按钮文字，然后回到首页
     */
    public void toWebPage(RadioGroup group, int checkedId, String styleCode, String houseId) {
        // checkedId is used as a child index, not a view id, so it must equal the button's
        // position in the group.
        RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
        String url = new WebViewParam.UrlParamBuilder(getUrlByStyleCode(styleCode)).commonUrl(houseId);
        // The button text becomes the page title; requestCode -1 starts the page without waiting
        // for a result.
        CommonWebActivity.Companion.startWeb(group.getContext(), radioButton.getText().toString(), url, "", mProvider.isShengGao(), -1);
        // Calls check with 0 to put the group back on its home selection after the page is opened.
        group.check(0);
    }
}
