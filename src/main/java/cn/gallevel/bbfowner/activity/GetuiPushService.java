/*
 * Bare Service that only refuses binding: onBind returns null and nothing else is overridden.
 */
package cn.gallevel.bbfowner.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务
 */
public class GetuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
