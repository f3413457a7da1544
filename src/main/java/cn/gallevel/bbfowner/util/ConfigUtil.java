/*
 * Loads key-value settings from a UTF-8 asset when LoadProperties is called, then answers lookups
 * from that cached set.
 */
package cn.gallevel.bbfowner.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 读取 assets/config.properties 中的配置
 */
public class ConfigUtil {

    private static final String TAG = "ConfigUtil";
    private static final String CONFIG_FILE = "config.properties";

    /**
     * volatile so a set loaded on one thread is seen on others; it stays null until a load
     * succeeds.
     */
    private static volatile Properties sProperties;

    public static void LoadProperties(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
            // Published only after a full load, so a failed read leaves any earlier set in place.
            sProperties = properties;
        } catch (IOException e) {
            Log.e(TAG, "加载配置文件失败", e);
        }
    }

    /**
     * @return 配置值，没有时返回 ""
     */
    public static String getProperties(String key) {
        // Read once into a local, so the null check and the lookup see the same set.
        Properties properties = sProperties;
        if (properties == null || key == null) {
            // Before any load, after failed loads, or for a null key, every lookup returns an
            // empty string.
            return "";
        }
        return properties.getProperty(key, "");
    }
}
