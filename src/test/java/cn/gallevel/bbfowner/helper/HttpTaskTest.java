/*
 * Tests HttpTask end to end against the server the test setup points at. send wraps a bean and its
 * request data, executes the task and blocks until either callback has appended to answers. The
 * tests cover parsing a city list into beans, an error status and a failed connection both
 * reaching onFailure, a lost login closing every activity and opening the login screen once, and
 * LocalStoreSingleton state reloading from preferences after a restart and a logout.
 */
package cn.gallevel.bbfowner.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.gallevel.bbfowner.AppTestSupport;
import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.activity.activity.MessageActivity;
import cn.gallevel.bbfowner.activity.userinfo.LoginActivity;
import cn.gallevel.bbfowner.data.bean.B_CityRes;
import cn.gallevel.bbfowner.data.bean.CSCInfo;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest extends AppTestSupport {
    /**
     * Each callback adds one entry. A success delivered off the main thread is stored as null, so
     * the cast and assertions that follow fail.
     */
    private final List<Object> answers = new ArrayList<>();

    private <T> void send(T bean, Map<String, Object> data) {
        HttpTaskReq<T> req = new HttpTaskReq<>();
        req.t = bean;
        req.Data = data;
        new HttpTask<T>(new IHttpResponseHandler<T>() {
            @Override
            public void onSuccess(HttpTaskRes<T> resp) {
                // null when answered off the main thread
                answers.add(Looper.getMainLooper().isCurrentThread() ? resp : null);
            }

            @Override
            public void onFailure(Error error) {
                answers.add(error.getMessage());
            }
        }).execute(req);
        // execute returns before the answer arrives, so the test waits until a callback has run.
        waitFor(() -> !answers.isEmpty());
    }

    @Test
    public void cityListIsParsedIntoTheBean() {
        B_CityRes city = new B_CityRes();
        send(city, city.getReqData("", 3, ""));
        HttpTaskRes<B_CityRes> res = (HttpTaskRes<B_CityRes>) answers.get(0);
        assertEquals(8, res.records.size());
        // record is the same object as the first entry of records, not a copy.
        assertSame(res.records.get(0), res.record);
        assertEquals("杭州", res.record.CityName);
        assertEquals(1, res.record.CityID);
        assertEquals("HangZhou", res.record.PY);
    }

    @Test
    public void errorStatusAndFailedCallReachOnFailure() {
        signIn(1002, 0, null);
        CSCInfo info = new CSCInfo();
        send(info, info.getCSCInfoData());
        // remove rather than get empties the list, so the second answer lands at index 0 again.
        assertEquals("没有可视对讲信息", answers.remove(0));
        // Pointing the store at a local port where no server is expected makes the call itself
        // fail; its message then starts with the network-failure text.
        LocalStoreSingleton.ServerUrl = "http://127.0.0.1:1/";
        send(info, info.getCSCInfoData());
        assertTrue(((String) answers.get(0)).startsWith("网络请求失败"));
    }

    @Test
    public void loginLostLogsOutAndOpensLoginOnce() {
        signIn(9999, 101, "西湖花园");
        // A second activity, built before main starts, shows that a lost login closes every
        // tracked activity, not only the one that made the request.
        MessageActivity other = Robolectric.buildActivity(MessageActivity.class).create().get();
        MainActivity main = launch();
        waitFor(main::isFinishing);
        settle();
        assertTrue(other.isFinishing());
        assertEquals(0, app.mActivityList.size());
        assertEquals(0, prefs().getInt("OwnerID", 0));
        // Logging out clears the owner but keeps the chosen community.
        assertEquals(101, prefs().getInt("PrecinctID", 0));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录状态失效，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A second pending start would mean the login screen had been opened twice.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedStateSurvivesARestart() {
        signIn(OWNER, 101, "西湖花园");
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storePrecinct(201, "南浔人家");
        store.storeCertificationStatus(1);
        store.storeNEWS_HOME_URL("https://h5.owner.test/news/list.html");
        // The new instance reads only what perLoadInfo loads from the app's preferences, so each
        // value checked here must have been saved, not just held in memory.
        LocalStoreSingleton fresh = new LocalStoreSingleton();
        fresh.perLoadInfo(app);
        assertEquals(OWNER, fresh.OwnerID);
        assertEquals(201, fresh.PrecinctID);
        assertEquals("南浔人家", fresh.PrecinctName);
        assertEquals(1, fresh.getCertificationStatus());
        assertEquals("https://h5.owner.test/news/list.html", fresh.getConfiInfo("NEWS_HOME_URL"));
        fresh.logout();
        fresh = new LocalStoreSingleton();
        fresh.perLoadInfo(app);
        assertEquals(0, fresh.OwnerID);
        assertNull(fresh.getUserName());
        assertEquals(0, fresh.getCertificationStatus());
        // After logout the owner, user name and certification status are reset, while the
        // community from storePrecinct survives.
        assertEquals(201, fresh.PrecinctID);
    }
}
