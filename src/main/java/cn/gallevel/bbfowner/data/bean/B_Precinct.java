/*
 * Precinct record with an ID and a name. getReqData sends the city ID and the name filter as
 * given.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 小区
 */
public class B_Precinct {
    public int PrecinctID;
    public String PrecinctName;

    /**
     * 城市下的小区，或按名称搜索小区
     */
    public Map<String, Object> getReqData(int cityId, String precinctName) {
        return ReqData.of("100202", "CityID", cityId, "PrecinctName", precinctName);
    }
}
