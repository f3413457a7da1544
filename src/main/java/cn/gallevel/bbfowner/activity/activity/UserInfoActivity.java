/*
 * Adds nothing to BaseActivity except one intent extra key name.
 */
package cn.gallevel.bbfowner.activity.activity;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 个人信息，EXTRA_USER_INFO 为账户信息
 */
public class UserInfoActivity extends BaseActivity {
    public static final String EXTRA_USER_INFO = "extra_user_info";
}
