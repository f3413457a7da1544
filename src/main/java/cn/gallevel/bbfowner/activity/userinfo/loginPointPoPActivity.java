package cn.gallevel.bbfowner.activity.userinfo;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 登录积分提示
 */
public class loginPointPoPActivity extends BaseActivity {
}
