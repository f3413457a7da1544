/*
 * Robolectric tests drive CitySelectActivity: the city list, its order and headers, tapping a
 * city, the city line, keyword search, location lookup through the CityGeocoder shadow, back
 * handling with and without coming from login, and the hand-back of a picked community through
 * XiaoquSelectActivity. open is create plus a wait for the eight-city list, and started pulls the
 * next for-result start with request code 200 and checks that it targets the community screen. The
 * static geocoder city and the EventBus registration outlive a test, so reset clears both after
 * each one.
 */
package cn.gallevel.bbfowner.activity.userinfo;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallevel.bbfowner.AppTestSupport;
import cn.gallevel.bbfowner.CityGeocoder;
import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.application.Constants;
import cn.gallevel.bbfowner.data.bean.EventBean;

import com.newsee.bjwy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest extends AppTestSupport {
    /**
     * The screen under test, rebuilt by create in each test.
     */
    private CitySelectActivity city;
    /**
     * Last EventBean seen by onEvent, set only while this test object is registered.
     */
    private EventBean event;
    /**
     * A field rather than a local so the waitFor lambda can assign the captured intent.
     */
    private Intent next;

    @After
    public void reset() {
        CityGeocoder.city = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventBean e) {
        event = e;
    }

    private void open(boolean fromLogin) {
        create(fromLogin);
        // Eight rows are the eight cities the backend serves; headers are part of rows, not extra
        // rows.
        waitFor(() -> list().getCount() == 8);
    }

    private void create(boolean fromLogin) {
        // Community 0 with no name signs the owner in without a community.
        signIn(OWNER, 0, null);
        app.start();
        Intent intent = new Intent(app, CitySelectActivity.class).putExtra("fromLogin", fromLogin);
        city = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
    }

    private ListView list() {
        return city.findViewById(R.id.list_view);
    }

    private View row(int i) {
        // A fresh row view is built from the adapter for position i, so rows off screen can be
        // inspected too.
        return list().getAdapter().getView(i, null, list());
    }

    private void tap(int i) {
        // The click goes to the name layout inside the row, not to the list item.
        row(i).findViewById(R.id.city_list_name_lay).performClick();
    }

    // the community screen started, skipping the permission request
    private Intent started() {
        IntentForResult r = shadowOf(city).getNextStartedActivityForResult();
        // A queued start with another request code is consumed and dropped, so call this once per
        // expected screen.
        if (r == null || r.requestCode != 200) {
            return null;
        }
        assertEquals(XiaoquSelectActivity.class.getName(), r.intent.getComponent().getClassName());
        assertTrue(r.intent.getBooleanExtra("SelectXiaoQu_Flag", false));
        return r.intent;
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void locate(String cityName, boolean granted) {
        feedLocation(cityName, granted);
        open(false);
    }

    private void feedLocation(String cityName, boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        }
        shadowOf(app.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        CityGeocoder.city = cityName;
    }

    @Test
    public void tappingACityOpensItsCommunities() {
        open(false);
        tap(2);
        // Row 2 is 杭州 in the sorted list, whose id is 1.
        assertEquals(1, started().getIntExtra("cityId", 0));
    }

    @Test
    public void cityLineOpensTheFirstCityItMatches() {
        open(false);
        TextView line = city.findViewById(R.id.tv_city);
        line.performClick();
        assertEquals(6, started().getIntExtra("cityId", 0));
        line.setText("州");
        // "州" occurs in 杭州, 湖州 and 苏州; the result 1 is 杭州's id, the earliest of the three in the
        // list.
        line.performClick();
        assertEquals(1, started().getIntExtra("cityId", 0));
    }

    @Test
    public void searchOpensCommunitiesByNameAndRefusesAnEmptyKeyword() {
        open(false);
        TextView search = city.findViewById(R.id.et_search);
        search.setText("  ");
        city.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索关键字不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // The keyword is trimmed to "花园" and passed as the project name with no city id, while
        // blank input only shows a toast.
        search.setText(" 花园 ");
        city.findViewById(R.id.tv_search).performClick();
        Intent intent = started();
        assertEquals("花园", intent.getStringExtra("extra_project_name"));
        assertFalse(intent.hasExtra("cityId"));
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locatedCityIsLookedUpWithoutShi() {
        // Permission is not granted yet, so the screen first asks for both location permissions.
        locate("杭州市", false);
        PermissionsRequest ask = shadowOf(city).getLastRequestedPermission();
        assertArrayEquals(new String[] {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, ask.requestedPermissions);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        // new int[2] is two zeros, which is PackageManager.PERMISSION_GRANTED for each permission.
        city.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[2]);
        waitFor(() -> (next = started()) != null);
        // The located "杭州市" is matched as 杭州, id 1.
        assertEquals(1, next.getIntExtra("cityId", 0));
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locatedCityTheServerLacksShowsADialog() {
        // 拉萨 is not among the eight served cities, so the lookup ends in a dialog and no community
        // screen opens.
        locate("拉萨市", true);
        waitFor(() -> "未获取到定位城市".equals(String.valueOf(shadowOf(dialog()).getMessage())));
        assertNull(started());
        // a fix without a city ends the lookup too: the loading dialog closes
        CityGeocoder.city = null;
        city.findViewById(R.id.ll_layout).performClick();
        settle();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("获取定位城市信息", shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        assertNull(started());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void backBeforeTheLocationRunCancelsIt() {
        feedLocation("杭州市", true);
        create(false);
        // the list and location runs start; the location answer is 1500 ms away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        city.onBackPressed();
        // Pending work runs after the back press; none of it may open the community screen.
        settle();
        assertTrue(city.isFinishing());
        assertNull(started());
    }

    @Test
    public void backFromLoginAsksAndLeavingLogsOut() {
        // Coming from login, back asks first: "现在就选" keeps the screen, while "确认离开" removes
        // OwnerID, starts LoginActivity and finishes.
        open(true);
        city.findViewById(R.id.title_bar_back).performClick();
        assertEquals("请选择您所在的小区", shadowOf(dialog()).getMessage().toString());
        assertEquals("现在就选", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(city.isFinishing());
        city.onBackPressed();
        assertEquals("确认离开", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("OwnerID"));
        assertEquals(LoginActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
        assertTrue(city.isFinishing());
    }

    @Test
    public void backNotFromLoginCloses() {
        open(false);
        // Not from login, the back button finishes at once with no dialog.
        city.findViewById(R.id.title_bar_back).performClick();
        assertTrue(city.isFinishing());
    }

    @Test
    public void pickedCommunityIsStoredAndHandedBack() {
        // Registered here so the event posted on picking a community is recorded.
        EventBus.getDefault().register(this);
        open(true);
        tap(2);
        // Robolectric does not start the next screen itself, so the captured intent is used to
        // build it.
        XiaoquSelectActivity xiaoqu = Robolectric.buildActivity(XiaoquSelectActivity.class, started()).setup().get();
        ListView list = xiaoqu.findViewById(R.id.xiaoqu_list);
        waitFor(() -> list.getCount() == 3);
        // Position 1 of the three communities is 102, 钱江新苑.
        list.performItemClick(null, 1, 1);
        assertEquals(102, prefs().getInt("PrecinctID", 0));
        assertEquals("钱江新苑", prefs().getString("PrecinctName", null));
        assertTrue(Constants.IS_PRECINCTNAME_CHANGE);
        assertEquals(1, event.Type);
        assertEquals(MainActivity.class.getName(), shadowOf(xiaoqu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(xiaoqu).getResultCode());
        // The community screen's result is delivered back, after which the city screen sets its
        // own result with the name and finishes.
        shadowOf(city).receiveResult(xiaoqu.getIntent(), Activity.RESULT_OK, shadowOf(xiaoqu).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("钱江新苑", shadowOf(city).getResultIntent().getStringExtra("extra_precinct_name"));
        assertTrue(city.isFinishing());
    }

    @Test
    public void listIsSortedByPinyinWithHeadersAndDividers() {
        open(false);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list().getCount(); i++) {
            // Each row appends its header letter when shown, its name, "|" when the inner divider
            // shows, and "_" for the closing line or a space otherwise: within H, 杭州 and 合肥 get
            // "|", 湖州 ends the group with neither, and only 苏州, the last row, gets "_".
            View r = row(i);
            if (r.findViewById(R.id.city_list_index_lay).getVisibility() == View.VISIBLE) {
                shown.append(((TextView) r.findViewById(R.id.city_list_index)).getText());
            }
            shown.append(((TextView) r.findViewById(R.id.city_list_name)).getText());
            shown.append(r.findViewById(R.id.notLastLine).getVisibility() == View.VISIBLE ? "|" : "");
            shown.append(r.findViewById(R.id.lastLine).getVisibility() == View.VISIBLE ? "_" : " ");
        }
        assertEquals("B北京 C重庆 H杭州| 合肥| 湖州 N宁波 S上海| 苏州_", shown.toString());
    }
}
