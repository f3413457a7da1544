/*
 * Gives each push vendor a fixed integer code: Xiaomi 1, Huawei 2, Vivo 3 and Oppo 4.
 */
package cn.gallevel.bbfowner.receiver;

/**
 * 推送厂商类型
 */
public enum ManufacturerType {
    Xiaomi(1),
    Huawei(2),
    Vivo(3),
    Oppo(4);

    public final int mManufacturerCode;

    ManufacturerType(int manufacturerCode) {
        mManufacturerCode = manufacturerCode;
    }
}
