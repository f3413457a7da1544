/*
 * Main-screen base that manages the top bar. initMainBaseView looks up the bar's views, and the
 * setters then show or hide them by a style number. Style 0 shows the left, center and both right
 * buttons, and any other style hides them. The title is set and shown for every style.
 * initMainBaseView must run after the layout is set and before any setter, or the fields are still
 * null.
 */
package cn.gallevel.bbfowner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.newsee.bjwy.R;

/**
 * 主界面顶栏。style 为页面样式 0 到 4：0 首页显示客服、切换小区和右侧按钮，其他页面只显示标题
 */
public class MainBaseActivity extends BaseActivity {
    public ImageView mainTopBarLeftBtn;
    public ImageView mainTopBarCenterBtn;
    public TextView mainTopBarTitle;
    public ImageView mainTopBarRight1Btn;
    public ImageView mainTopBarRight2Btn;
    public ImageView ivImg;

    public void initMainBaseView() {
        mainTopBarLeftBtn = findViewById(R.id.main_top_bar_left_btn);
        mainTopBarCenterBtn = findViewById(R.id.main_top_bar_center_btn);
        mainTopBarTitle = findViewById(R.id.main_top_bar_title);
        mainTopBarRight1Btn = findViewById(R.id.main_top_bar_right1_btn);
        mainTopBarRight2Btn = findViewById(R.id.main_top_bar_right2_btn);
        ivImg = findViewById(R.id.iv_img);
    }

    public void setMainTopBarTitle(String title, int style) {
        mainTopBarTitle.setText(title);
        mainTopBarTitle.setVisibility(View.VISIBLE);
    }

    public void setMainTopBarLeftBtn(int style) {
        mainTopBarLeftBtn.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }

    public void setMainTopBarCenterBtn(int style) {
        mainTopBarCenterBtn.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }

    public void setMainTopBarRightBtnLay(int style) {
        int visibility = style == 0 ? View.VISIBLE : View.GONE;
        mainTopBarRight1Btn.setVisibility(visibility);
        mainTopBarRight2Btn.setVisibility(visibility);
    }
}
