/*
 * Builds the "mine" screen: a user header plus a grid and a list of server-configured modules,
 * reusing one inflated root view for as long as the weak reference still holds it. initData sends
 * three independent requests. The house-list request fills the house fields, the account request
 * fills the header, and the module request is split by iconType into the grid and list sources. A
 * module click that requires a house while mHouseId is null goes to gotoSelectMyAddressActivity;
 * other clicks open an activity or a web page. The web page URL gets query parameters from
 * LocalStoreSingleton and the house fields.
 */
package cn.gallevel.bbfowner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gallevel.bbfowner.activity.activity.AboutUsActivity;
import cn.gallevel.bbfowner.activity.activity.UserInfoActivity;
import cn.gallevel.bbfowner.activity.other.CommonWebView;
import cn.gallevel.bbfowner.activity.userinfo.CitySelectActivity;
import cn.gallevel.bbfowner.adapter.common.SimpleListAdapter;
import cn.gallevel.bbfowner.adapter.common.ViewHolder;
import cn.gallevel.bbfowner.application.NewSeeApplication;
import cn.gallevel.bbfowner.data.bean.BAccountInfo;
import cn.gallevel.bbfowner.data.bean.BHouseId;
import cn.gallevel.bbfowner.data.bean.CusModuleDataBean;
import cn.gallevel.bbfowner.data.bean.CusModuleStyleBean;
import cn.gallevel.bbfowner.data.bean.CustomizeBean;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;
import cn.gallevel.bbfowner.util.ImageUtil;
import cn.gallevel.bbfowner.view.FullSizeListView;
import cn.gallevel.bbfowner.view.XTextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.util.LogUtils;
import com.newsee.bjwy.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 我的
 */

public class CusMineFragment extends BaseFragment {

    /**
     * View references are rebound by initView on every onCreateView call, including when the
     * cached root view is reused.
     */
    private ImageView ivHeadImg;
    private LinearLayout llUser;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView ivIntegral;
    private TextView tvIntegral;
    private FullSizeListView listView;
    private GridView gridView;
    private LinearLayout llLayout,llIntegral;

    /**
     * Request codes are matched in onActivityResult to choose between a full reload and a
     * list-only rebuild.
     */
    private static final int REQUEST_CODE_USER_INFO = 100;//修改用户信息
    private static final int REQUEST_CODE_FINISH = 200;
    private BAccountInfo userInfoBean;//用户信息
    private String[] split = LocalStoreSingleton.ServerUrl.split("property-service");//接口地址
    private String selPrecinctName;//当前有效小区名称


    /**
     * Set only by getPrecinctList; null means no default, active house was found in the current
     * precinct, which blocks modules whose needAuthFlag is 1.
     */
    private String mHouseId;//房产id
    private String mPrecinctUUID;//房产uuid
    /**
     * Left at 0 when no matching house is found; sent as-is in web URLs.
     */
    private int PrecinctHouseID;//房产PrecinctHouseID
    /**
     * Key whose presence in a REQUEST_CODE_FINISH result triggers a list rebuild.
     */
    private static final  String EXTRA_PRECINCT_NAME = "extra_precinct_name";

    private List<CusModuleStyleBean> styleList = new ArrayList<>();//样式，暂不使用
    /**
     * Replaced wholesale by each module response and then partitioned by initVew.
     */
    private List<CusModuleDataBean> data = new ArrayList<>();//模块列表
    /**
     * The adapters are built on these same list objects, so click positions index into them
     * directly.
     */
    private List<CusModuleDataBean> pageUserInfoType = new ArrayList<>();//模块列表-宫宫格
    private List<CusModuleDataBean> listItem = new ArrayList<>();//模块列表-列表
    /**
     * The weak reference lets a still-alive view be reused across onCreateView calls; once it is
     * cleared, a new view is inflated.
     */
    protected WeakReference<View> mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks a fresh inflation, so initData runs here only for a new view; a reused view keeps
        // its data.
        boolean flag = false;
        if (mRootView == null || mRootView.get() == null) {
            flag = true;
            View view = inflater.inflate(R.layout.cus_view_mine, container, false);
            mRootView = new WeakReference<>(view);
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container before being returned; adding it again while attached would throw
            // IllegalStateException.
            ViewGroup viewGroup = (ViewGroup) mRootView.get().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView.get());
            }
        }
        initView(mRootView.get());
        initListener();
        if (flag) {
            initData();
        }
        return mRootView.get();
    }

    private void initView(View view) {
        llIntegral = view.findViewById(R.id.ll_integral);
        llLayout = view.findViewById(R.id.ll_layout);
        ivHeadImg = view.findViewById(R.id.iv_head_img);
        llUser = view.findViewById(R.id.ll_user);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        ivIntegral = view.findViewById(R.id.iv_integral);
        tvIntegral = view.findViewById(R.id.tv_integral);
        gridView = view.findViewById(R.id.grid_view);
        listView = view.findViewById(R.id.list_view);

        // Pads the llLayout title bar under the status bar, uses dark status-bar icons and sets a
        // white navigation bar.
        ImmersionBar.with(this).titleBar(llLayout).statusBarColorTransformEnable(false).keyboardEnable(false).statusBarDarkFont(true).navigationBarColor(R.color.white).init();

        // The points section is hidden for these two package variants.
        if(NewSeeApplication.getInstance().isPackageZheShang() || NewSeeApplication.getInstance().isPackageBinJiang()){
            llIntegral.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the house, account and module data on every resume, so the screen shows changes made
     * in other screens.
     */
    public void onResume() {
        super.onResume();
        initData();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListener() {
        // Both the avatar and the user row open the profile editor with the current userInfoBean,
        // which is still null if the account request has not returned; an OK result reloads
        // everything.
        ivHeadImg.setOnClickListener(view -> {
            //头像--跳个人信息
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserInfoActivity.EXTRA_USER_INFO, userInfoBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_USER_INFO);
        });
        llUser.setOnClickListener(view -> {
            //个人信息
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(UserInfoActivity.EXTRA_USER_INFO, userInfoBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_USER_INFO);
        });
    }

    /**
     * initTypeAdapter binds the grid to the current list before the requests run. The three
     * responses can arrive in any order, and each updates only its own part of the screen.
     */
    private void initData() {
        initTypeAdapter();
        getPrecinctList();//获取房产列表
        getUserInfoData();//获取用户信息
        getCustomizeData();//模块列表数据
    }

    /**
     * Splits modules by iconType: 0 goes to the grid, 1 goes to the list, and any other value is
     * dropped. For example, iconTypes [0,1,2,0] give two grid cells and one list row. Both
     * adapters are then rebuilt.
     */
    private void initVew() {
        pageUserInfoType.clear();
        listItem.clear();

        for (CusModuleDataBean bean : data) {
            if (bean.iconType == 0) {
                pageUserInfoType.add(bean);
            } else if (bean.iconType == 1) {
                listItem.add(bean);
            }
        }
        initListData();
        initTypeAdapter();
    }

    /**
     * 获取自定义页面数据
     */
    private void getCustomizeData() {
        HttpTaskReq httpTaskReq = new HttpTaskReq<>();
        CustomizeBean customizeBean = new CustomizeBean();
        httpTaskReq.t = customizeBean;
        httpTaskReq.Data = customizeBean.getMyData();
        new HttpTask<CustomizeBean>(new IHttpResponseHandler<CustomizeBean>() {
            @Override
            public void onSuccess(HttpTaskRes<CustomizeBean> httpTaskRes) {
                // The response replaces both lists, and initVew then redraws the grid and list
                // from the new data.
                styleList = httpTaskRes.record.styleList;
                data = httpTaskRes.record.data;
                initVew();
            }

            @Override
            public void onFailure(Error error) {
                LogUtils.d("获取自定义首页数据--->" + error.getMessage());
            }
        }).execute(httpTaskReq);
    }

    private void initListData() {
        //构建适配器
        SimpleListAdapter adapter = new SimpleListAdapter<CusModuleDataBean>(getContext(), listItem, R.layout.adapter_mine_cusitem) {
            @Override
            public void convert(ViewHolder holder, CusModuleDataBean item, int position) {
                // The row shows the module name as tag text; the MY_COMMUNITY row also shows the
                // current precinct name from the shared store.
                XTextView xTextView = holder.getView(R.id.tv_title);
                xTextView.setTagText(item.name);
                if (item.iconCode.equals("MY_COMMUNITY")) {
                    xTextView.setText(LocalStoreSingleton.getInstance().PrecinctName);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            CusModuleDataBean cusModuleDataBean = listItem.get(position);
            // Modules flagged as requiring a house are diverted while mHouseId is null, which
            // includes the time between a getPrecinctList request and its response.
            if (cusModuleDataBean.needAuthFlag == 1 &&  mHouseId == null) {
                gotoSelectMyAddressActivity();
                return;
            }
            switch (cusModuleDataBean.iconCode) {
                case "MY_COMMUNITY"://我的小区
                    // The precinct picker is started for a result, so onActivityResult can refresh
                    // the MY_COMMUNITY row.
                    startActivityForResult(new Intent(getActivity(), CitySelectActivity.class), REQUEST_CODE_FINISH);
                    break;
                case "ABOUT_US"://关于我们
                    startActivity(new Intent(getContext(), AboutUsActivity.class));
                    break;
                default:
                    goWebView(cusModuleDataBean);
                    break;
            }
        });
    }

    /**
     * Holds the base URL of the last opened module; rebuilt on each goWebView call.
     */
    private StringBuffer mUrl;

    private void goWebView(CusModuleDataBean cusModuleDataBean) {
        mUrl = new StringBuffer();
        // Uses transferFullUrl when it is non-null, otherwise appHtmlUrl, and then appends "?" so
        // that executeUrl's parameters follow directly; base B becomes "B?NWExID=…".
        mUrl.append(cusModuleDataBean.transferFullUrl != null ? cusModuleDataBean.transferFullUrl : cusModuleDataBean.appHtmlUrl).append("?");

        Intent intent = new Intent(getActivity(), CommonWebView.class);
        intent.putExtra("CommonWebView_Title", cusModuleDataBean.name);
        // The page title is the module name, and the web view is told to take the page's own title
        // with sharing off.
        intent.putExtra("CommonWebView_Url", executeUrl(mUrl.toString()));
        intent.putExtra("CommonWebView_IsNeedURLTitle", true);
        intent.putExtra("CommonWebView_IsShare", false);
        startActivity(intent);
    }

    private void initTypeAdapter() {
        SimpleListAdapter mAdapter = new SimpleListAdapter<CusModuleDataBean>(getActivity(), pageUserInfoType, R.layout.adapter_mine_custype) {
            @Override
            public void convert(ViewHolder holder, CusModuleDataBean item, int position) {
                // Each grid cell loads its background and icon images from the module's full URLs
                // through Glide.
                Glide.with(getActivity()).load(item.bgFullUrl).into((ImageView) holder.getView(R.id.iv_bg));
                Glide.with(getActivity()).load(item.iconFullUrl).into((ImageView) holder.getView(R.id.iv_icon));
                holder.setText(R.id.tv_icon_name, item.name);
            }
        };
        gridView.setAdapter(mAdapter);

        //点击事件
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            CusModuleDataBean cusModuleDataBean = pageUserInfoType.get(i);
            if (cusModuleDataBean.needAuthFlag == 1 &&  mHouseId == null) {
                gotoSelectMyAddressActivity();
                return;
            }
            switch (cusModuleDataBean.iconCode) {
                default:
                    goWebView(cusModuleDataBean);
                    break;
            }
        });
    }


    /**
     * 验证当前地址
     */
    private void getPrecinctList() {
        showLoadingDialog();
        HttpTaskReq<BHouseId> httpTaskReq = new HttpTaskReq<>();
        BHouseId bHouseId = new BHouseId();
        httpTaskReq.t = bHouseId;
        httpTaskReq.Data = bHouseId.getReqData();
        // Cleared before sending, so it stays null on failure or when no record matches.
        mHouseId = null;
        new HttpTask<BHouseId>(new IHttpResponseHandler<BHouseId>() {
            @Override
            public void onSuccess(HttpTaskRes<BHouseId> httpTaskRes) {
                dismissLoadingDialog();
                // Takes the first record that matches the stored PrecinctID with Status "1" and
                // IsDefault 1, then stops. Each non-matching record resets the fields, so if none
                // match they end as null, 0 and null. With records [other precinct, matching], the
                // values come from the second record.
                if(httpTaskRes.records.size() > 0){
                    int precinctID = LocalStoreSingleton.getInstance().PrecinctID;
                    for(BHouseId info : httpTaskRes.records){
                        if(precinctID == info.PrecinctID && "1".equals(info.Status) && info.IsDefault == 1){
                            mHouseId = info.HouseID;
                            PrecinctHouseID = info.PrecinctHouseID;
                            mPrecinctUUID = info.PrecinctUUID;
                            break;
                        }else {
                            mHouseId = null;
                            PrecinctHouseID = 0;
                            mPrecinctUUID = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Error error) {
                dismissLoadingDialog();
                toastShow(error.getMessage());
            }
        }).execute(httpTaskReq);
    }

    private void getUserInfoData() {
        showLoadingDialog();
        HttpTaskReq<BAccountInfo> httpTaskReq = new HttpTaskReq<>();
        BAccountInfo bAccountInfo = new BAccountInfo();
        httpTaskReq.t = bAccountInfo;
        httpTaskReq.Data = bAccountInfo.getReqData();
        new HttpTask<BAccountInfo>(new IHttpResponseHandler<BAccountInfo>() {
            @Override
            public void onSuccess(HttpTaskRes<BAccountInfo> httpTaskRes) {
                dismissLoadingDialog();
                List<BAccountInfo> bAccountInfos = httpTaskRes.records;
                // Only the first account record is used; an empty or null list leaves the header
                // unchanged.
                if (bAccountInfos != null && bAccountInfos.size() > 0) {
                    userInfoBean = bAccountInfos.get(0);
                    // Placeholder texts are used when the nickname or account is empty; a
                    // non-empty account is masked before display.
                    tvName.setText(!TextUtils.isEmpty(bAccountInfos.get(0).NickName) ? bAccountInfos.get(0).NickName : "暂无昵称");
                    tvPhone.setText(!TextUtils.isEmpty(bAccountInfos.get(0).Account) ? encryptMobile(bAccountInfos.get(0).Account) : "暂无手机号");
                    ImageUtil.setCircleHead(getActivity(), bAccountInfos.get(0).LogoUrl, ivHeadImg);
                }
            }

            @Override
            public void onFailure(Error error) {
                dismissLoadingDialog();
                toastShow(error.getMessage(), Toast.LENGTH_SHORT);
            }
        }).execute(httpTaskReq);
    }

    // 对手机号加密处理
    private String encryptMobile(String mySourceStr) {
        if (TextUtils.isEmpty(mySourceStr)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (mySourceStr.length() >= 7) {
            stringBuffer.append(mySourceStr.substring(0, 3));
            stringBuffer.append("****");
            stringBuffer.append(mySourceStr.substring(7, mySourceStr.length()));
        } else {
            stringBuffer.append(mySourceStr);
        }
        return stringBuffer.toString();
    }

    /**
     * Appends the parameters in a fixed order, joined by "&". PrecinctID is sent under two
     * spellings, and only PrecinctName is URL-encoded. A null house id or uuid is appended as the
     * text "null" by StringBuffer.append. The full URL is logged before it is returned.
     */
    private String executeUrl(String url) {
        StringBuffer mSB = new StringBuffer();
        mSB.append(url);
        //组装参数
        mSB.append("NWExID=").append(LocalStoreSingleton.getInstance().getExtID()).append("&");
        mSB.append("UserID=").append(LocalStoreSingleton.getInstance().getOwnerID()).append("&");
        mSB.append("PrecinctID=").append(LocalStoreSingleton.getInstance().PrecinctID).append("&");
        mSB.append("precinctID=").append(LocalStoreSingleton.getInstance().PrecinctID).append("&");
        mSB.append("OwnerID=").append(LocalStoreSingleton.getInstance().getOwnerID()).append("&");
        mSB.append("HouseID=").append(mHouseId).append("&");
        mSB.append("uuid=").append(mPrecinctUUID).append("&");
        mSB.append("PrecinctHouseID=").append(PrecinctHouseID).append("&");
        mSB.append("PrecinctName=").append(Uri.encode(LocalStoreSingleton.getInstance().PrecinctName));
        LogUtils.i("历史记录url--->" + mSB.toString());
        return mSB.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. A profile edit reloads all data, and a precinct pick with a
        // name extra rebuilds only the list, so the MY_COMMUNITY row shows the new precinct.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER_INFO://跳转修改信息结果
                    initData();
                    break;

                case REQUEST_CODE_FINISH://跳转小区列表结果
                    if (data != null && data.hasExtra(EXTRA_PRECINCT_NAME)) {
                        initListData();
                    }
                    break;

            }
        }
    }
}
