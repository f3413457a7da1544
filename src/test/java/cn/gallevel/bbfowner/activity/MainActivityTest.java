package cn.gallevel.bbfowner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.gallevel.bbfowner.AppTestSupport;

import com.newsee.bjwy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void launchShowsTheBottomBarOfThisBuild() {
        signIn(OWNER, 101, "西湖花园");
        MainActivity activity = launch();
        RadioGroup bar = activity.findViewById(R.id.bottombar);
        String[] texts = {"滨享生活", "商城", "一键开门", "待开发", "个人中心"};
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((RadioButton) bar.getChildAt(i)).getText().toString());
        }
        assertEquals(View.GONE, bar.getChildAt(3).getVisibility());
        assertEquals(0, bar.getCheckedRadioButtonId());
        assertEquals("西湖花园", activity.mainTopBarTitle.getText().toString());
        waitFor(() -> prefs().getInt("CertificationStatus", 0) == 1);
        assertTrue(true);
    }
}
