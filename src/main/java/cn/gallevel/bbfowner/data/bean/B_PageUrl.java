/*
 * Holds one page URL. Its query sends the page code with the current owner and precinct IDs.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 按页面编号取网页地址
 */
public class B_PageUrl {
    public String Url;

    public Map<String, Object> getReqData(String code) {
        return ReqData.of("101001", "OwnerID", ReqData.ownerId(), "Code", code, "PrecinctID", ReqData.precinctId());
    }
}
