package cn.gallevel.bbfowner.activity.activity;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
}
