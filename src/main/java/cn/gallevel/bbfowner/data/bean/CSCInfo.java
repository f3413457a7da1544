/*
 * Intercom server address, port and token, with a query keyed by owner ID. toString prints only
 * the address and port.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 可视对讲服务器信息
 */
public class CSCInfo {
    public String extIp;
    public String extPort;
    public String token;

    public Map<String, Object> getCSCInfoData() {
        return ReqData.of("888803", "OwnerID", ReqData.ownerId());
    }

    @Override
    public String toString() {
        return "CSCInfo{extIp=" + extIp + ", extPort=" + extPort + "}";
    }
}
