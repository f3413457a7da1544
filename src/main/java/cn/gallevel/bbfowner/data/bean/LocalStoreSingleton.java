/*
 * Process-wide store for login and precinct state. Some fields mirror SharedPreferences values,
 * while other getters read the preferences directly on each call. perLoadInfo must run first,
 * because it opens the preferences file and every method that touches mPrefs would otherwise hit
 * null. Writers change fields at once and save with apply, so the file is written later in the
 * background.
 */
package cn.gallevel.bbfowner.data.bean;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gallevel.bbfowner.application.Config;

/**
 * 本地存储：登录业主、当前小区与各类配置，保存在 SharedPreferences 中
 */
public class LocalStoreSingleton {
    public static final String PREFS_NAME = "LocalStore";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static LocalStoreSingleton mInstance;

    // 接口根地址，存储的 ServerUrl 设置可以指向别的服务器
    public static String ServerUrl = Config.ALL_DEBUG_SERVER_ROOT.get(0).url;
    // 选择地址时的临时信息
    public static Address address = new Address();

    /**
     * OwnerID 0 means logged out. It is the default when nothing is stored, and logout resets it
     * to 0.
     */
    public int OwnerID;
    public int PrecinctID;
    public String PrecinctName = "";
    /**
     * HouseID lives only in memory here: perLoadInfo does not read it, and logout sets it to 0.
     */
    public long HouseID;
    public String AppVersionName = "";

    private SharedPreferences mPrefs;

    public static synchronized LocalStoreSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new LocalStoreSingleton();
        }
        return mInstance;
    }

    /**
     * 读取已保存的信息
     */
    public void perLoadInfo(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A saved ServerUrl takes priority. The first debug server entry is used only when nothing
        // was saved.
        ServerUrl = mPrefs.getString("ServerUrl", Config.ALL_DEBUG_SERVER_ROOT.get(0).url);
        OwnerID = mPrefs.getInt("OwnerID", 0);
        PrecinctID = mPrefs.getInt("PrecinctID", 0);
        PrecinctName = mPrefs.getString("PrecinctName", "");
    }

    public int getOwnerID() {
        return OwnerID;
    }

    /**
     * These getters read preferences on every call instead of caching; number values default to 0
     * when absent.
     */
    public int getExtID() {
        return mPrefs.getInt("ExtID", 0);
    }

    public String getUserName() {
        return mPrefs.getString("UserName", null);
    }

    public String getUserAccount() {
        return mPrefs.getString("UserAccount", null);
    }

    /**
     * 配置信息，没有时返回空串
     */
    public String getConfiInfo(String key) {
        return mPrefs.getString(key, "");
    }

    public String GetLastSignDate() {
        // Returns the string 0 when no sign date was saved.
        return mPrefs.getString("LastSignDate", "0");
    }

    public int getCertificationStatus() {
        return mPrefs.getInt("CertificationStatus", 0);
    }

    /**
     * 退出登录：清除当前业主
     */
    public void logout() {
        // Only the owner-related entries are cleared. The precinct ID and name remain, so the
        // chosen precinct survives logout.
        OwnerID = 0;
        HouseID = 0;
        mPrefs.edit().remove("OwnerID").remove("ExtID").remove("UserName").remove("UserAccount").remove("CertificationStatus")
                .apply();
    }

    public void storePrecinct(int precinctId, String precinctName) {
        // The fields change immediately, while the preference write completes later through apply.
        PrecinctID = precinctId;
        PrecinctName = precinctName;
        mPrefs.edit().putInt("PrecinctID", precinctId).putString("PrecinctName", precinctName).apply();
    }

    /**
     * String values saved by these setters can be read back with getConfiInfo under the same key.
     */
    public void storePushClientID(String clientId) {
        mPrefs.edit().putString("PushClientID", clientId).apply();
    }

    public void storeManufacturerPushToken(String token) {
        mPrefs.edit().putString("ManufacturerPushToken", token).apply();
    }

    public void storeManufacturerType(int type) {
        mPrefs.edit().putInt("ManufacturerType", type).apply();
    }

    public void storeBEAUTIFUL_LIFE_URL(String url) {
        mPrefs.edit().putString("BEAUTIFUL_LIFE_URL", url).apply();
    }

    public void storeNEWS_HOME_URL(String url) {
        mPrefs.edit().putString("NEWS_HOME_URL", url).apply();
    }

    public void storeNEWS_DETAILS_URL(String url) {
        mPrefs.edit().putString("NEWS_DETAILS_URL", url).apply();
    }

    public void storeCertificationStatus(int status) {
        mPrefs.edit().putInt("CertificationStatus", status).apply();
    }

    /**
     * Shared mutable holder. clear resets city to null.
     */
    public static class Address {
        public String city;

        public void clear() {
            city = null;
        }
    }
}
