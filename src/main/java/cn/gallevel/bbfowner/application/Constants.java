/*
 * Static holder for screen size, storage paths and a few flags that pages set and read across
 * activities. Only the flags have initial values.
 */
package cn.gallevel.bbfowner.application;

/**
 * 全局常量与运行期状态
 */
public class Constants {
    public static int HEIGHT_PX;
    public static int WIDTH_PX;

    public static String APK_CRASH_LOG;
    public static String APK_SAVE;
    public static String CACHE_PIC;
    public static String PARENT_PATH;

    // 小区已切换，主界面恢复时更新标题
    public static boolean IS_PRECINCTNAME_CHANGE = false;
    // 从主界面进入了小区选择
    public static boolean IS_IN_XINGFULI_ACTIVITY = false;
    // 主界面恢复时要显示的页面，-1 表示不切换
    public static int GO_WHERE = -1;
}
