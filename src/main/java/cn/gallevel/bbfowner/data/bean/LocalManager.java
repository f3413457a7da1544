/*
 * Process-wide single instance, created eagerly. init records the first locale in the given
 * context's configuration.
 */
package cn.gallevel.bbfowner.data.bean;

import android.content.Context;

import java.util.Locale;

/**
 * 语言环境管理
 */
public class LocalManager {
    private static final LocalManager mInstance = new LocalManager();
    private Locale mLocale;

    public static LocalManager getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mLocale = context.getResources().getConfiguration().getLocales().get(0);
    }
}
