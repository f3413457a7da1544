/*
 * City record with its name and pinyin. getReqData passes state, type and city name straight into
 * the city query.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.Map;

/**
 * 城市
 */
public class B_CityRes {
    public int CityID;
    public String CityName;
    // 拼音
    public String PY;

    /**
     * @param type 3 全部城市，2 按名称查城市
     */
    public Map<String, Object> getReqData(String state, int type, String cityName) {
        return ReqData.of("100201", "State", state, "Type", type, "CityName", cityName);
    }
}
