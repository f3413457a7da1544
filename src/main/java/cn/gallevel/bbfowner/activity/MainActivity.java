/*
 * Runs the app's home screen: it turns the package variant into an ordered list of menu type
 * codes, then builds a fragment ViewPager and a bottom RadioGroup from that same list. Button ids
 * equal their list index, so onCheckedChanged maps a tapped button either to a pager page or to a
 * web page, and onPageSelected maps a page back to its button and top bar. onCreate ends with
 * initData, which fires background requests for login points, web links, the house id, global
 * styles and bottom components, and, for one variant, configures the SipManager intercom whose
 * callbacks only log. Shared state links these steps: mHouseId and cusModuleStyleChildBeanList are
 * filled by responses and read by later jumps, and static Constants flags pass intent between this
 * screen and the screens it opens.
 */
package cn.gallevel.bbfowner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.gallevel.bbfowner.activity.activity.MessageActivity;
import cn.gallevel.bbfowner.activity.other.CommonWebView;
import cn.gallevel.bbfowner.activity.product.ProductSearchActivity;
import cn.gallevel.bbfowner.activity.userinfo.CitySelectActivity;
import cn.gallevel.bbfowner.activity.userinfo.LocationActivity;
import cn.gallevel.bbfowner.activity.userinfo.LoginActivity;
import cn.gallevel.bbfowner.activity.userinfo.UserNewsActivity;
import cn.gallevel.bbfowner.activity.userinfo.loginPointPoPActivity;
import cn.gallevel.bbfowner.adapter.MainActivityOfStateAdapter;
import cn.gallevel.bbfowner.application.Constants;
import cn.gallevel.bbfowner.application.NewSeeApplication;
import cn.gallevel.bbfowner.data.bean.BHomeAd;
import cn.gallevel.bbfowner.data.bean.BHouseId;
import cn.gallevel.bbfowner.data.bean.B_Point;
import cn.gallevel.bbfowner.data.bean.B_Shop;
import cn.gallevel.bbfowner.data.bean.CSCInfo;
import cn.gallevel.bbfowner.data.bean.CusModuleStyleBean;
import cn.gallevel.bbfowner.data.bean.CusModuleStyleChildBean;
import cn.gallevel.bbfowner.data.bean.EventBean;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.data.entity.common.WebViewParam;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;
import cn.gallevel.bbfowner.helper.Owner;
import cn.gallevel.bbfowner.helper.PermissionHelper;
import cn.gallevel.bbfowner.logic.MainActivityLogic;
import cn.gallevel.bbfowner.new_model.ui.CommonWebActivity;
import cn.gallevel.bbfowner.util.AppUtil;
import cn.gallevel.bbfowner.util.ConfigUtil;
import cn.gallevel.bbfowner.util.DataUtils;
import cn.gallevel.bbfowner.util.DensityUtil;
import cn.gallevel.bbfowner.util.Utils;
import cn.gallevel.bbfowner.view.CustomViewPager;
import cn.gallevel.bbfowner.view.MainRadioButton;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.mm.dahua.sipbaseadaptermodule.bean.CommunicateRecordBean;
import com.mm.dahua.sipbaseadaptermodule.info.AnswerNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.ByteVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.CancelVtCallInfo;
import com.mm.dahua.sipbaseadaptermodule.info.RingNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;
import com.mm.dahua.sipbaseadaptermodule.info.VtCallNotifyInfo;
import com.mm.dahua.sipbaseadaptermodule.listener.IOperationRecordListener;
import com.mm.dahua.sipbaseadaptermodule.listener.IScsStatusListener;
import com.mm.dahua.sipbaseadaptermodule.listener.ISipSignalListener;
import com.mm.dahua.sipcomponent.SipManager;
import com.mm.dahua.sipcomponent.SipManagerConfig;
import com.mm.dahua.sipcomponent.util.IPUtil;
import com.mm.dahua.sipoverseamodule.BusDataProviderHelper;
import com.newsee.bjwy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MainBaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, MainBaseActivity.OnDialogListener, IOperationRecordListener, ISipSignalListener, IScsStatusListener, MainActivityLogic.ActivityProvider {
    private static final String TAG = "MainActivity";
    /**
     * Assigned in onCreate to the instance being created, so code holding only the class can reach
     * the live screen.
     */
    public static MainActivity activity;
    private MainActivityLogic activityLogic;
    private ImageView ivTitleIcon;
    public RadioGroup mRadioGroup;
    private CustomViewPager viewPager;
    /**
     * Ordered menu type codes. Position i is both pager page i (the adapter gets the same list)
     * and the radio button whose id is i, so the list must be complete before either is built.
     */
    private List<Integer> mMenuList = new ArrayList<>();
    /**
     * Last page position reported to onPageSelected.
     */
    private int radioGroupPos = 0;

    /**
     * Created with the activity, so its posts run on the main thread; initData and onResume use it
     * to queue the network runnables.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy; eventListener reruns initData when an
        // event of type 1 arrives.
        EventBus.getDefault().register(this);
        // Properties must be loaded before setTopView, which reads navigation titles through
        // ConfigUtil.getProperties.
        ConfigUtil.LoadProperties(this);
        NewSeeApplication.getInstance().initBugly();//初始化bugly
        // The logic object receives this activity as its ActivityProvider; it later builds
        // style-code URLs and bottom components.
        activityLogic = new MainActivityLogic(this);
        activity = this;
        NewSeeApplication.getInstance().start();
        // The push client id is read from the push SDK and kept in LocalStoreSingleton for later
        // requests.
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        LocalStoreSingleton.getInstance().storePushClientID(clientid);

        //主界面标题：
        rlTopTitle = findViewById(R.id.rl_top_title);
        ivTopCustomerService = findViewById(R.id.iv_top_customer_service);
        ivTopMessage = findViewById(R.id.iv_top_message);
        tvTopMessage = findViewById(R.id.tv_top_message);
        tvTopTitle = findViewById(R.id.tv_top_title);

        // finish() does not return from onCreate, so the tabs and requests below are still built
        // for this instance even when it is being replaced by a selection screen.
        if (LocalStoreSingleton.getInstance().PrecinctID == 0) { //没有小区时跳转选择小区页面
            Intent intent = new Intent();
            if (NewSeeApplication.getInstance().isPackageHSH()) {
                intent.setClass(this, LocationActivity.class);
            } else {
                intent.setClass(this, CitySelectActivity.class);
            }
            intent.putExtra("fromLogin", true);
            startActivity(intent);
            finish();
        }

        // Base-class setup of the shared top bar and dialog views; it comes before any setTopView
        // call.
        initMainBaseView();

        // Chooses the first tab: code 8 for the listed variants, code 1 for all others.
        if (isMDWY() || isYanShi() || isDMC() || isShengGao() || isBinJiang() || NewSeeApplication.getInstance().isPackageZhongAn() || NewSeeApplication.getInstance().isPackageZheShang() || NewSeeApplication.getInstance().isPackageYWO2O() || NewSeeApplication.getInstance().isPackageXinNengYuan()) {
            mMenuList.add(8);
        } else {
            mMenuList.add(1);
        }

        // Chooses the middle tabs. For isShengGao, isGoWebPage is true, so the list becomes 8, 10,
        // 9, 11 and, after the line below that always appends 5, ends as [8, 10, 9, 11, 5]. For
        // isHSH alone it is [1, 6, 4, 5].
        if (isHSH() || isYanShi() || isShengGao() || isBinJiang()) {
            if (isGoWebPage()) {
                mMenuList.add(10);
            } else {
                mMenuList.add(6);
            }
            if (isShengGao() || isBinJiang()) {
                mMenuList.add(9);
            }
            if (isGoWebPage()) {
                mMenuList.add(11);
            } else {
                mMenuList.add(4);
            }
        } else if (isDMC()) {
            mMenuList.add(4);
            mMenuList.add(6);
        } else if (isAKH()) {
            mMenuList.add(7);
        } else if (isLanDun()) {
            mMenuList.add(4);
            mMenuList.add(6);
        } else if (NewSeeApplication.getInstance().isPackageZhongAn() || mApplication.isPackageZheShang()) {
            mMenuList.add(10);
        } else if (!(isMDWY() || NewSeeApplication.getInstance().isPackageZheShang())) {
            mMenuList.add(4);
            // compareTo returning 0 or less means the cut-off is not in the future. A
            // ParseException only prints a stack trace, and code 6 is then left out.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate1 = "2019-12-10 00:00:00";
            try {
                Date date1 = sdf.parse(strDate1);
                Date date2 = new Date();
                if (date1.compareTo(date2) <= 0) {
                    mMenuList.add(6);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Every list ends with code 5, so the last tab is always that one.
        mMenuList.add(5);

        FragmentManager fm = getSupportFragmentManager();
        viewPager = findViewById(R.id.content_frame_pager);
        MainActivityOfStateAdapter adapter = new MainActivityOfStateAdapter(fm, mMenuList, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // With a limit of 3, up to three pages on each side of the current one stay alive, which
        // covers all pages of a five-tab list.
        viewPager.setOffscreenPageLimit(3);//设置预加载界面数
        viewPager.setScanScroll(false);    //禁止左右滑动viewpager

        mRadioGroup = findViewById(R.id.bottombar);
        // Code 0 is not in any menu list, so this takes the default branch of setTopView and shows
        // the precinct name.
        setTopView(0); // default

        // 初始化底部按钮
        for (int i = 0; i < mMenuList.size(); i++) {
            RadioButton radioButton;

            Drawable bottombar_default;
            // Default icon bounds are 22 by 20 dp, converted to pixels for this screen's density.
            int bottombar_default_Width = Utils.dp2px(this, 22);
            int bottombar_default_Height = Utils.dp2px(this, 20);

            String bottombar_text = null;
            // Codes 4 and 11 share labels and icons, and so do codes 6 and 10; the code only
            // changes what a tap does in onCheckedChanged.
            switch (mMenuList.get(i)) {
                case 1:   // 首页
                    if (isHSH()) {
                        bottombar_text = "荟生活";
                        bottombar_default = getResources().getDrawable(R.drawable.bg_hsh_main);
                    } else if (isAKH()) {
                        bottombar_text = "华商·家";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_xingfuli);
                    } else if (isDMC()) {
                        bottombar_text = "趣家";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_home_bg);
                    } else if (isLanDun()) {
                        bottombar_text = "颐管家";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_home_bg);
                    } else if (isYanShi()) {
                        bottombar_text = "趣生活";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_home_bg);
                    } else {
                        bottombar_text = "趣家";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_xingfuli);
                    }
                    break;
                case 2:  // 分类
                    bottombar_text = "分类";
                    bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_classify);
                    break;
                case 3: // 订单
                    if (isHSH()) {
                        bottombar_text = "订单";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_shopcar);
                    } else {
                        bottombar_text = "订单";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_shopcar);
                    }
                    break;
                case 4: // 社区
                case 11: // 邻里中心
                    if (isHSH() || isMDWY()) {
                        bottombar_text = "邻里中心";
                        bottombar_default = getResources().getDrawable(R.drawable.bg_hsh_msg);
                    } else if (isLanDun()) {
                        bottombar_text = "精选";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_linliquan);
                    } else if (isShengGao()) {
                        bottombar_text = "购物车";
                        bottombar_default = getResources().getDrawable(R.drawable.shenggao_rg_core_bg);
                    } else if (isYanShi()) {
                        bottombar_text = "邻里中心";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_core_bg);
                    } else if (isBinJiang()) {
                        bottombar_text = "待开发";
                        bottombar_default = getResources().getDrawable(R.drawable.icon_daikaifa);
                    } else {
                        bottombar_text = "社区";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_linliquan);
                    }
                    break;
                case 5: // 个人中心
                    if (isHSH()) {
                        bottombar_text = "个人中心";
                        bottombar_default = getResources().getDrawable(R.drawable.bg_hsh_mine);
                    } else if (isDMC() || isYanShi()) {
                        bottombar_text = "个人中心";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_mine_bg);
                    } else if (isShengGao()) {
                        bottombar_text = "我的";
                        bottombar_default = getResources().getDrawable(R.drawable.shenggao_rg_mine_bg);
                    } else if (isBinJiang() || NewSeeApplication.getInstance().isPackageZhongAn() || NewSeeApplication.getInstance().isPackageZheShang()) {
                        bottombar_text = "个人中心";
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_persional_icon);
                    } else {
                        bottombar_text = "我的";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_wodekongjia);
                    }
                    break;
                case 6: // 商城
                case 10: // 商城
                    if (isHSH()) {
                        bottombar_text = "商城";
                        bottombar_default = getResources().getDrawable(R.drawable.bg_hsh_mall);
                    } else if (isDMC() || isYanShi()) {
                        bottombar_text = "商城";
                        bottombar_default = getResources().getDrawable(R.drawable.dmc_rg_shop_bg);
                    } else if (isShengGao()) {
                        bottombar_text = "商城";
                        bottombar_default = getResources().getDrawable(R.drawable.shenggao_rg_shop_bg);
                    } else if (isBinJiang() || NewSeeApplication.getInstance().isPackageZhongAn() || mApplication.isPackageZheShang()) {
                        bottombar_text = "商城";
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_rg_shop_bg);
                    } else {
                        bottombar_text = "商城";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_shop);
                    }
                    break;
                case 7: //在售项目
                    bottombar_text = "在售项目";
                    bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_akh_zsxm);
                    break;
                case 8: // 首页
                    if (isYanShi()) {
                        bottombar_text = "智慧生活";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_xingfuli);
                    } else if (isShengGao()) {
                        bottombar_text = "首页";
                        bottombar_default = getResources().getDrawable(R.drawable.shenggao_rg_home_bg);
                    } else if (isBinJiang()) {
                        bottombar_text = "滨享生活";
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_rg_home_bg);
                    } else if (NewSeeApplication.getInstance().isPackageZhongAn()) {
                        bottombar_text = "众安生活";
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_rg_home_bg);
                    } else if (NewSeeApplication.getInstance().isPackageZheShang()) {
                        bottombar_text = "浙商生活";
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_rg_home_bg);
                    } else {
                        bottombar_text = "趣家";
                        bottombar_default = getResources().getDrawable(R.drawable.bottombar_tab_zhongan_xingfuli);
                    }
                    break;
                case 9: //一键开门
                    if (isShengGao()) {
                        bottombar_default = getResources().getDrawable(R.drawable.icon_open_the_door);
                    } else {
                        bottombar_default = getResources().getDrawable(R.drawable.binfen_icon_open_the_door_focus);
                    }
                    bottombar_text = "一键开门";
                    break;
                default:
                    bottombar_text = null;
                    bottombar_default = null;
                    break;
            }

            // On isShengGao, index 2 holds code 9 (list [8, 10, 9, 11, 5]). It gets a 50 dp icon,
            // full bar height and a negative top margin, so it rises above the other buttons.
            if (i == 2 && isShengGao()) {
                bottombar_default.setBounds(0, 0, DensityUtil.dp2px(this, 50), DensityUtil.dp2px(this, 50));
                radioButton = new RadioButton(this);
                // Width is the screen divided by one more than the tab count: on a 1080 px screen
                // with five tabs, 1080 / 6 = 180 px, and weight 1 then shares out the remaining
                // space.
                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(Utils.getScreenWidth(this) / (mMenuList.size() + 1), ViewGroup.LayoutParams.MATCH_PARENT);
                param.weight = 1;
                param.gravity = Gravity.CENTER_VERTICAL;
                param.setMargins(0, -DensityUtil.dp2px(this, 13.5f), 0, 0);

                radioButton.setLayoutParams(param);
                radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉RadioButton的图标
                radioButton.setCompoundDrawables(null, bottombar_default, null, null);
                radioButton.setText(bottombar_text);
                radioButton.setTextSize(10);
                // The id equals the index, which lets onCheckedChanged use checkedId both as a tab
                // index and in getChildAt, and lets group.check(0) select the first button.
                radioButton.setId(i);
                radioButton.setTextColor(getResources().getColorStateList(R.color.bottombar_btn_text_selector));
                mRadioGroup.addView(radioButton);
            } else {
                bottombar_default.setBounds(0, 0, bottombar_default_Width, bottombar_default_Height);
                // For isShengGao and isBinJiang, the second button is a MainRadioButton kept in
                // redRadioButton so that mRunnableIsShowRed can toggle its dot later. It starts
                // without a dot.
                if (i == 1 && (isShengGao() || isBinJiang())) {
                    redRadioButton = new MainRadioButton(this);
                    redRadioButton.setShowSmallDot(false);//首次进入默认不展示红点
                    radioButton = redRadioButton;
                    redRadioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    radioButton = new RadioButton(this);
                }
                int screenWidth;
                // These two variants divide by size + 1, as the raised button does, so all buttons
                // share one base width. Others divide by the tab count: 1080 / 4 = 270 px for four
                // tabs.
                if (isShengGao() || isBinJiang()) {
                    screenWidth = Utils.getScreenWidth(this) / (mMenuList.size() + 1);
                } else {
                    screenWidth = Utils.getScreenWidth(this) / mMenuList.size();
                }

                RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                param.gravity = Gravity.CENTER_VERTICAL;
                param.setMargins(0, 2, 0, 0);

                radioButton.setLayoutParams(param);
                radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉RadioButton的图标
                radioButton.setCompoundDrawables(null, bottombar_default, null, null);

                radioButton.setCompoundDrawablePadding(Utils.dp2px(this, 3));

                // Clearing the background leaves only the top icon and text selector as the
                // button's look.
                radioButton.setBackgroundDrawable(null);
                radioButton.setText(bottombar_text);
                radioButton.setTextSize(10);
                radioButton.setId(i);
                radioButton.setTextColor(getResources().getColorStateList(R.color.bottombar_btn_text_selector));
                mRadioGroup.addView(radioButton);
            }
        }

        // For isBinJiang, child 3 is the code 11 tab, which is built but not shown; taps on index
        // 3 are handled by notOpenDialog anyway.
        if (isBinJiang()) {
            mRadioGroup.getChildAt(3).setVisibility(View.GONE);
        }

        // For isPackageXinNengYuan the list starts [8, 4, ...], so the hidden child 1 is the code
        // 4 tab.
        if (NewSeeApplication.getInstance().isPackageXinNengYuan()) {
            mRadioGroup.getChildAt(1).setVisibility(View.GONE);
        }

        // The listener is attached before the first check so that selecting button 0 runs
        // onCheckedChanged and moves the pager to page 0.
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(mRadioGroup.getChildAt(0).getId());

        if (isHSH()) {
            ivTitleIcon = findViewById(R.id.iv_title_icon);
            tvTopTitle.setText("荟生活");
            ivTitleIcon.setImageResource(R.drawable.icon_title_hsh);
            ivTitleIcon.setVisibility(View.VISIBLE);
        }

        // Reads the service number at each tap. An empty value does nothing; otherwise a confirm
        // dialog is shown, and only confirm dials through call().
        ivTopCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String telephone = LocalStoreSingleton.getInstance().getConfiInfo("8034_ServiceCall");

                if (TextUtils.isEmpty(telephone)) {
                    return;
                }

                setOnDialogListener("您将要拨打:" + telephone, new OnDialogListener() {
                    @Override
                    public void confirm() {
                        call(telephone);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        // Runs last so that the responses it triggers find the buttons, redRadioButton and the top
        // bar already built.
        initData();
    }

    public void call(String phone) {
        // Delegates dialing to AppUtil.callPhone. The top-bar button in onResume dials through
        // confirm() instead.
        AppUtil.callPhone(this, phone);
    }

    /**
     * Can run more than once, because eventListener calls it again on a type 1 event. The
     * responses arrive in any order.
     */
    private void initData() {
        if (null != mHandler) {
            // Removing the pending point request first stops a second initData from queueing two
            // point requests; the new one runs after 100 ms.
            mHandler.removeCallbacks(mRunnableAddPoint);
            mHandler.postDelayed(mRunnableAddPoint, 100);
            mHandler.post(activityToWebRunnable);

            getHouseIdData();
        }

        // A stored last-sign date of "0" skips the gap calculation. Otherwise today's time in
        // milliseconds is passed as a decimal string.
        if (!LocalStoreSingleton.getInstance().GetLastSignDate().equals("0")) {
            long todayDate = Calendar.getInstance().getTime().getTime();
            DataUtils.getGapCount(LocalStoreSingleton.getInstance().GetLastSignDate(), todayDate + "");
        }

        //初始化大华可视化
        initVisualization();

        // Both calls load bottom-bar configuration: global styles fill cusModuleStyleChildBeanList
        // for mallJumpMode, and the logic object loads the bottom components.
        loadGlobalStyles();
        activityLogic.loadComponentForBottom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are set when the selection screen was opened from this screen's title and the
        // precinct changed there. The title is refreshed once, and both flags are cleared.
        if (Constants.IS_PRECINCTNAME_CHANGE && Constants.IS_IN_XINGFULI_ACTIVITY) {
            setMainTopBarTitle(LocalStoreSingleton.getInstance().PrecinctName, 0);
            Constants.IS_PRECINCTNAME_CHANGE = false;
            Constants.IS_IN_XINGFULI_ACTIVITY = false;
        } else if (Constants.GO_WHERE != -1) {
            viewPager.setCurrentItem(Constants.GO_WHERE);
            Constants.GO_WHERE = -1;
        }
        if (null != mHandler) {
            // Only isShengGao refreshes the red dot, and it does so on every resume;
            // redRadioButton exists for that variant because onCreate built it.
            if (isShengGao()) {
                mHandler.post(mRunnableIsShowRed);
            }
        }

        // Listeners are set again on each resume, each new one replacing the old. This button
        // keeps the number in serviceCall and passes this activity as the dialog listener, so
        // confirm() below does the dialing.
        mainTopBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceCall = LocalStoreSingleton.getInstance().getConfiInfo("8034_ServiceCall");
                if (serviceCall.length() <= 0)
                    return;
                setOnDialogListener("您将要拨打: " +
                        serviceCall, MainActivity.this);

            }
        });
        // The center button and the title open the same selection screen and set
        // IS_IN_XINGFULI_ACTIVITY, so the next onResume can refresh the title if the precinct
        // changed.
        mainTopBarCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewSeeApplication.getInstance().isPackageHSH()) {
                    startActivity(new Intent(MainActivity.this, LocationActivity.class));
                    Constants.IS_IN_XINGFULI_ACTIVITY = true;
                } else {
                    startActivity(new Intent(MainActivity.this, CitySelectActivity.class));
                    Constants.IS_IN_XINGFULI_ACTIVITY = true;
                }
            }
        });
        mainTopBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewSeeApplication.getInstance().isPackageHSH()) {
                    startActivity(new Intent(MainActivity.this, LocationActivity.class));
                    Constants.IS_IN_XINGFULI_ACTIVITY = true;
                } else {
                    startActivity(new Intent(MainActivity.this, CitySelectActivity.class));
                    Constants.IS_IN_XINGFULI_ACTIVITY = true;
                }
            }
        });
        mainTopBarRight1Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UserNewsActivity.class);
                startActivity(intent);
            }
        });
        mainTopBarRight2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProductSearchActivity.class));
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        ivTopMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        // Any loading dialog still open when the screen returns is closed here.
        dismissLoadingDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title bar is hidden for every tab; only index 0 on isHSH shows it again.
        rlTopTitle.setVisibility(View.GONE);
        // checkedId is a button index, because ids were set to indexes. Branches that open a web
        // page end with group.check(0), which runs this method again with 0, so the first tab is
        // reselected after the web page starts.
        switch (checkedId) {
            case 0:
                if (isHSH()) {
                    rlTopTitle.setVisibility(View.VISIBLE);
                    setMainTopBarTitle(LocalStoreSingleton.getInstance().PrecinctName, 0);
                }
                viewPager.setCurrentItem(0, false);
                break;
            case 1:
                // Index 1 opens the mall web page for these two variants. isPackageZhongAn and
                // isYanShi use the fixed page code instead of a style URL, and isBinJiang decides
                // through mallJumpMode.
                if (isShengGao() || mApplication.isPackageZheShang()) {
                    jumpPageByButton(group, checkedId, "BOTTOM_MALL");
                } else if (NewSeeApplication.getInstance().isPackageZhongAn() || isYanShi()) {
                    jumpPageByButton(group, checkedId, "");
                } else if (isBinJiang()) {
                    mallJumpMode(group);
                } else {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case 2:
                if (isShengGao() || isBinJiang()) {
                    // Only certification status 1, stored by getHouseIdData, opens the door page
                    // with the current mHouseId. Any other status asks the user to verify a house
                    // first.
                    if (LocalStoreSingleton.getInstance().getCertificationStatus() == 1) {
                        activityLogic.toWebPage(group, checkedId, "OPEN_DOOR", mHouseId);
                    } else {
                        gotoSelectMyAddressActivity();
                    }
                    group.check(0);
                } else if (!NewSeeApplication.getInstance().isPackageZhongAn() && !NewSeeApplication.getInstance().isPackageZheShang() && isGoWebPage()) {
                    if (isYanShi()) {
                        gotoNeighborCenterPage();
                        group.check(0);
                    } else {
                        RadioButton radioButton = (RadioButton) group.getChildAt(2);
                        CommonWebActivity.Companion.startWeb(this, radioButton.getText().toString(), "", "801081", false, -1);
                        group.check(0);
                    }
                } else if (NewSeeApplication.getInstance().isPackageXinNengYuan()) {
                    jumpPageByButton(group, checkedId, "BOTTOM_MALL");
                } else {
                    viewPager.setCurrentItem(2, false);
                }
                break;
            case 3:
                if (isShengGao()) {
                    jumpPageByButton(group, checkedId, "MALL_CAR");
                } else if (isBinJiang()) {
                    notOpenDialog();
                    group.check(0);
                } else {
                    viewPager.setCurrentItem(3, false);
                }
                break;
            case 4:
                // Index 4 only exists for five-tab lists and always moves the pager directly.
                viewPager.setCurrentItem(4, false);
                break;
        }
    }

    /**
     * @param group
     * @param checkedId   button index
     * @param styleStatus 样式code
     * @desc: 底部button跳转页面
     */
    private void jumpPageByButton(RadioGroup group, int checkedId, String styleStatus) {
        // The clicked button's label becomes the web page title. A non-empty style code is turned
        // into a URL by the logic object, and the builder adds mHouseId to it. An empty code opens
        // the page known by the fixed code "801074" with no URL.
        RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
        if (!TextUtils.isEmpty(styleStatus)) {
            String homeWebUrl = activityLogic.getUrlByStyleCode(styleStatus);
            WebViewParam.UrlParamBuilder builder = new WebViewParam.UrlParamBuilder(homeWebUrl);
            String webUrl = builder.commonUrl(mHouseId);
            CommonWebActivity.Companion.startWeb(this, radioButton.getText().toString(), webUrl, "", isShengGao(), -1);
        } else {
            CommonWebActivity.Companion.startWeb(this, radioButton.getText().toString(), "", "801074", isShengGao(), -1);
        }
        // Putting the selection back on the first button means the web tab is never left checked.
        group.check(0);
    }

    private void notOpenDialog() {
        // Both callbacks are empty, so the dialog only informs the user.
        setOnConfirmDialogListener("功能待开发，敬请期待", new OnDialogListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }
        });
    }

    //底部组件样式code
    public static final String COMPONENT_OPEN_DOOR = "OPEN_DOOR";
    /**
     * The same codes are passed as literals in onCheckedChanged; mallJumpMode compares styleCode
     * with COMPONENT_BOTTOM_MALL.
     */
    public static final String COMPONENT_MALL_CAR = "MALL_CAR";
    public static final String COMPONENT_BOTTOM_MALL = "BOTTOM_MALL";

    //一键开门列表页
    private void gotoEntranceList() {
        StringBuffer url = new StringBuffer();
        // split("property-service")[0] keeps the part of ServerUrl before the first occurrence of
        // that text, or the whole URL if it is absent. The H5 route and the house, user and
        // precinct query values are then appended.
        url.append(LocalStoreSingleton.ServerUrl.split("property-service")[0]).append("O2OH5/dist/index.html#/pages/entranceList/index?")
                .append("houseId=").append(mHouseId).append("&")
                .append("NWExId=").append(LocalStoreSingleton.getInstance().getExtID())
                .append("&precinctID=").append(LocalStoreSingleton.getInstance().PrecinctID)
                .append("&userId=").append(LocalStoreSingleton.getInstance().getOwnerID());
        // CommonWebView reads the title, the More flag, whether to use the page's own title, and
        // the URL from these extras.
        Intent intent = new Intent(this, CommonWebView.class);
        intent.putExtra("CommonWebView_Title", "一键开门");
        intent.putExtra("More", false);
        intent.putExtra("CommonWebView_IsNeedURLTitle", false);
        intent.putExtra("CommonWebView_Url", url.toString());
        startActivity(intent);
    }

    //邻里中心页面
    private void gotoNeighborCenterPage() {
        StringBuffer url = new StringBuffer();
        // Same base-URL rule as gotoEntranceList, pointing at the neighbor-center route.
        // onCheckedChanged opens it for isYanShi at index 2.
        url.append(LocalStoreSingleton.ServerUrl.split("property-service")[0]).append("O2OH5/dist/index.html#/pages/neighborCenter/index?")
                .append("houseId=").append(mHouseId)
                .append("&NWExId=").append(LocalStoreSingleton.getInstance().getExtID())
                .append("&precinctID=").append(LocalStoreSingleton.getInstance().PrecinctID)
                .append("&userId=").append(LocalStoreSingleton.getInstance().getOwnerID());
        Intent intent = new Intent(this, CommonWebView.class);
        intent.putExtra("CommonWebView_Title", "邻里中心");
        intent.putExtra("More", false);
        intent.putExtra("CommonWebView_IsNeedURLTitle", false);
        intent.putExtra("CommonWebView_Url", url.toString());
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtils.d("onPageScrolled--->");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.d("onPageScrollStateChanged--->");
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is an index into mMenuList, so the top bar follows the tab's menu code
        // rather than its position.
        int menuType = mMenuList.get(position);//判断当前按钮显示内容

        setTopView(menuType);

        // RadioGroup.check on an id that is already checked does not notify, so a page change
        // started by a tap does not loop back into onCheckedChanged.
        mRadioGroup.check(mRadioGroup.getChildAt(position).getId());
        radioGroupPos = position;

        // 商城页面隐藏底部菜单
        if ((isDMC() || isLanDun() || isShengGao() || isBinJiang()) && menuType == 6) {
            mRadioGroup.setVisibility(View.GONE);
        } else {
            mRadioGroup.setVisibility(View.VISIBLE);
        }
    }

    public void setTopView(int menuType) {
        // Codes 2 to 6 use navigation titles from config with styles 1 to 4, codes 5 and 6 sharing
        // one. All other codes (0, 1, 7 to 11) use the precinct name.
        switch (menuType) {
            case 2:
                setMainTopBarTitle(ConfigUtil.getProperties("DEFALUT_MAIN_NAVIGATION_2"), 1);
                setMainTopBarLeftBtn(1);
                setMainTopBarCenterBtn(1);
                setMainTopBarRightBtnLay(1);
                break;
            case 3:
                setMainTopBarTitle(ConfigUtil.getProperties("DEFALUT_MAIN_NAVIGATION_3"), 2);
                setMainTopBarLeftBtn(2);
                setMainTopBarCenterBtn(2);
                setMainTopBarRightBtnLay(2);
                break;
            case 4:
                setMainTopBarTitle(ConfigUtil.getProperties("DEFALUT_MAIN_NAVIGATION_4"), 3);
                setMainTopBarLeftBtn(3);
                setMainTopBarCenterBtn(3);
                setMainTopBarRightBtnLay(3);
                break;
            case 5:
            case 6:
                setMainTopBarTitle(ConfigUtil.getProperties("DEFALUT_MAIN_NAVIGATION_5"), 4);
                setMainTopBarLeftBtn(4);
                setMainTopBarCenterBtn(4);
                setMainTopBarRightBtnLay(4);
                break;
            default:
                // For these variants only codes 0 and 1 show ivImg with title style 0. Code 8, the
                // first tab of isShengGao, takes the else branch and hides it with style 1.
                if (isAKH() || isDMC() || isShengGao() || isBinJiang() || NewSeeApplication.getInstance().isPackageZheShang()) {
                    if (menuType == 0 || menuType == 1) {
                        ivImg.setVisibility(View.VISIBLE);
                        setMainTopBarTitle(LocalStoreSingleton.getInstance().PrecinctName, 0);
                    } else {
                        ivImg.setVisibility(View.GONE);
                        setMainTopBarTitle(LocalStoreSingleton.getInstance().PrecinctName, 1);
                    }
                } else {
                    setMainTopBarTitle(LocalStoreSingleton.getInstance().PrecinctName, 0);
                }

                setMainTopBarLeftBtn(0);
                setMainTopBarCenterBtn(0);
                setMainTopBarRightBtnLay(0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 监控/拦截/屏蔽返回键
                // Back sends the whole task to the background instead of finishing, so this screen
                // stays alive; the menu key is consumed and does nothing.
                moveTaskToBack(false);
                return true;
            case KeyEvent.KEYCODE_MENU: // 监控/拦截菜单键
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void confirm() {
        // Called by the dialog shown from the top-bar left button, and dials serviceCall directly
        // with ACTION_CALL, which Android only permits with the CALL_PHONE permission.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + serviceCall));
        startActivity(intent);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so initData can touch views. Only type 1 does anything; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventListener(EventBean entity) {
        LogUtils.d("--->" + entity.toString());

        switch (entity.Type) {
            case 1:
                initData();
                break;
            default:
                break;
        }
    }

    public void operInvalidReq() {
        // Shows a notice, opens login, closes this screen and sets a static application flag that
        // other code can read.
        toastShow("登录状态失效，请重新登录", 0);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
        NewSeeApplication.goOperInvalidReq = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionHelper after the base class, so requests started
        // through the helper get their callbacks.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty until getHouseIdData finds a house. The open-door, neighbor-center and style-URL jumps
     * read it, so a tap before the response sends an empty id.
     */
    private String mHouseId = "";

    /**
     * Only the first record matching the current precinct, with Status "1" and IsDefault 1, is
     * taken; its id is stored as a long and its status as certification. Each non-matching record
     * seen before it resets the id to "" and the status to 0. Example: [other precinct, current
     * precinct default "1"] resets and then matches. A null or empty list gives "" and 0. A
     * failure only logs, and earlier values stay.
     */
    private void getHouseIdData() {
        final HttpTaskReq req = new HttpTaskReq();

        BHouseId bean = new BHouseId();
        req.t = bean;
        req.Data = bean.getReqData();

        new HttpTask(new IHttpResponseHandler<BHouseId>() {
            @Override
            public void onSuccess(HttpTaskRes<BHouseId> resp) {
                dismissLoadingDialog();

                List<BHouseId> houseIds = resp.records;

                if (houseIds != null && houseIds.size() > 0) {
                    int precinctId = LocalStoreSingleton.getInstance().PrecinctID;
                    for (BHouseId bHouseId : houseIds) {
                        if (precinctId == bHouseId.PrecinctID && bHouseId.Status.equals("1") && bHouseId.IsDefault == 1) {
                            mHouseId = bHouseId.HouseID;
                            LocalStoreSingleton.getInstance().HouseID = Long.parseLong(mHouseId);
                            LocalStoreSingleton.getInstance().storeCertificationStatus(Integer.parseInt(bHouseId.Status));
                            break;
                        } else {
                            mHouseId = "";
                            LocalStoreSingleton.getInstance().storeCertificationStatus(0);
                        }
                    }
                } else {
                    mHouseId = "";
                    LocalStoreSingleton.getInstance().storeCertificationStatus(0);
                }
            }

            @Override
            public void onFailure(Error error) {
                LogUtils.d("获取HouseId--->" + error.getMessage());
            }
        }).execute(req);
    }

    public void gotoSelectMyAddressActivity() {
        // The confirm button opens the H5 city-selection page used for identity verification,
        // passing the owner id as both ownerId and UserID, with app=1.
        setOnDialogListener(getResources().getString(R.string.house_property_message), "确定", "取消", new OnDialogListener() {
            @Override
            public void confirm() {
                StringBuffer sb = new StringBuffer();
                sb.append(LocalStoreSingleton.ServerUrl.split("property-service")[0])
                        .append("O2OH5/dist/index.html#/subPackages/selectCity/index")
                        .append("?ownerId=").append(LocalStoreSingleton.getInstance().getOwnerID())
                        .append("&NWExID=").append(LocalStoreSingleton.getInstance().getExtID())
                        .append("&UserID=").append(LocalStoreSingleton.getInstance().getOwnerID())
                        .append("&app=1");
                Intent intent = new Intent(MainActivity.this, CommonWebView.class);
                intent.putExtra("CommonWebView_Title", "身份认证");
                intent.putExtra("CommonWebView_Url", sb.toString());
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void loadLibrary() {
        // Loads the named native libraries through System.loadLibrary.
        System.loadLibrary("LoginComponent");
        System.loadLibrary("RtspStream");
        System.loadLibrary("CommonSDK");
        System.loadLibrary("CommunityCloudStream");
        System.loadLibrary("RtpOUdpStream");
        System.loadLibrary("LoginComponent");
    }

    //初始化大华可视化
    public void initVisualization() {
        // Only isPackageDMC, and only when OwnerID is non-zero, fetches the intercom settings;
        // other variants never configure SipManager.
        if (NewSeeApplication.getInstance().isPackageDMC()) {
            if (LocalStoreSingleton.getInstance().OwnerID != 0) {
                getCSCInfo();
            }
        }
    }

    /**
     * Written by the top-bar left button listener and read by confirm(), which dials it.
     */
    private String serviceCall;

    /**
     * Top-bar views found in onCreate; tvTopMessage is public so that other code can change the
     * message view.
     */
    public TextView tvTopMessage;
    private TextView tvTopTitle;
    private RelativeLayout rlTopTitle;
    private ImageView ivTopCustomerService;
    private ImageView ivTopMessage;
    public View layerSearchView;

    /**
     * A successful response hands its single record to initCSCInfo; a failure only logs, and
     * SipManager then stays unconfigured.
     */
    private void getCSCInfo() {
        final HttpTaskReq req = new HttpTaskReq();
        CSCInfo c = new CSCInfo();
        req.t = c;
        req.Data = c.getCSCInfoData();

        new HttpTask(new IHttpResponseHandler<CSCInfo>() {
            @Override
            public void onSuccess(HttpTaskRes<CSCInfo> resp) {
                initCSCInfo(resp.record);
            }

            @Override
            public void onFailure(Error error) {
                LogUtils.d("获取888803失败--->" + error.getMessage());
            }
        }).execute(req);
    }

    /**
     * Builds one SIP server entry from the response: server IP and port, the device's local IP,
     * the user account as call number, an empty password, heartbeat 30 and access source 1.
     * Integer.parseInt throws NumberFormatException if extPort is not a decimal number.
     */
    private void initCSCInfo(CSCInfo info) {
        LogUtils.d("大华可视化---->" + info.toString());
        List<SipServerInfo> sipServerInfos = new ArrayList<>();
        SipServerInfo sipServerInfo = new SipServerInfo();
        sipServerInfo.setSipIP(info.extIp);
        sipServerInfo.setSipPort(Integer.parseInt(info.extPort));
        sipServerInfo.setLocalIP(IPUtil.getIPAddress(this));
        sipServerInfo.setCallNumber(LocalStoreSingleton.getInstance().getUserAccount());
        sipServerInfo.setPassword("");
        sipServerInfo.setHeartBeatDuration(30);
        sipServerInfo.setAccesssSource(1);

        sipServerInfos.add(sipServerInfo);
        //配置SipSDK的sip服务器信息
        SipManagerConfig sipManagerConfig = new SipManagerConfig.Build()
                .setApplicationContext(getApplicationContext())
                .setSipServerInfos(sipServerInfos)
                .build();
        SipManager.getInstance().setConfig(sipManagerConfig);
        SipManager.getInstance().setBusDataProvider(new BusDataProviderHelper());
        SipManager.getInstance().setOperRecordListener(this);
        // 注册SIP信令回调
        SipManager.getInstance().registerSipSignalListener(this);
        // 注册SCS平台在离线回调
        SipManager.getInstance().registerScsStatusListener(this);

        // An existing extension map is reused and its keys overwritten; a new map is created only
        // when the manager returns null.
        Map<String, Object> busExData = SipManager.getInstance().getBusExtendData();
        if (busExData == null) {
            busExData = new HashMap<>();
        }
        busExData.put("token", info.token);
        busExData.put("lcToken", "");
        busExData.put("userId", "1");
        busExData.put("host", COMMUNITY_CLOUD_HOST);
        busExData.put("communityCode", "");
        busExData.put("communityName", "");
        SipManager.getInstance().setBusExtendData(busExData);
    }

    /**
     * Gateway host passed to the SIP layer under the "host" key of the extension data.
     */
    private static final String COMMUNITY_CLOUD_HOST = "https://www.cloud-dahua.com:443/gateway";

    /**
     * The record and call callbacks serialise their argument with Gson and log it at error level
     * under TAG; none changes the UI.
     */
    @Override
    public void onNewCommunicateRecord(CommunicateRecordBean bean) {
        Log.e(TAG, "onNewCommunicateRecord = " + new Gson().toJson(bean));
    }

    @Override
    public void onOpenDoorRecord(boolean isSuccess) {
        Log.e(TAG, "onOpenDoorRecord isSuccess = " + isSuccess);
    }

    @Override
    public void onVtCallInvite(VtCallNotifyInfo vtCallNotifyInfo) {
        Log.e(TAG, "onVtCallInvite info = " + new Gson().toJson(vtCallNotifyInfo));
    }

    @Override
    public void onVtCallCancel(CancelVtCallInfo cancelVtCallInfo) {
        Log.e(TAG, "onVtCallCancel info = " + new Gson().toJson(cancelVtCallInfo));
    }

    @Override
    public void onVtCallBye(ByteVtCallInfo byteVtCallInfo) {
        Log.e(TAG, "onVtCallBye info = " + new Gson().toJson(byteVtCallInfo));
    }

    @Override
    public void onReceiveInviteNotify(AnswerNotifyInfo answerNotifyInfo) {
        Log.e(TAG, "onReceiveInviteNotify info = " + new Gson().toJson(answerNotifyInfo));
    }

    @Override
    public void onRingNotify(RingNotifyInfo ringNotifyInfo) {
        Log.e(TAG, "onRingNotify info = " + new Gson().toJson(ringNotifyInfo));
    }

    @Override
    public void onBusyNotify() {
        Log.e(TAG, "onBusyNotify");
    }

    /**
     * The online and offline callbacks only log, so platform status does not change this screen.
     */
    @Override
    public void onScsOffLine() {
        Log.e(TAG, "onScsOffLine");
    }

    @Override
    public void onScsOnLine() {
        Log.e(TAG, "onScsOnLine");
    }

    /**
     * 获取各类网页链接，并保存到本地
     */
    private Runnable activityToWebRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted once from each initData call. Each record whose NoticeCategory matches one of
            // three categories has its URL stored, and a later record of the same category
            // overwrites an earlier one.
            final HttpTaskReq req = new HttpTaskReq();

            BHomeAd bHomeData = new BHomeAd(1);
            req.t = bHomeData;
            req.Data = bHomeData.getReqData();
            new HttpTask(new IHttpResponseHandler<BHomeAd>() {
                @Override
                public void onSuccess(HttpTaskRes<BHomeAd> resp) {
                    List<BHomeAd> homeAdList = resp.records;

                    LogUtils.i("go into activityMoreDataRunnable onSuccess homeAdList.size()" + (homeAdList == null ? 0 : homeAdList.size()));
                    if (homeAdList != null) {
                        if (homeAdList.size() > 0) {//将所有的网页链接存储到本地的类变量中
                            for (BHomeAd bHomeAd : homeAdList) {
                                if (bHomeAd.NoticeCategory.equals("BEAUTIFUL_LIFE")) {
                                    LocalStoreSingleton.getInstance().storeBEAUTIFUL_LIFE_URL(bHomeAd.Url);
                                }
                                if (bHomeAd.NoticeCategory.equals("NEWS")) {
                                    LocalStoreSingleton.getInstance().storeNEWS_HOME_URL(bHomeAd.Url);
                                }
                                if (bHomeAd.NoticeCategory.equals("NEWS_DETAILS")) {
                                    LocalStoreSingleton.getInstance().storeNEWS_DETAILS_URL(bHomeAd.Url);
                                }
                            }
                        }
                        // For these two variants the news-details URL from the server is replaced
                        // by one built from ServerUrl, but only when the response list is
                        // non-null.
                        if (isShengGao() || isBinJiang()) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append(LocalStoreSingleton.ServerUrl.split("property-service")[0])
                                    .append("O2OH5/dist/index.html#/subPackages/newsDetail/index");
                            LocalStoreSingleton.getInstance().storeNEWS_DETAILS_URL(stringBuffer.toString());
                        }
                    } else {
                        LogUtils.i("获取网页链接失败，请联系客服");
                    }
                }

                @Override
                public void onFailure(Error error) {
                    // A failure shows the error message as a toast and logs it; stored URLs keep
                    // their previous values.
                    toastShow(error.getMessage(), 0);
                    LogUtils.i("go into activityMoreDataRunnable onFailture error===" + error);
                }
            }).execute(req);
        }
    };

    /**
     * 登录加积分，加分成功后弹出积分提示
     */
    private Runnable mRunnableAddPoint = new Runnable() {
        @Override
        public void run() {
            final HttpTaskReq req = new HttpTaskReq();
            B_Point b_point = new B_Point();
            req.t = b_point;
            // Sent 100 ms after initData. When the response reports more than zero added points, a
            // points popup activity opens; a failure shows a toast.
            req.Data = b_point.getAddPointReqData(3);

            new HttpTask(new IHttpResponseHandler<B_Point>() {
                @Override
                public void onSuccess(HttpTaskRes<B_Point> resp) {
                    B_Point record = resp.record;
                    if (null != record && record.AddPoint > 0) {
                        startActivity(new Intent(MainActivity.this, loginPointPoPActivity.class));
                    }
                }

                @Override
                public void onFailure(Error error) {
                    toastShow(error.getMessage(), 0);
                }
            }).execute(req);
        }
    };

    /**
     * Built in onCreate only for isShengGao and isBinJiang; mRunnableIsShowRed is only posted for
     * isShengGao, so it is non-null whenever that runnable runs.
     */
    private MainRadioButton redRadioButton;

    private Runnable mRunnableIsShowRed = new Runnable() {
        @Override
        public void run() {
            final HttpTaskReq req = new HttpTaskReq();

            B_Shop bShop = new B_Shop();
            req.t = bShop;
            // The dot shows when record.data is greater than 0 and is hidden for zero, negative or
            // missing records, so a later response always replaces the earlier state.
            req.Data = bShop.getQueryShopReqData();
            new HttpTask(new IHttpResponseHandler<B_Shop>() {
                @Override
                public void onSuccess(HttpTaskRes<B_Shop> resp) {
                    B_Shop record = resp.record;
                    if (null != record && record.data > 0) {
                        redRadioButton.setShowSmallDot(true);
                    } else {
                        redRadioButton.setShowSmallDot(false);
                    }
                }

                @Override
                public void onFailure(Error error) {
                    toastShow(error.getMessage(), 0);
                }
            }).execute(req);
        }
    };

    /**
     * 底部页面是否以网页方式打开
     *
     * @return
     */
    private boolean isGoWebPage() {
        // True for five variants; it decides in onCreate between web tab codes 10/11 and native
        // codes 6/4, and in onCheckedChanged whether index 2 opens a web page.
        return isShengGao() || isBinJiang() || NewSeeApplication.getInstance().isPackageZhongAn() || NewSeeApplication.getInstance().isPackageZheShang() || isYanShi();
    }

    /**
     * Each variant check asks the application with this context, so the answers are the same
     * across onCreate, onResume and the click handlers.
     */
    public boolean isHSH() {
        return NewSeeApplication.getInstance().isPackageHSH(this);
    }

    public boolean isYanShi() {
        return NewSeeApplication.getInstance().isPackageNewSee(this);
    }

    public boolean isMDWY() {
        return NewSeeApplication.getInstance().isPackageMDWY(this);
    }

    public boolean isAKH() {
        return NewSeeApplication.getInstance().isPackageAKH(this);
    }

    public boolean isDMC() {
        return NewSeeApplication.getInstance().isPackageDMC(this);
    }

    public boolean isLanDun() {
        return NewSeeApplication.getInstance().isPackageLanDun(this);
    }

    public boolean isShengGao() {
        return NewSeeApplication.getInstance().isPackageShengGao(this);
    }

    public boolean isBinJiang() {
        return NewSeeApplication.getInstance().isPackageBinJiang(this);
    }

    private void loadGlobalStyles() {

        final HttpTaskReq req = new HttpTaskReq();

        CusModuleStyleBean bean = new CusModuleStyleBean();

        req.t = bean;
        // The precinct id is sent as a decimal string, so styles follow the precinct active when
        // initData ran.
        req.Data = bean.getGlobalStyles(LocalStoreSingleton.getInstance().PrecinctID + "");
        new HttpTask(new IHttpResponseHandler<CusModuleStyleBean>() {

            @Override
            public void onSuccess(HttpTaskRes<CusModuleStyleBean> resp) {
                List<CusModuleStyleBean> list = resp.records;
                // Each answer replaces the styles of the previous run of initData.
                cusModuleStyleChildBeanList.clear();
                if (list == null)
                    return;
                // Child styles of every returned bean are flattened into one list, and
                // mallJumpMode searches that list.
                for (CusModuleStyleBean styleBean : list)
                    cusModuleStyleChildBeanList.addAll(styleBean.childStyleList);
            }

            @Override
            public void onFailure(Error error) {
                LogUtils.d("获取全局样式--->" + error.getMessage());
            }
        }).execute(req);
    }

    /**
     * Filled only by loadGlobalStyles responses. Until one arrives it is empty, and mallJumpMode
     * then opens nothing and leaves button 1 checked.
     */
    private List<CusModuleStyleChildBean> cusModuleStyleChildBeanList = new ArrayList<>();

    private void mallJumpMode(RadioGroup group) {
        // Any entry, whatever its style code, with both app ids null shows a toast and ends the
        // scan. The loop does not stop after a match, so each BOTTOM_MALL entry is handled in
        // turn.
        for (CusModuleStyleChildBean styleChildBean : cusModuleStyleChildBeanList) {
            if (styleChildBean.companyAppId == null && styleChildBean.originalAppletId == null) {
                toastShow("小程序参数配置有问题,请联系供应商", 0);
                return;
            }
            if (COMPONENT_BOTTOM_MALL.equals(styleChildBean.styleCode)) {
                // transferType 1 opens the mini app through Owner.goWxMiniApp, passing null as
                // path when transferUrl is null or empty, then reselects the first tab. Type 3
                // opens the fixed-code web page through jumpPageByButton, which also reselects it.
                // Other types do nothing.
                switch (styleChildBean.transferType) {
                    case 1:
                        if (styleChildBean.transferUrl == null || styleChildBean.transferUrl.isEmpty()) {
                            Owner.goWxMiniApp(this, styleChildBean.companyAppId, styleChildBean.originalAppletId, null);
                        } else {
                            Owner.goWxMiniApp(this, styleChildBean.companyAppId, styleChildBean.originalAppletId, styleChildBean.transferUrl);
                        }
                        group.check(0);
                        break;
                    case 3:
                        jumpPageByButton(group, 1, "");
                        break;
                }
            }
        }
    }
}
