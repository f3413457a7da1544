package cn.gallevel.bbfowner.activity.userinfo;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
