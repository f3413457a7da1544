/*
 * Robolectric tests for CusMineFragment, the fifth tab of MainActivity's bottom bar, driven
 * through the real activity. open signs an owner in for one community, launches the activity and
 * selects the tab. mineTab waits until the fragment exists and its list is filled, then clears the
 * record of started screens. tap and asked then click one grid or list item and return either the
 * screen that was started or the dialog message shown instead. The tests check the header's name
 * and masked phone, how modules split between grid and list, where each tap leads, and how
 * activity results refresh the header or the community row.
 */
package cn.gallevel.bbfowner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.gallevel.bbfowner.AppTestSupport;
import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.activity.activity.AboutUsActivity;
import cn.gallevel.bbfowner.activity.activity.UserInfoActivity;
import cn.gallevel.bbfowner.activity.other.CommonWebView;
import cn.gallevel.bbfowner.activity.userinfo.CitySelectActivity;
import cn.gallevel.bbfowner.data.bean.BAccountInfo;
import cn.gallevel.bbfowner.view.XTextView;

import com.newsee.bjwy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CusMineFragmentTest extends AppTestSupport {
    private MainActivity activity;
    private CusMineFragment mine;

    private void open(int owner, int precinct, String name) {
        signIn(owner, precinct, name);
        activity = launch();
        mineTab();
    }

    // The pager creates the page when the tab is checked.
    private void mineTab() {
        ((RadioGroup) activity.findViewById(R.id.bottombar)).getChildAt(4).performClick();
        // Clearing the field makes the wait below succeed only on a fragment found after this
        // click, including when a test comes back to the tab after another sign-in.
        mine = null;
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CusMineFragment) {
                    mine = (CusMineFragment) f;
                }
            }
            // Finding the fragment is not enough: its list must have rows, or tap() would ask the
            // adapter for positions it does not have yet.
            return mine != null && list().getCount() > 0;
        });
        settle();
        // Launches from start-up are dropped here, so a later getNextStartedActivity returns only
        // what the test's own click started.
        shadowOf(activity).clearNextStartedActivities();
    }

    private <T extends View> T view(int id) {
        return mine.getView().findViewById(id);
    }

    private GridView grid() {
        return view(R.id.grid_view);
    }

    private ListView list() {
        return view(R.id.list_view);
    }

    private Intent tap(AdapterView<?> v, int position) {
        // The item view comes straight from the adapter, because the AdapterView may not have laid
        // out children yet; the position also serves as the row id. The result is null when the
        // click started no screen.
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private String asked(AdapterView<?> v, int position) {
        ShadowAlertDialog.reset();
        // Resetting first makes getLatestAlertDialog the dialog from this click, and the null
        // check proves the tap showed a dialog instead of starting a screen.
        assertNull(tap(v, position));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void showsOwnerWithMaskedPhone() {
        open(OWNER, 101, "西湖花园");
        assertEquals("张三", text(R.id.tv_name));
        // An 11-digit number keeps its first three and last four characters, with the middle four
        // replaced by stars.
        assertEquals("138****5678", text(R.id.tv_phone));
    }

    @Test
    public void ownerWithoutAccountShowsPlaceholders() {
        open(1002, 101, "西湖花园");
        assertEquals("暂无昵称", text(R.id.tv_name));
        assertEquals("暂无手机号", text(R.id.tv_phone));
    }

    @Test
    public void maskingKeepsShortNumbers() throws Exception {
        // encryptMobile is not public, so it is reached by reflection; a fragment that is never
        // attached is enough to call it.
        Method m = CusMineFragment.class.getDeclaredMethod("encryptMobile", String.class);
        m.setAccessible(true);
        CusMineFragment f = new CusMineFragment();
        assertEquals("123456", m.invoke(f, "123456"));
        // Characters four to seven become stars: "1234567" keeps "123" and has nothing after the
        // stars, while "123456" is shorter than seven and comes back unchanged.
        assertEquals("123****", m.invoke(f, "1234567"));
        assertEquals("", m.invoke(f, ""));
    }

    @Test
    public void modulesSplitIntoGridAndList() {
        open(OWNER, 101, "西湖花园");
        // This owner in community 101 gets four modules in the grid and five in the list.
        assertEquals(4, grid().getCount());
        assertEquals(5, list().getCount());
        TextView name = grid().getAdapter().getView(3, null, grid()).findViewById(R.id.tv_icon_name);
        assertEquals("邻里中心", name.getText().toString());
        XTextView row = list().getAdapter().getView(0, null, list()).findViewById(R.id.tv_title);
        // The first list row shows a label from its tag text and the community name as its main
        // text.
        assertEquals("我的小区", row.getTagText());
        assertEquals("西湖花园", row.getText().toString());
    }

    @Test
    public void moduleTapsOpenTheirScreens() {
        open(OWNER, 101, "西湖花园");
        Intent city = tap(list(), 0);
        assertEquals(CitySelectActivity.class.getName(), city.getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), tap(list(), 4).getComponent().getClassName());
        Intent web = tap(list(), 3);
        assertEquals(CommonWebView.class.getName(), web.getComponent().getClassName());
        // Help opens the shared web view. Its URL carries the ids from the sign-in, with the
        // community name percent-encoded at the end.
        assertEquals("帮助中心", web.getStringExtra("CommonWebView_Title"));
        assertEquals("https://h5.owner.test/help/index.html?NWExID=7&UserID=1001&PrecinctID=101&precinctID=101"
                + "&OwnerID=1001&HouseID=50001&uuid=p-101-0001&PrecinctHouseID=1010001&PrecinctName=%E8%A5%BF%E6%B9%96%E8%8A%B1%E5%9B%AD",
                web.getStringExtra("CommonWebView_Url"));
    }

    @Test
    public void firstCertifiedDefaultHouseOfTheCommunityIsUsed() {
        open(OWNER, 102, "钱江新苑");
        String ask = activity.getString(R.string.house_property_message);
        // Community 102 has no house this flow can use, so both the grid's first module and the
        // list's second row show the house-property prompt instead of a screen.
        assertEquals(ask, asked(grid(), 0));
        assertEquals(ask, asked(list(), 1));
        signIn(OWNER, 201, "南浔人家");
        ((RadioGroup) activity.findViewById(R.id.bottombar)).getChildAt(0).performClick();
        // Leaving the tab and coming back makes the fragment pick up the new sign-in; the fee page
        // then carries house 50003 of community 201.
        mineTab();
        assertTrue(tap(grid(), 0).getStringExtra("CommonWebView_Url").startsWith("https://h5.owner.test/fee/index.html?"
                + "NWExID=7&UserID=1001&PrecinctID=201&precinctID=201&OwnerID=1001&HouseID=50003&uuid=p-201-0001&PrecinctHouseID=2010001&"));
    }

    @Test
    public void headImageOpensUserInfoAndOkReloads() {
        open(OWNER, 101, "西湖花园");
        mine.getView().findViewById(R.id.iv_head_img).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        BAccountInfo account = (BAccountInfo) info.getSerializableExtra(UserInfoActivity.EXTRA_USER_INFO);
        assertEquals("张三", account.NickName);
        ((TextView) view(R.id.tv_name)).setText("");
        shadowOf(activity).receiveResult(info, Activity.RESULT_OK, null);
        waitFor(() -> text(R.id.tv_name).equals("张三"));
        view(R.id.ll_user).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityPickedFromCitySelectionRenamesTheRow() {
        open(OWNER, 101, "西湖花园");
        Intent city = tap(list(), 0);
        // Switching the sign-in before the result arrives makes the stored community agree with
        // the name that comes back.
        signIn(OWNER, 201, "南浔人家");
        shadowOf(activity).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("extra_precinct_name", "南浔人家"));
        // Work posted by the result handler runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("南浔人家", ((TextView) list().getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
