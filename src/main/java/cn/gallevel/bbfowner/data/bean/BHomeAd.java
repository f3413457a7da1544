/*
 * Web link fields. The type given to the constructor goes into the link query together with the
 * current owner and precinct IDs.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 各类网页链接
 */
public class BHomeAd {
    public String NoticeCategory;
    public String Url;

    private final int mType;

    public BHomeAd(int type) {
        mType = type;
    }

    public Map<String, Object> getReqData() {
        return ReqData.of("100301", "OwnerID", ReqData.ownerId(), "PrecinctID", ReqData.precinctId(), "Type", mType);
    }
}
