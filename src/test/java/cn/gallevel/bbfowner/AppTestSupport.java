package cn.gallevel.bbfowner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.application.Constants;
import cn.gallevel.bbfowner.application.NewSeeApplication;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Runs the app as a user does: the backend stand-in on this machine, the stored setting pointing
 * the app at it, and a signed-in owner stored (sign-in is not part of this code).
 */
public abstract class AppTestSupport {
    protected static final int OWNER = 1001;
    protected BackendServer backend;
    protected NewSeeApplication app;
    private Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startBackend() throws Exception {
        app = (NewSeeApplication) RuntimeEnvironment.getApplication();
        // keeps the app's folders in Robolectric's storage, off this machine's /data
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        backend = BackendServer.start(0, new File("stubs/backend-data.json"));
        prefs().edit().putString("ServerUrl", backend.serverUrl()).commit();
        LocalStoreSingleton.getInstance().perLoadInfo(app);
    }

    @After
    public void tearDown() throws Exception {
        try {
            settle();
        } finally {
            backend.stop();
            // the app's own crash handler ends the process: later tests keep the runner's
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            resetState();
        }
    }

    private static void resetState() throws Exception {
        if (MainActivity.activity != null && EventBus.getDefault().isRegistered(MainActivity.activity)) {
            EventBus.getDefault().unregister(MainActivity.activity);
        }
        MainActivity.activity = null;
        NewSeeApplication.goOperInvalidReq = false;
        Constants.IS_PRECINCTNAME_CHANGE = false;
        Constants.IS_IN_XINGFULI_ACTIVITY = false;
        Constants.GO_WHERE = -1;
        Glide.tearDown();
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(LocalStoreSingleton.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a signed-in owner and, when precinctId is not 0, the chosen community. */
    protected void signIn(int ownerId, int precinctId, String precinctName) {
        SharedPreferences.Editor editor = prefs().edit().putInt("OwnerID", ownerId).putInt("ExtID", 7)
                .putString("UserName", "owner" + ownerId).putString("UserAccount", "13812345678");
        if (precinctId != 0) {
            editor.putInt("PrecinctID", precinctId).putString("PrecinctName", precinctName);
        }
        editor.commit();
        LocalStoreSingleton.getInstance().perLoadInfo(app);
    }

    /** Launches the manifest's launcher. */
    protected MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper (advancing its clock) until done holds; server answers come from other threads. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests answer when a test checks that nothing more happens. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
