/*
 * Cart count result. Its query is keyed by the current owner ID.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 商城购物车
 */
public class B_Shop {
    // 购物车数量
    public int data;

    public Map<String, Object> getQueryShopReqData() {
        return ReqData.of("100501", "OwnerID", ReqData.ownerId());
    }
}
