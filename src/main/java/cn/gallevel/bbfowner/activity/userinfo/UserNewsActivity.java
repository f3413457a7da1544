package cn.gallevel.bbfowner.activity.userinfo;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 用户消息
 */
public class UserNewsActivity extends BaseActivity {
}
