package cn.gallevel.bbfowner.activity.activity;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity {
}
