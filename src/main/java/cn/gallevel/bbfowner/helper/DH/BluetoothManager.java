/*
 * Static holder that init fills with the application context and the system Bluetooth adapter. The
 * adapter stays null when the system returns no Bluetooth manager or no adapter.
 */
package cn.gallevel.bbfowner.helper.DH;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * 蓝牙初始化：保存应用上下文和系统蓝牙适配器（设备不支持时为 null）
 */
public class BluetoothManager {

    private static Context sContext;
    private static BluetoothAdapter sBluetoothAdapter;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        android.bluetooth.BluetoothManager manager =
                (android.bluetooth.BluetoothManager) sContext.getSystemService(Context.BLUETOOTH_SERVICE);
        sBluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }
}
