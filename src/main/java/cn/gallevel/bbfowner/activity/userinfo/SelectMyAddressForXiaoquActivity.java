package cn.gallevel.bbfowner.activity.userinfo;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 选择我的地址中的小区
 */
public class SelectMyAddressForXiaoquActivity extends BaseActivity {
}
