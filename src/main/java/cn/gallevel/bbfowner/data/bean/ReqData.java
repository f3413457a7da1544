/*
 * Builds request maps: an Action entry followed by key/value pairs, with IDs read from
 * LocalStoreSingleton.
 */
package cn.gallevel.bbfowner.data.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装请求内容：接口编号 Action 加成对的参数名和值
 */
class ReqData {
    static Map<String, Object> of(String action, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        data.put("Action", action);
        // Pairs are read at i and i+1, so an unpaired last key is skipped. For example, of(a, k1,
        // v1, k2) puts only Action and k1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return data;
    }

    static int ownerId() {
        return LocalStoreSingleton.getInstance().getOwnerID();
    }

    static int precinctId() {
        return LocalStoreSingleton.getInstance().PrecinctID;
    }
}
