package cn.gallevel.bbfowner.activity.userinfo;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 定位选择小区
 */
public class LocationActivity extends BaseActivity {
}
