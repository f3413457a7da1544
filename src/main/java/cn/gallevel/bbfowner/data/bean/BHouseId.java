/*
 * Fields for one owner house record. getReqData builds a query keyed only by the current owner ID.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 业主房产
 */
public class BHouseId {
    public int PrecinctID;
    // "1" 已认证
    public String Status;
    public int IsDefault;
    public String HouseID;
    public int PrecinctHouseID;
    public String PrecinctUUID;

    public Map<String, Object> getReqData() {
        return ReqData.of("100601", "OwnerID", ReqData.ownerId());
    }
}
