/*
 * Robolectric tests drive MainActivity through sign-in, launch and the wait for its start data,
 * then tap bottom-bar tabs and top-bar buttons and check which screens start, which dialogs and
 * toasts appear and what lands in preferences. The helpers build on each other: launchIn signs in,
 * launches and waits for the stored start data, ready also empties the queue of started intents,
 * and next pops one queued intent at a time. Tests share prefs, LocalStoreSingleton, the static
 * flags in Constants and the default EventBus, so several of them set those values before acting.
 */
package cn.gallevel.bbfowner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import cn.gallevel.bbfowner.AppTestSupport;
import cn.gallevel.bbfowner.activity.activity.MessageActivity;
import cn.gallevel.bbfowner.activity.other.CommonWebView;
import cn.gallevel.bbfowner.activity.product.ProductSearchActivity;
import cn.gallevel.bbfowner.activity.userinfo.CitySelectActivity;
import cn.gallevel.bbfowner.activity.userinfo.UserNewsActivity;
import cn.gallevel.bbfowner.activity.userinfo.loginPointPoPActivity;
import cn.gallevel.bbfowner.application.Constants;
import cn.gallevel.bbfowner.data.bean.EventBean;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.fragment.CusMineFragment;
import cn.gallevel.bbfowner.new_model.ui.CommonWebActivity;

import com.mm.dahua.sipcomponent.SipManager;
import com.newsee.bjwy.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /** Launches with owner 1001 in the given community and waits for the start data. */
    private MainActivity launchIn(int precinctId, String name) {
        signIn(OWNER, precinctId, name);
        MainActivity activity = launch();
        // The launch returns before these values are stored, so the test polls until both keys
        // exist; asserting earlier would race the start-data requests.
        waitFor(() -> prefs().contains("CertificationStatus") && prefs().contains("NEWS_DETAILS_URL"));
        settle();
        return activity;
    }

    /** As launchIn, with the screens started so far (the points popup) already seen. */
    private MainActivity ready(int precinctId, String name) {
        MainActivity activity = launchIn(precinctId, name);
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue and later next calls see only intents started by the test's own actions.
        while (next(activity) != null) {
            // skip
        }
        return activity;
    }

    private static RadioGroup bar(MainActivity activity) {
        return activity.findViewById(R.id.bottombar);
    }

    /**
     * The tab is the child index in the bottom bar, 0 to 4; the launch test shows that index 3 is
     * hidden in this build.
     */
    private static void tap(MainActivity activity, int tab) {
        bar(activity).getChildAt(tab).performClick();
    }

    /**
     * Returns null once every started intent has been taken.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String loadedUrl(Intent intent) {
        // The captured intent is replayed into a real CommonWebActivity (assignable to
        // CommonWebView) so the URL its web view loads can be read; that load happens later, hence
        // the wait.
        CommonWebView page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void launchShowsTheBottomBarOfThisBuild() {
        MainActivity activity = ready(101, "西湖花园");
        String[] texts = {"滨享生活", "商城", "一键开门", "待开发", "个人中心"};
        assertEquals(5, bar(activity).getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((RadioButton) bar(activity).getChildAt(i)).getText().toString());
        }
        // The fourth tab, "待开发", is present but GONE, so only four tabs show.
        assertEquals(View.GONE, bar(activity).getChildAt(3).getVisibility());
        // Taps that start another screen leave this value at 0 too, as the mall and door tests
        // assert after tapping.
        assertEquals(0, bar(activity).getCheckedRadioButtonId());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.content_frame_pager)).getCurrentItem());
        assertEquals("西湖花园", activity.mainTopBarTitle.getText().toString());
    }

    @Test
    public void launchWithoutCommunityOpensCitySelection() {
        signIn(OWNER, 0, null);
        MainActivity activity = launch();
        Intent intent = next(activity);
        assertEquals(CitySelectActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fromLogin", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mallTabFollowsTheBottomMallStyle() {
        // The three communities give the three mall styles: 101 does nothing on tap, 102 opens the
        // mall web page, and 201 lacks the mini-program ids and shows a toast.
        MainActivity miniProgram = ready(101, "西湖花园");
        tap(miniProgram, 1);
        assertNull(next(miniProgram));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, bar(miniProgram).getCheckedRadioButtonId());

        MainActivity web = ready(102, "钱江新苑");
        // a reload fetches the styles again: the page still opens once
        prefs().edit().remove("CertificationStatus").commit();
        EventBus.getDefault().post(new EventBean(1));
        waitFor(() -> prefs().contains("CertificationStatus"));
        settle();
        tap(web, 1);
        Intent intent = next(web);
        assertEquals("商城", intent.getStringExtra("CommonWebView_Title"));
        // Even after two style fetches the tap starts exactly one screen.
        assertNull(next(web));
        assertEquals("https://h5.owner.test/mall/index.html", loadedUrl(intent));
        assertEquals(0, bar(web).getCheckedRadioButtonId());

        MainActivity noAppIds = ready(201, "南浔人家");
        tap(noAppIds, 1);
        assertEquals("小程序参数配置有问题,请联系供应商", ShadowToast.getTextOfLatestToast());
        assertNull(next(noAppIds));
    }

    @Test
    public void doorTabOpensTheDoorPageOnlyForACertifiedHouse() {
        // Community 101 is certified, with CertificationStatus 1 and HouseID 50001, as the
        // start-data test shows; the door URL carries that house id.
        MainActivity certified = ready(101, "西湖花园");
        tap(certified, 2);
        Intent intent = next(certified);
        assertEquals("一键开门", intent.getStringExtra("CommonWebView_Title"));
        String url = intent.getStringExtra("CommonWebView_Url");
        assertTrue(url, url.startsWith("https://h5.owner.test/door/open.html?") && url.contains("HouseID=50001"));
        assertEquals(0, bar(certified).getCheckedRadioButtonId());

        // Community 102 is not certified, so the tap shows a dialog instead, and its positive
        // button opens the community selection page for owner 1001.
        MainActivity uncertified = ready(102, "钱江新苑");
        tap(uncertified, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(uncertified.getString(R.string.house_property_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click handler's work reaches the main looper, so it is drained before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        intent = next(uncertified);
        assertEquals(CommonWebView.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("CommonWebView_Url").contains("/O2OH5/dist/index.html#/subPackages/selectCity/index?ownerId=1001"));
        assertEquals(0, bar(uncertified).getCheckedRadioButtonId());
    }

    @Test
    public void mineTabShowsTheMinePage() {
        MainActivity activity = ready(101, "西湖花园");
        tap(activity, 4);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.content_frame_pager)).getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CusMineFragment));
    }

    @Test
    public void topBarButtons() {
        // The number is stored before the launch so the activity finds it when the left button is
        // tapped.
        prefs().edit().putString("8034_ServiceCall", "0571-88886666").commit();
        MainActivity activity = ready(101, "西湖花园");
        activity.mainTopBarLeftBtn.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您将要拨打: 0571-88886666", shadowOf(dialog).getMessage().toString());
        // The call starts only after the confirm dialog's positive button is pressed, as an
        // ACTION_CALL with a tel: URI built from the stored number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = next(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88886666", call.getDataString());

        activity.ivImg.performClick();
        assertEquals(MessageActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.mainTopBarTitle.performClick();
        assertEquals(CitySelectActivity.class.getName(), next(activity).getComponent().getClassName());
        // Opening city selection from the title also raises this static flag, which later tests
        // may see since Constants is static.
        assertTrue(Constants.IS_IN_XINGFULI_ACTIVITY);
        activity.mainTopBarRight1Btn.performClick();
        assertEquals(UserNewsActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.mainTopBarRight2Btn.performClick();
        assertEquals(ProductSearchActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void customerServiceWithoutNumberDoesNothing() {
        MainActivity activity = ready(101, "西湖花园");
        activity.mainTopBarLeftBtn.performClick();
        // Without a stored number neither the left button nor the customer-service icon opens a
        // dialog; the null check relies on Robolectric clearing the latest dialog between tests.
        activity.findViewById(R.id.iv_top_customer_service).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startDataIsFetchedAndStored() {
        // launchIn is used instead of ready so the points popup intent is still in the queue.
        MainActivity activity = launchIn(101, "西湖花园");
        assertEquals(loginPointPoPActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("https://h5.owner.test/news/list.html", prefs().getString("NEWS_HOME_URL", null));
        assertEquals("https://h5.owner.test/life/index.html", prefs().getString("BEAUTIFUL_LIFE_URL", null));
        assertEquals(backend.serverUrl().split("property-service")[0] + "O2OH5/dist/index.html#/subPackages/newsDetail/index",
                prefs().getString("NEWS_DETAILS_URL", null));
        assertEquals(1, prefs().getInt("CertificationStatus", 0));
        assertEquals(50001, LocalStoreSingleton.getInstance().HouseID);

        // points are added once a day: a second launch gets no popup
        MainActivity again = launchIn(101, "西湖花园");
        assertNull(next(again));
    }

    @Test
    public void refreshOnEventAndResume() {
        MainActivity activity = ready(101, "西湖花园");
        // Switching to 102 and posting EventBean(1) reloads the start data; the default of 1 keeps
        // the wait going until 102's status 0 is really stored.
        LocalStoreSingleton.getInstance().storePrecinct(102, "钱江新苑");
        EventBus.getDefault().post(new EventBean(1));
        waitFor(() -> prefs().getInt("CertificationStatus", 1) == 0);

        Constants.IS_PRECINCTNAME_CHANGE = true;
        Constants.IS_IN_XINGFULI_ACTIVITY = true;
        Constants.GO_WHERE = 4;
        // The first resume applies the community name change and clears its flag but leaves the
        // pager on page 0; only the second resume moves to GO_WHERE's page 4 and resets GO_WHERE
        // to -1.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals("钱江新苑", activity.mainTopBarTitle.getText().toString());
        assertFalse(Constants.IS_PRECINCTNAME_CHANGE);
        ViewPager pager = activity.findViewById(R.id.content_frame_pager);
        assertEquals(0, pager.getCurrentItem());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(-1, Constants.GO_WHERE);
    }

    @Test
    public void doorIntercomInfoIsHandedToTheSdk() throws Exception {
        MainActivity activity = ready(101, "西湖花园");
        // getCSCInfo is private, so it is called by reflection; the wait holds until the SIP
        // manager carries the token the backend returned for this owner.
        Method getCSCInfo = MainActivity.class.getDeclaredMethod("getCSCInfo");
        getCSCInfo.setAccessible(true);
        getCSCInfo.invoke(activity);
        waitFor(() -> SipManager.getInstance().getBusExtendData() != null
                && "tok-1001-7f3a".equals(SipManager.getInstance().getBusExtendData().get("token")));
        assertEquals(1, SipManager.getInstance().getConfig().getSipServerInfos().size());
    }

    @Test
    public void backKeySendsTheAppToTheBackground() {
        MainActivity activity = ready(101, "西湖花园");
        // The menu key is consumed without moving the task; the back key is consumed, moves the
        // task to the back and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
