/*
 * Serializable account fields, plus getReqData, which builds the account query for the current
 * owner ID from LocalStoreSingleton.
 */
package cn.gallevel.bbfowner.data.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 账户信息
 */
public class BAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String NickName;
    public String Account;
    public String LogoUrl;

    public Map<String, Object> getReqData() {
        return ReqData.of("100801", "OwnerID", ReqData.ownerId());
    }
}
