/*
 * Sets up the app process in two stages: onCreate publishes the singleton, loads properties,
 * configures the image loader and the local stores, while start runs a second round of SDK setup
 * (share SDK, crash handling, location, version, Getui and vendor push) and derives the storage
 * folders into Constants, pruning oversized ones. The instance also keeps a shared list of open
 * activities that callers close all at once or by position. If the crash helper class is absent, a
 * fallback handler writes stack traces under the crash folder. Location is a single-shot request
 * relayed to a LocationCallback, and startLocation throws unless start has created the location
 * manager first.
 */
package cn.gallevel.bbfowner.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.gallevel.bbfowner.activity.GetuiIntentService;
import cn.gallevel.bbfowner.activity.GetuiPushService;
import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.data.bean.LocalManager;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.helper.DH.BluetoothManager;
import cn.gallevel.bbfowner.new_model.utils.ToastUtil;
import cn.gallevel.bbfowner.receiver.ManufacturerType;
import cn.gallevel.bbfowner.util.ConfigUtil;
import cn.gallevel.bbfowner.util.LogUtil;
import cn.gallevel.bbfowner.util.Utils;

import com.bumptech.glide.request.target.ViewTarget;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.lidroid.xutils.util.LogUtils;
import com.mob.MobSDK;
import com.newsee.bjwy.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.smtt.sdk.QbSdk;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSeeApplication extends Application {
	private static final String COMMUNITY_CLOUD_HOST = "https://www.cloud-dahua.com:443/gateway";
	private static final String TAG = NewSeeApplication.class.getName();

	/**
	 * Assigned in onCreate, so getInstance returns null before that point.
	 */
	private static NewSeeApplication mInstance = null;
	/**
	 * Key/value lines written at the head of each crash log, ahead of the stack trace.
	 */
	private Map<String, String> infos = new HashMap<String, String>();
	/**
	 * Time part of crash file names; the millisecond timestamp appended after it keeps two crashes
	 * in the same second apart.
	 */
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Activities registered by callers, oldest first; clearActivityListInSize treats the last
	 * entry as the top of the stack.
	 */
	public List<Activity> mActivityList = new ArrayList<Activity>();
	/**
	 * One-based position read by clearActivityListInIndex; 0 means nothing is closed.
	 */
	public int clearIndex = 0;

	// 本地拦截服务中，检测到到状态码判断
	public static boolean goOperInvalidReq = false;             //退出当前代码块，下次状态码判断时不再判断
	/**
	 * Latest callback given to startLocation; each listener keeps its own reference, so a result
	 * goes to the callback of the request that created it.
	 */
	private LocationCallback mLocationCallback;
	/**
	 * Listener of the most recent request, kept so stopLocation can unregister it; null until
	 * startLocation runs.
	 */
	private InnerLocationListener mLocationListener;
	private TencentLocationManager mLocationManager;

	/**
	 * Registers with both vendor push SDKs. For OPPO, code 0 stores the register id as the push
	 * token, and any other code stores an empty token; both branches record the OPPO manufacturer
	 * type, so later reads see OPPO with or without a token.
	 */
	private void initPush() {
		//vivoPush
		PushClient.getInstance(getApplicationContext()).initialize();
		PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
			@Override
			public void onStateChanged(int state) {
				LogUtils.d("vivo turnOnPush = " + state);
			}
		});

		//oppoPush
		String oppoAppKey = Utils.getManifestApplicationValue(this, "oppoAppKey");
		String oppoAppSecret = Utils.getManifestApplicationValue(this, "oppoAppSecret");

		PushManager.getInstance().register(this, oppoAppKey, oppoAppSecret, new PushCallback() {
			@Override
			public void onRegister(int code, String registerId) {
				LogUtils.d("OPPO---token-->" + registerId);
				if (code == 0) {
					LocalStoreSingleton.getInstance().storeManufacturerPushToken(registerId);
					LocalStoreSingleton.getInstance().storeManufacturerType(ManufacturerType.Oppo.mManufacturerCode);
				} else {
					LocalStoreSingleton.getInstance().storeManufacturerPushToken("");
					LocalStoreSingleton.getInstance().storeManufacturerType(ManufacturerType.Oppo.mManufacturerCode);

				}
			}

			@Override
			public void onUnRegister(int i) {

			}

			@Override
			public void onGetPushStatus(int i, int i1) {

			}

			@Override
			public void onGetNotificationStatus(int i, int i1) {

			}

			@Override
			public void onSetPushTime(int i, String s) {

			}

			@Override
			public void onSetTags(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onUnsetTags(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onGetTags(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onSetAliases(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onUnsetAliases(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onSetUserAccounts(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

			}

			@Override
			public void onGetUserAccounts(int i, List<SubscribeResult> list) {

			}
		});
	}

	/**
	 * Reaches the crash helper only by reflection, so the app still starts when that class is not
	 * on the classpath. If the lookup or either call fails, a default handler is installed
	 * instead: each uncaught exception is logged, and a new thread writes a crash file, closes
	 * every tracked activity and exits with status 1.
	 */
	private void initCrash() {

		try {
			Class c = Class.forName("com.newsee.o2o.crash.CrashHelper");
			Method m = c.getDeclaredMethod("getInstance");

			Object obj = m.invoke(null);

			Method init = c.getDeclaredMethod("init", Context.class, String.class);
			init.invoke(obj, this, this.getPackageName());
			Log.d("TAG", "初始化bugly成功");
		} catch (Exception e) {
			Log.d("TAG", "初始化bugly失败");
			// Replaces the process-wide handler; the log call below runs on the crashing thread
			// while the worker thread writes the file.
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread thread, final Throwable ex) {

					new Thread(new Runnable() {
						public void run() {
							// Looper.prepare gives the worker thread a message queue; System.exit
							// ends the process before Looper.loop is reached.
							Looper.prepare();
							handleException(ex);
							finish();
							System.exit(1);
							Looper.loop();
						}
					}).start();
					Log.e(TAG, ex.getMessage(), ex);
				}
			});
		}

	}

	/**
	 * Builds a user tag of owner id, user name, account and server URL joined by "$", e.g.
	 * "id$name$account$url", and passes it with the server URL to the helper's setUserId by
	 * reflection. Any failure is only printed.
	 */
	public void initBugly() {



		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(LocalStoreSingleton.getInstance().OwnerID).append("$").append(LocalStoreSingleton.getInstance().getUserName()).append("$").append(LocalStoreSingleton.getInstance().getUserAccount()).append("$").append(LocalStoreSingleton.getInstance().ServerUrl);

		try {
			Class c = Class.forName("com.newsee.o2o.crash.CrashHelper");
			Method m = c.getDeclaredMethod("getInstance");

			Object obj = m.invoke(null);

			Method setUserId = c.getDeclaredMethod("setUserId", String.class, String.class);
			setUserId.invoke(obj, stringBuffer.toString(), LocalStoreSingleton.getInstance().ServerUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized NewSeeApplication getInstance() {
		return mInstance;
	}

	@Override
	public void attachBaseContext(Context base) {
		// Installs the secondary dex files using the base context before the application attaches
		// it.
		MultiDex.install(base);

		super.attachBaseContext(base);

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		// Glide keeps its request on views under this id, which leaves the default view tag free
		// for app code.
		ViewTarget.setTagId(R.id.glide_tag);
		ToastUtil.init(this);
		// From here on, getInstance returns this object.
		mInstance = this;

		//解决file Uri exposed问题
		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		// Bluetooth setup only runs on API 18 and above, where the Bluetooth LE APIs exist.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			BluetoothManager.init(this);
		}

		// 加载配置文件
		ConfigUtil.LoadProperties(this);
		// Default display options: no memory cache, disk cache on, the default icon for empty or
		// failed loads, and RGB_565, which halves pixel memory compared with ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon)
				.resetViewBeforeLoading(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Memory cache of 50 MB with weak references and disk cache capped at 300 MB or 300 files;
		// two loader threads; writeDebugLogs logs every load.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCacheExtraOptions(480, 800)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(2)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(50 * 1024 * 1024)
				.diskCacheSize(300 * 1024 * 1024)
				.diskCacheFileCount(300).writeDebugLogs()
				.defaultDisplayImageOptions(options).build();

		ImageLoader.getInstance().init(configuration);
		LocalStoreSingleton.getInstance().perLoadInfo(this);
		LocalManager.getInstance().init(this);

		LogUtil.init(this, false);

		//腾讯
		Bundle bundle = new Bundle();
		bundle.putString(android.os.Build.MODEL, "X5");
		bundle.putString(Build.SERIAL, "X5x6");
		QbSdk.setUserID(this, bundle);
	}

	/**
	 * Copies versionName into LocalStoreSingleton.AppVersionName; if the package lookup fails, the
	 * field keeps its previous value.
	 */
	private void initFirst() {
		// 获得此应用的包名
		String pkName = getPackageName();
		String versionName;
		try {
			// 获得包信息
			versionName = getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
			LocalStoreSingleton.getInstance().AppVersionName = versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取加载页面的 标志
	 */
	public int getLoadingMark() {
		// Maps DEFAULT_LOADING_ICON values 1 to 4 to drawables, and any other or missing value
		// gives 0. The zto2o package check runs last and overrides the property, e.g. value 2 on
		// that package still returns default_iconzt.
		int default_loading = 0;
		String loading_value = ConfigUtil.getProperties("DEFAULT_LOADING_ICON");
		if ("1".equals(loading_value)) {
			default_loading = R.drawable.default_icon;
		} else if ("2".equals(loading_value)) {
			default_loading = R.drawable.default_icon_for_kaiyuan;
		} else if ("3".equals(loading_value)) {
			default_loading = R.drawable.default_icon_for_i;
		} else if ("4".equals(loading_value)) {
			default_loading = R.drawable.default_icon_for_nanyuanyijia;
		}
		if (isZTO2O(getApplicationContext())) {
			default_loading = R.drawable.default_iconzt;
		}
		return default_loading;
	}

	/**
	 * Not called from this class; until it runs, the Constants paths are unset and startLocation
	 * throws.
	 */
	public void start() {
		MobSDK.init(this);
		// 初始化bugly
		initCrash();
		//腾讯地理位置定位
		initTencentLocation();

		initFirst();

		initGetui(this);

		initPush();

		// Pixel size when start runs, in the current orientation.
		Constants.HEIGHT_PX = getResources().getDisplayMetrics().heightPixels;
		Constants.WIDTH_PX = getResources().getDisplayMetrics().widthPixels;

		// With external storage mounted, the folders go under <external root>/<package>; otherwise
		// under <data dir>/data/<package>.
		String parentPath = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {

			File sdDir = Environment.getExternalStorageDirectory();
			parentPath = sdDir.getPath() + File.separator + getPackageName();
		} else {
			parentPath = Environment.getDataDirectory().getPath() + "/data/" + getPackageName();
		}
		Constants.APK_CRASH_LOG = parentPath + "/crash_log";
		Constants.APK_SAVE = parentPath + "/apk_save";
		Constants.CACHE_PIC = parentPath + "/cache_pic";

		// 创建目录
		File f_apk_save = new File(Constants.APK_SAVE);
		// If mkdirs succeeds, the apk_save block below finds the folder and goes straight to the
		// size check.
		f_apk_save.mkdirs();

		File file = new File(Constants.APK_CRASH_LOG);
		if (!file.exists()) {
			file.mkdirs();
		} else {
			// getDirSize returns megabytes, so crash logs are wiped above 1 MB, saved APKs above
			// 20 MB and cached pictures above 0.5 MB. deleteDirectory removes the folder itself
			// and start does not recreate it; saveCrashInfo2File recreates the crash folder when
			// it writes.
			if (getDirSize(file) > 1) {
				deleteDirectory(Constants.APK_CRASH_LOG);
			}
		}

		File apk_save = new File(Constants.APK_SAVE);
		if (!apk_save.exists()) {
			apk_save.mkdirs();
		} else {
			if (getDirSize(apk_save) > 20) {
				deleteDirectory(Constants.APK_SAVE);
			}
		}

		File file_cache = new File(Constants.CACHE_PIC);
		if (!file_cache.exists()) {
			file_cache.mkdirs();
		} else {
			if (getDirSize(file_cache) > 0.5) {
				deleteDirectory(Constants.CACHE_PIC);
			}
		}
	}

	/**
	 * Starts Getui with its push service and intent service, then stores the client id exactly as
	 * returned at that moment.
	 */
	private void initGetui(Context context) {
		com.igexin.sdk.PushManager.getInstance().initialize(context.getApplicationContext(), GetuiPushService.class);

		// 注册接收消息service
		com.igexin.sdk.PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetuiIntentService.class);
		String cid = com.igexin.sdk.PushManager.getInstance().getClientid(context.getApplicationContext());

		LogUtils.d("推送clientID" + cid);
		LocalStoreSingleton.getInstance().storePushClientID(cid);
	}


	/**
	 * 清除所有activity
	 */
	public void clearActivityList() {

		// finish() does not remove entries, so the index loop stays valid and clear() empties the
		// list afterwards.
		for (int i = 0; i < mActivityList.size(); i++) {
			mActivityList.get(i).finish();
		}
		mActivityList.clear();
	}

	/**
	 * 关闭栈顶之下的 Index 个activity
	 */
	public void clearActivityListInSize(int Index) {
		// For size 5 and Index 2, minIndex is 2 and the loop finishes entries 3 and 2, keeping the
		// top entry 4. Removing from high to low keeps lower indices valid. An Index of at least
		// the list size makes minIndex negative, and get(-1) throws IndexOutOfBoundsException.
		int minIndex = mActivityList.size() - Index - 1;
		for (int i = mActivityList.size() - 2; i >= minIndex; i--) {
			mActivityList.get(i).finish();
			mActivityList.remove(i);
		}
	}


	/**
	 * 清除 clearIndex 指定位置的activity
	 */
	public void clearActivityListInIndex(int index) {
		// The argument is replaced by clearIndex, so the passed value does not matter. clearIndex
		// 3 closes entry 2, and an out-of-range position is swallowed by the empty catch.
		index = this.clearIndex;
		if (index == 0) {
			return;
		}

		index = index - 1;
		try {
			mActivityList.get(index).finish();
			mActivityList.remove(index);
		} catch (Exception e) {

		}
	}

	/**
	 * Calls onTerminate directly, finishes all tracked activities and requests garbage collection;
	 * the process itself keeps running.
	 */
	public void finish() {
		this.onTerminate();
		clearActivityList();
		System.gc();
	}

	/**
	 * Null gives false without writing; otherwise the return value is true whether or not the file
	 * write succeeded.
	 */
	private boolean handleException(Throwable ex) {

		if (ex == null) {
			return false;
		}
		saveCrashInfo2File(ex);
		return true;
	}

	/**
	 * 保存错误信息到文件中
	 *
	 * @param ex
	 *            异常信息
	 * @return 返回文件名称
	 */
	private String saveCrashInfo2File(Throwable ex) {

		// Appends each cause's trace after the full trace. The file is written only when external
		// storage is mounted, yet the name is returned either way; null is returned only when
		// writing throws.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = formatter.format(new Date());
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File fDir = new File(Constants.APK_CRASH_LOG);
				if (!fDir.exists()) {
					fDir.mkdirs();
				}
				// try-with-resources closes the stream even if write fails. getBytes uses the
				// platform default charset.
				try (FileOutputStream fos = new FileOutputStream(Constants.APK_CRASH_LOG + "/" + fileName)) {
					fos.write(sb.toString().getBytes());
				}
			}
			return fileName;
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return null;
	}

	/**
	 * Sums file lengths recursively in megabytes, e.g. 2,097,152 bytes gives 2.0. A missing path
	 * gives 0. If listFiles returns null, the loop throws, the catch turns it into 0, and that
	 * whole folder counts as empty.
	 */
	private double getDirSize(File file) {
		try {
			if (file.exists()) {
				if (file.isDirectory()) {
					double size = 0;
					File[] children = file.listFiles();
					for (File f : children) {
						size += getDirSize(f);
					}
					return size;
				} else {
					return file.length() / 1024.00 / 1024.00;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Deletes depth-first and stops at the first failure, returning false and leaving the
	 * remaining entries. It also returns false for a missing path or a non-directory, and true
	 * only when the folder itself is removed. A null result from listFiles throws
	 * NullPointerException.
	 */
	public boolean deleteDirectory(String dir) {

		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator))
			dir = dir + File.separator;
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} // 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Every package check is an exact, case-sensitive match done by comparePackageName.
	 */
	public boolean isPackageHSH(Context context) {
		return comparePackageName(context, "com.newsee.hsh");
	}

	public boolean isPackageHSH() {
		return isPackageHSH(this);
	}

	public boolean isPackageMDWY() {
		return comparePackageName(this, "com.newsee.mdwy");
	}

	public boolean isPackageMDWY(Context context) {
		return comparePackageName(this, "com.newsee.mdwy");
	}

	public boolean isPackageDMC(Context context) {
		return comparePackageName(context, "com.newsee.fjwy");
	}

	public boolean isPackageDMC() {
		return comparePackageName(this, "com.newsee.fjwy");
	}

	public boolean isPackageAKH(Context context) {
		return comparePackageName(context, "com.newsee.akh");
	}

	public boolean isPackageAKH() {
		return comparePackageName(this, "com.newsee.akh");
	}

	public boolean isPackageNewSee(Context context) {
		return comparePackageName(context, "com.newsee.xsc");
	}

	public boolean isPackageNewSee() {
		return comparePackageName(this, "com.newsee.xsc");
	}

	public boolean isPackageZheShang() {
		return comparePackageName(this, "com.newsee.zswy");
	}

	public boolean isPackageXinNengYuan() {
		return comparePackageName(this, "com.newsee.xinnengyuan");
	}

	public boolean isPackageLanDun(Context context) {
		return comparePackageName(context, "com.newsee.ldwy");
	}

	public boolean isPackageLanDun() {
		return comparePackageName(this, "com.newsee.ldwy");
	}

	public boolean isPackageShengGao(Context context) {
		return comparePackageName(context, "com.newsee.sgwy");
	}

	public boolean isPackageShengGao() {
		return comparePackageName(this, "com.newsee.sgwy");
	}

	public boolean isPackageZhongAn() {
		return comparePackageName(this, "com.newsee.zawy");
	}

	public boolean isPackageZhongAn(Context context) {
		return comparePackageName(context, "com.newsee.zawy");
	}

	public boolean isPackageBinJiang(Context context) {
		return comparePackageName(context, "com.newsee.bjwy");
	}

	public boolean isPackageBinJiang() {
		return comparePackageName(this, "com.newsee.bjwy");
	}

	public boolean isPackagePandaO2O(Context context) {
		return comparePackageName(context, "com.newsee.pandao2o");
	}

	//是否是中通o2o
	public boolean isZTO2O(Context context) {
		return comparePackageName(context, "com.newsee.zto2o");
	}

	//是否是爱居o2o
	public boolean isAJO2O(Context context) {
		return comparePackageName(context, "com.newsee.ajo2o");
	}

	public boolean isPackageYWO2O(Context context) {
		return comparePackageName(context, "com.newsee.ywo2o");
	}

	public boolean isPackageYWO2O() {
		return comparePackageName(this, "com.newsee.ywo2o");
	}

	/**
	 * Same result as equals; a null context throws NullPointerException.
	 */
	private boolean comparePackageName(Context context, String packageName) {
		boolean isPackageName = false;
		if (context.getPackageName().equals(packageName)) {
			isPackageName = true;
		} else {
			isPackageName = false;
		}
		return isPackageName;
	}

	/**
	 * 删除单个文件
	 *
	 * @param filePath
	 *            要删除的文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	@Override
	public boolean deleteFile(String filePath) {
		// Overrides Context.deleteFile, which takes a name inside the app's private files folder;
		// here the argument is used as a full path, so every caller of deleteFile on this object
		// gets path behavior. Directories and missing paths return false.
		boolean flag = false;
		File file = new File(filePath);
		// 路径为文件且不为空则进行删除
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}

	/**
	 * 登录失效时关闭所有activity、注销并交给MainActivity处理
	 */
	@SuppressWarnings("all")
	public void operInvalidReq() {
		// Needs MainActivity's static reference. Activities are finished and the store logged out
		// before MainActivity.operInvalidReq runs, so it starts from an empty activity list.
		if (MainActivity.activity != null && !goOperInvalidReq) {
			finish();
			LocalStoreSingleton.getInstance().logout();
			MainActivity.activity.operInvalidReq();
		}

	}

	/**
	 * 根据账户获取数据库路径
	 */
	public static String getDB_PATH(String user_code) {
		// Side effect: sets Constants.PARENT_PATH. An empty code gives <root>/NewSee/db/;
		// otherwise separators are removed, so "a/b" becomes <root>/NewSee/ab/ rather than a
		// nested folder. The folder is created if absent, and a null code throws
		// NullPointerException.
		String parentPath = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			Constants.PARENT_PATH = sdDir.getPath() + File.separator;
		} else {
			Constants.PARENT_PATH = Environment.getDataDirectory().getPath() + "/data/";
		}

		parentPath = Constants.PARENT_PATH + "NewSee" + File.separator + (user_code.isEmpty() ? "db" + File.separator : user_code.replace(File.separator, "") + File.separator);

		File file = new File(parentPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		return parentPath;
	}
	public static String getDB_PATH() {
		return getDB_PATH("");
	}




	/*
	 * 腾讯地图定位
	 */

	private void initTencentLocation() {
		// The only place mLocationManager is assigned; it runs from start.
		mLocationManager = TencentLocationManager.getInstance(this);
	}

	private TencentLocationManager getLocationManager() {
		return mLocationManager;
	}

	/**
	 * A null callback is ignored. Each call replaces mLocationListener, so stopLocation removes
	 * only the latest listener. The result is delivered on the main looper.
	 */
	public void startLocation(LocationCallback locationCallback) {

		if (null == locationCallback) {
			return;
		}

		this.mLocationCallback = locationCallback;

		if (null != mLocationManager) {
			// 单次定位，结果回调到主线程
			mLocationListener = new InnerLocationListener(locationCallback);
			mLocationManager.requestSingleFreshLocation(null, mLocationListener, Looper
					.getMainLooper());
		} else {
			throw new RuntimeException("腾讯定位还未初始化");
		}
	}

	public void stopLocation() {
		if (null != mLocationManager) {
			mLocationManager.removeUpdates(mLocationListener);
		}
	}

	/**
	 * Static, so it holds no reference to the application. Coordinates are turned into strings by
	 * concatenation, e.g. latitude 31.2 gives "31.2". The error code is not forwarded; only reason
	 * is.
	 */
	public static class InnerLocationListener implements TencentLocationListener {

		private LocationCallback mLocationCallback;

		public InnerLocationListener(LocationCallback locationCallBack) {
			mLocationCallback = locationCallBack;
		}

		@Override
		public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
			if (null != mLocationCallback) {
				mLocationCallback.onLocationCallback(tencentLocation, tencentLocation.getLatitude() + "", tencentLocation.getLongitude() + "", reason);
			}
		}

		@Override
		public void onStatusUpdate(String name, int status, String desc) {
			if (null != mLocationCallback) {
				mLocationCallback.onStatusUpdate(name, status, desc);
			}
		}
	}
}
