/*
 * Style list and module list for the mine page, plus a query keyed by the current owner and
 * precinct IDs.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.List;
import java.util.Map;

/**
 * 我的页面：样式与模块
 */
public class CustomizeBean {
    public List<CusModuleStyleBean> styleList;
    public List<CusModuleDataBean> data;

    public Map<String, Object> getMyData() {
        return ReqData.of("100901", "OwnerID", ReqData.ownerId(), "PrecinctID", ReqData.precinctId());
    }
}
