/*
 * Appends the current login and precinct parameters to a web page URL, taking the values from
 * LocalStoreSingleton.
 */
package cn.gallevel.bbfowner.data.entity.common;

import android.net.Uri;

import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;

/**
 * 网页参数
 */
public class WebViewParam {

    public static class UrlParamBuilder {
        private final String mUrl;

        public UrlParamBuilder(String url) {
            // A null URL becomes empty, so the result then begins with the query string.
            mUrl = url == null ? "" : url;
        }

        /**
         * 拼接业主、企业、小区和房产参数
         */
        public String commonUrl(String houseId) {
            LocalStoreSingleton store = LocalStoreSingleton.getInstance();
            StringBuilder sb = new StringBuilder(mUrl);
            // Uses & when the URL already has a query, for example a.html?x=1 becomes
            // a.html?x=1&NWExID=…, and otherwise starts a query with ?.
            sb.append(mUrl.contains("?") ? "&" : "?");
            // Only the precinct name is URL-encoded. houseId goes in as given, and the same owner
            // ID fills both UserID and OwnerID.
            sb.append("NWExID=").append(store.getExtID())
                    .append("&UserID=").append(store.getOwnerID())
                    .append("&OwnerID=").append(store.getOwnerID())
                    .append("&PrecinctID=").append(store.PrecinctID)
                    .append("&HouseID=").append(houseId)
                    .append("&PrecinctName=").append(Uri.encode(store.PrecinctName));
            return sb.toString();
        }
    }
}
