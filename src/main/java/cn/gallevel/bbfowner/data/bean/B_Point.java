/*
 * Points result. getAddPointReqData asks to add points of the given type for the current owner.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 积分
 */
public class B_Point {
    // 本次增加的积分
    public int AddPoint;

    public Map<String, Object> getAddPointReqData(int pointType) {
        return ReqData.of("100401", "OwnerID", ReqData.ownerId(), "PointType", pointType);
    }
}
