package cn.gallevel.bbfowner.activity.product;

import cn.gallevel.bbfowner.activity.BaseActivity;

/**
 * 商品搜索
 */
public class ProductSearchActivity extends BaseActivity {
}
