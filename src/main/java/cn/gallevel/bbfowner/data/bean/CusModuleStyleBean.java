/*
 * Style group with a code and child styles. Its two request builders use the precinct ID passed in
 * as a string, instead of reading the stored one.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.List;
import java.util.Map;

/**
 * 样式组
 */
public class CusModuleStyleBean {
    public String styleCode;
    public List<CusModuleStyleChildBean> childStyleList;

    /**
     * 全局样式
     */
    public Map<String, Object> getGlobalStyles(String precinctId) {
        return ReqData.of("100701", "PrecinctID", precinctId);
    }

    /**
     * 底部组件
     */
    public Map<String, Object> getBottomComponents(String precinctId) {
        return ReqData.of("100702", "PrecinctID", precinctId);
    }
}
