/*
 * Robolectric tests for NewSeeApplication: start-up restoring the owner, version and screen size,
 * making folders and wiping those past a size, writing crash logs, the list of open screens,
 * storage paths, the loading icon from config, location answers, push registration and the
 * crash-report user id. Private members such as handleException, getCSCInfo's peers and
 * ConfigUtil's properties are reached by reflection. Values are zeroed before start-up so each
 * assertion proves start-up wrote it.
 */
package cn.gallevel.bbfowner.application;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import cn.gallevel.bbfowner.AppTestSupport;
import cn.gallevel.bbfowner.CityGeocoder;
import cn.gallevel.bbfowner.activity.activity.MessageActivity;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.receiver.ManufacturerType;
import cn.gallevel.bbfowner.util.ConfigUtil;

import com.newsee.bjwy.R;
import com.newsee.o2o.crash.CrashHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class NewSeeApplicationTest extends AppTestSupport {

    @Test
    public void startUpLoadsStateAndMakesFolders() {
        signIn(OWNER, 101, "西湖花园");
        // Zeroing the id first shows that onCreate reads it back from storage.
        LocalStoreSingleton.getInstance().OwnerID = 0;
        app.onCreate();
        assertEquals(OWNER, LocalStoreSingleton.getInstance().OwnerID);
        Constants.WIDTH_PX = Constants.HEIGHT_PX = 0;
        LocalStoreSingleton.getInstance().AppVersionName = "";
        launch();
        assertEquals("1.0", LocalStoreSingleton.getInstance().AppVersionName);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, Constants.WIDTH_PX);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, Constants.HEIGHT_PX);
        for (String dir : new String[] {Constants.APK_CRASH_LOG, Constants.APK_SAVE, Constants.CACHE_PIC}) {
            assertTrue(new File(dir).isDirectory());
        }
    }

    @Test
    public void startWipesFoldersPastTheirSize() throws Exception {
        app.start();
        File crash = sized(Constants.APK_CRASH_LOG, 1.0);
        // sized writes the same file name "f" each time, so crash refers to the file rewritten
        // below.
        File pic = sized(Constants.CACHE_PIC, 0.6);
        app.start();
        // At 1.0 MB the crash log survives while 0.6 MB of cached pictures is wiped; growing the
        // crash file to 1.01 MB, 1059061 bytes after the cast, makes the next start wipe it too.
        assertTrue(crash.exists() && !pic.exists());
        sized(Constants.APK_CRASH_LOG, 1.01);
        app.start();
        assertFalse(crash.exists());
    }

    private static File sized(String dir, double mb) throws Exception {
        RandomAccessFile f = new RandomAccessFile(dir + "/f", "rw");
        // setLength gives the file the size without writing data; mb times 1048576 is truncated to
        // whole bytes.
        f.setLength((long) (mb * 1048576));
        f.close();
        return new File(dir + "/f");
    }

    @Test
    public void crashIsWrittenToTheCrashLog() throws Exception {
        // Cleared first, so a handler present after start shows that start installed it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        app.start();
        // its handler exits the JVM: write through handleException
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler());
        Method handle = NewSeeApplication.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(app, new IllegalStateException("boom"));
        File[] logs = new File(Constants.APK_CRASH_LOG).listFiles();
        assertEquals(1, logs.length);
        // The name is crash- then a four-digit year, five two-digit fields and a trailing number.
        assertTrue(logs[0].getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom\n\tat "));
    }

    @Test
    public void screenStackTracksAndClosesScreens() {
        // A created and destroyed screen must not remain, since the list then holds only a, b and
        // c.
        Robolectric.buildActivity(MessageActivity.class).create().destroy();
        Activity a = screen(), b = screen(), c = screen();
        assertEquals(asList(a, b, c), app.mActivityList);
        app.clearActivityListInSize(1);
        assertEquals(asList(a, c), app.mActivityList);
        app.clearActivityListInIndex(1);
        app.clearIndex = 3;
        // With clearIndex 3 the two-entry list is left as it is; with clearIndex 1 from index 0
        // only a goes.
        app.clearActivityListInIndex(0);
        assertEquals(asList(a, c), app.mActivityList);
        app.clearIndex = 1;
        app.clearActivityListInIndex(0);
        assertEquals(asList(c), app.mActivityList);
        assertTrue(a.isFinishing() && b.isFinishing() && !c.isFinishing());
        // finish closes the remaining screen and empties the list.
        app.finish();
        assertTrue(c.isFinishing() && app.mActivityList.isEmpty());
    }

    private static Activity screen() {
        return Robolectric.buildActivity(MessageActivity.class).create().get();
    }

    @Test
    public void accountFolderIsMadeUnderNewSee() {
        String root = Environment.getExternalStorageDirectory() + "/NewSee/";
        assertEquals(root + "138/", NewSeeApplication.getDB_PATH("138"));
        assertEquals(root + "db/", NewSeeApplication.getDB_PATH());
        // Slashes are dropped from the name, so "a/b" gives folder "ab/"; three folders exist
        // under the root afterwards.
        assertEquals(root + "ab/", NewSeeApplication.getDB_PATH("a/b"));
        assertEquals(3, new File(root).list().length);
    }

    @Test
    public void loadingIconFollowsTheConfig() throws Exception {
        assertEquals(R.drawable.default_icon, app.getLoadingMark());
        Field field = ConfigUtil.class.getDeclaredField("sProperties");
        field.setAccessible(true);
        ((Properties) field.get(null)).setProperty("DEFAULT_LOADING_ICON", "5");
        assertEquals(0, app.getLoadingMark());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationAnswersOnceStarted() {
        // Before start, startLocation throws and the callback never runs; after start a null
        // callback is accepted.
        assertThrows(RuntimeException.class, () -> app.startLocation((loc, lat, lng, reason) -> fail()));
        app.start();
        app.startLocation(null);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        List<String> got = new ArrayList<>();
        // The callback gets latitude and longitude as strings plus the reason "OK".
        app.startLocation((loc, lat, lng, reason) -> got.addAll(asList(lat, lng, reason)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("30.25", "120.17", "OK"), got);
    }

    @Test
    public void pushRegistrationIsStored() {
        signIn(OWNER, 101, "西湖花园");
        launch();
        assertFalse(prefs().getString("PushClientID", "").isEmpty());
        assertFalse(prefs().getString("ManufacturerPushToken", "").isEmpty());
        assertEquals(ManufacturerType.Oppo.mManufacturerCode, prefs().getInt("ManufacturerType", 0));
    }

    @Test
    public void crashUserIdJoinsTheOwner() {
        signIn(OWNER, 101, "西湖花园");
        launch();
        String url = backend.serverUrl();
        // The user id joins the owner id, login name, phone and server URL with "$"; after logout
        // these read 0, null and null.
        assertEquals(OWNER + "$owner1001$13812345678$" + url, CrashHelper.userId);
        LocalStoreSingleton.getInstance().logout();
        app.initBugly();
        assertEquals("0$null$null$" + url, CrashHelper.userId);
    }
}
