/*
 * Lets the user pick a city, and from it a residential community, in three ways: tapping an entry
 * in a server-loaded city list grouped by pinyin initial, searching by keyword, or using the
 * device's located city. onCreate builds views and listeners, then initData posts getDataRunnable
 * on mHandler. That runnable fetches the city list and then starts the location-permission flow,
 * whose granted branch posts requestLocation, which runs loadHotCity. Every route to
 * XiaoquSelectActivity uses REQUEST_CODE_FINISH, so onActivityResult can pass a chosen precinct
 * name back to this screen's caller. The fromLogin extra decides whether leaving needs a
 * confirmation that logs the user out.
 */
package cn.gallevel.bbfowner.activity.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gallevel.bbfowner.activity.BaseActivity;
import cn.gallevel.bbfowner.adapter.common.SimpleListAdapter;
import cn.gallevel.bbfowner.adapter.common.ViewHolder;
import cn.gallevel.bbfowner.application.NewSeeApplication;
import cn.gallevel.bbfowner.data.bean.B_CityRes;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;
import cn.gallevel.bbfowner.helper.PermissionHelper;
import cn.gallevel.bbfowner.util.PermissionListener;
import cn.gallevel.bbfowner.util.PermissionUtils;
import cn.gallevel.bbfowner.view.CustomEditView;
import cn.gallevel.bbfowner.view.TitleBar;
import cn.gallevel.bbfowner.view.sideBar.PinyinComparator;

import com.newsee.bjwy.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择小区时的城市选择
 */
public class CitySelectActivity extends BaseActivity implements BaseActivity.OnDialogListener {
    private final String TAG = "CitySelectActivity";
    private ListView mListView;

    private CustomEditView etSearch;
    private TextView tvSearch;

    private SimpleListAdapter<B_CityRes> mAdapter;
    /**
     * Backing list shared by the adapter, the tvCity click handler and getData; getData replaces
     * its contents in place, so the adapter keeps the same reference.
     */
    private List<B_CityRes> citysForAll;
    private TitleBar titleBar;
    private PinyinComparator pinyinComparator;
    private ImageView icClear;

    /**
     * Only onCreate writes this and only onDestroy clears it, and only when it still points to the
     * instance being destroyed, so a newer instance's reference survives an older one's teardown.
     */
    public static CitySelectActivity activity;
    /**
     * Result extra key read from XiaoquSelectActivity's result and written into this activity's
     * own result under the same name.
     */
    private static final String EXTRA_PRECINCT_NAME = "extra_precinct_name";
    private LinearLayout llLayout;
    /**
     * Request code for every startActivityForResult call here; onActivityResult only acts on
     * results carrying this code.
     */
    private static final int REQUEST_CODE_FINISH = 200;
    /**
     * Created on the main thread, so getDataRunnable and requestLocation run on the UI thread;
     * both are cancelled on back.
     */
    private final Handler mHandler = new Handler();
    /**
     * Read from the launch intent in initData, which runs after initListener; the listeners read
     * it only when clicked, so it is already set by then.
     */
    private boolean fromLogin;
    TextView tvCity;

    /**
     * Coarse and fine location, passed as one set to both PermissionUtils and PermissionHelper so
     * they check and request the same permissions.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_city_select);
        pinyinComparator = new PinyinComparator();
        // Static reference to the most recently created instance; each onCreate overwrites it and
        // onDestroy clears it.
        activity = this;
        initView();
        initListener();
        initData();

    }

    private void initView() {
        citysForAll = new ArrayList<B_CityRes>();

        titleBar = findViewById(R.id.user_city_select_bar);
        titleBar.setTitleMessage("选择地区");

        titleBar.setRightBtnVisible(View.GONE);

        etSearch = findViewById(R.id.et_search);
        icClear = findViewById(R.id.ic_clear);
        tvSearch = findViewById(R.id.tv_search);

        tvCity = findViewById(R.id.tv_city);
        llLayout = findViewById(R.id.ll_layout);

        mListView = findViewById(R.id.list_view);

    }

    private void initData() {
        etSearch.setDisableEmoji(true);
        etSearch.setRightMarkerDrawable(null);
        setAdapter();
        // Passed on to XiaoquSelectActivity and checked again on back to decide between a
        // leave-confirmation dialog and a plain finish.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        // 加载数据
        if (mHandler != null) {
            // Removing first leaves at most one pending load; the loading dialog shown here is
            // closed in getData's success or failure callback.
            mHandler.removeCallbacks(getDataRunnable);
            showLoadingDialog();
            mHandler.postDelayed(getDataRunnable, 100);
        }
    }

    private void initListener() {
        tvCity.setOnClickListener(v -> {
                // Picks the first city whose CityName contains the trimmed tvCity text, e.g. text
                // "深圳" matches "深圳市". With an empty list or no match, nothing happens. With empty
                // text every name matches, so the first sorted city is chosen.
                for (B_CityRes t: citysForAll){
                    if (t.CityName.contains(tvCity.getText().toString().trim())){
                        Intent intent = new Intent();
                        intent.setClass(this, XiaoquSelectActivity.class);
                        intent.putExtra("cityId", t.CityID);
                        intent.putExtra("SelectXiaoQu_Flag", true);
                        intent.putExtra("fromLogin", fromLogin);
                        startActivityForResult(intent, REQUEST_CODE_FINISH);
                        // 跳转到对应页面后，清理搜索框内容
                        etSearch.setText("");
                        break;
                    }
                }
        });

        titleBar.setOnLeftBackListener(new TitleBar.LeftBackListener() {
            @Override public void onBack() {
                // Cancels the pending list load and location lookup so neither dialog nor location
                // request starts after the user has chosen to leave.
                if (mHandler != null) {
                    mHandler.removeCallbacks(getDataRunnable);
                    mHandler.removeCallbacks(requestLocation);
                }
                if (fromLogin) {
                    // Passing this activity as listener routes "确认离开" to confirm(), which logs
                    // out, and the other button to cancel(), which does nothing, so the user stays
                    // on this screen.
                    setOnDialogListener("请选择您所在的小区", "确认离开", "现在就选", CitySelectActivity.this);
                } else {
                    finish();
                }
            }
        });
        icClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                etSearch.setText("");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!TextUtils.isEmpty(getSearchCity())) {
                    getToActivity();

                } else {
                    toastShow("搜索关键字不能为空!");
                }
            }
        });

        // Only the keyboard's search action is handled here; returning false for other actions
        // leaves them to the default behaviour.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    dismissKeyboard();
                    if (!TextUtils.isEmpty(getSearchCity())) {
                        getToActivity();
                    } else {
                        toastShow("搜索关键字不能为空!");
                    }
                    return true;
                }
                return false;
            }
        });

        // Re-runs the permission-and-location flow on demand with the same 1500 ms delay used at
        // startup.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               requestLocation(1500);
            }
        });

        // Unlike the search button and keyboard action, tapping the field opens the community
        // screen directly with whatever text it holds, empty or not.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getToActivity();
            }
        });
    }

    private Runnable getDataRunnable = new Runnable() {
        @Override public void run() {
            // The location flow starts right after the list request is sent, without waiting for
            // its response.
            getData();
            requestLocation(1500);
        }
    };

    /**
     * 获取数据
     */
    private void getData() {
        HttpTaskReq<B_CityRes> req = new HttpTaskReq<B_CityRes>();

        req.t = new B_CityRes();
        // Both getData and loadHotCity build their requests with getReqData but with different
        // arguments; this request asks for the full city list.
        req.Data = req.t.getReqData("1", 3, "");

        HttpTask<B_CityRes> task = new HttpTask<B_CityRes>(new IHttpResponseHandler<B_CityRes>() {
            @Override public void onSuccess(
                    HttpTaskRes<B_CityRes> response) {
                dismissLoadingDialog();
                // An empty or null result leaves the previously shown list untouched.
                if (response.records == null || response.records.size() == 0) {
                    dismissLoadingDialog();
                    return;
                }
                citysForAll.clear();
                citysForAll.addAll(response.records);

                // Sorting by pinyin keeps cities with the same initial adjacent, which the header
                // and divider logic in setAdapter depends on.
                Collections.sort(citysForAll, pinyinComparator);
                mAdapter.notifyWithData(citysForAll);
            }

            @Override public void onFailure(Error error) {
                dismissLoadingDialog();
                toastShow(error.getMessage(), Toast.LENGTH_SHORT);
                Log.d(TAG, "go into getData  onFailture error===" + error);
            }
        });
        task.execute(req);
    }

    /**
     * 适配器
     */
    private void setAdapter() {
        mAdapter = new SimpleListAdapter<B_CityRes>(CitySelectActivity.this, citysForAll, R.layout.user_city_item) {
            @Override public void convert(ViewHolder holder, final B_CityRes data, int position) {

                // Shows the letter header on the first row, and on any row whose PY initial
                // differs from the row above. For PY values "beijing", "baoding", "chengdu", rows
                // 0 and 2 show headers "b" and "c" and row 1 hides its header. PY must be
                // non-empty, since substring(0, 1) on an empty string throws
                // StringIndexOutOfBoundsException.
                if (position == 0) {
                    holder.getView(R.id.city_list_index_lay).setVisibility(View.VISIBLE);
                    holder.setText(R.id.city_list_index, data.PY.substring(0, 1));
                } else {
                    if (data.PY.substring(0, 1).equals(citysForAll.get(position - 1).PY.substring(0, 1))) {
                        holder.getView(R.id.city_list_index_lay).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.city_list_index_lay).setVisibility(View.VISIBLE);
                        holder.setText(R.id.city_list_index, data.PY.substring(0, 1));
                    }
                }
                holder.setText(R.id.city_list_name, data.CityName);
                // The inner divider shows only when the next row shares this row's initial, so
                // groups are not split by it; the very last row shows lastLine instead.
                if (position < citysForAll.size() - 1) {

                    if (data.PY.substring(0, 1).equals(citysForAll.get(position + 1).PY.substring(0, 1))) {
                        holder.getView(R.id.notLastLine).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.notLastLine).setVisibility(View.GONE);
                    }
                    holder.getView(R.id.lastLine).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.notLastLine).setVisibility(View.GONE);
                    holder.getView(R.id.lastLine).setVisibility(View.VISIBLE);
                }

                holder.getView(R.id.city_list_name_lay).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        // Reuses this activity's own launch intent, so every extra it was started
                        // with, such as fromAddress or NAME, travels on to XiaoquSelectActivity
                        // along with the new ones.
                        Intent intent = getIntent();
                        intent.setClass(CitySelectActivity.this, XiaoquSelectActivity.class);

                        intent.putExtra("cityId", data.CityID);
                        intent.putExtra("SelectXiaoQu_Flag", true);
                        intent.putExtra("fromLogin", fromLogin);

                        startActivityForResult(intent, REQUEST_CODE_FINISH);
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * 动态权限申请
     */
    private void requestLocation(long delayMillis) {
        // Each of the four permission outcomes ends in either a delayed location lookup or a tips
        // dialog. On grant, removing the runnable before reposting means repeated calls, such as
        // startup plus a tap on llLayout, collapse into one pending lookup fired delayMillis after
        // the last grant.
        PermissionUtils.requestPermission(this, mPermissions, new PermissionListener() {
            @Override
            public void onFirstRequestPermission() {
                // First-time request: the helper asks the system, and onRequestPermissionsResult
                // forwards the answer so this listener is called.
                PermissionHelper.requestPermission(CitySelectActivity.this,
                        mPermissions, new PermissionHelper.OnRequestPermissionListener() {
                            @Override public void onPermissionGranted() {
                                mHandler.removeCallbacks(requestLocation);
                                mHandler.postDelayed(requestLocation, delayMillis);
                            }

                            @Override public void onPermissionDenied() {
                                PermissionHelper.showTipsDialog(CitySelectActivity.this,
                                        PermissionHelper.PermissionType.LOCATION);
                            }
                        });
            }

            @Override
            public void onPermissionGranted() {
                mHandler.removeCallbacks(requestLocation);
                mHandler.postDelayed(requestLocation, delayMillis);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                // Asks again after an earlier denial, with the same grant and deny handling as the
                // first-time branch.
                PermissionHelper.requestPermission(CitySelectActivity.this,
                        mPermissions, new PermissionHelper.OnRequestPermissionListener() {
                            @Override public void onPermissionGranted() {
                                mHandler.removeCallbacks(requestLocation);
                                mHandler.postDelayed(requestLocation, delayMillis);
                            }

                            @Override public void onPermissionDenied() {
                                PermissionHelper.showTipsDialog(CitySelectActivity.this,
                                        PermissionHelper.PermissionType.LOCATION);
                            }
                        });
            }

            @Override
            public void onPermissionPreviouslyDeniedWithNeverAskAgain() {
                // The user chose not to be asked again, so no system prompt is possible and only
                // the tips dialog is shown.
                PermissionHelper.showTipsDialog(CitySelectActivity.this, PermissionHelper.PermissionType.LOCATION);
            }
        });
    }

    /**
     * 获取当前城市
     */
    private Runnable requestLocation = () -> {
        // Runs on mHandler after permission is granted; the dialog opened here is closed on each
        // exit path of the location callback.
        showLoadingDialog("获取定位城市信息");
        loadHotCity();
    };

    /**
     * 获取当前城市
     */
    private void loadHotCity() {
        // The callback runs once a location result arrives. A successful fix goes into a second
        // server query that maps the city name to a city record, and the first record returned
        // drives navigation.
        NewSeeApplication.getInstance().startLocation((positionEntity, code, msg, type) -> {
                // Ignores the location result unless type equals "OK" (case-insensitive) and a
                // city name is present; the loading dialog still closes.
                if (!"OK".equalsIgnoreCase(type) || TextUtils.isEmpty(positionEntity.getCity())) {
                    dismissLoadingDialog();
                    return;
                }
                HttpTaskReq<B_CityRes> req = new HttpTaskReq<B_CityRes>();

                req.t = new B_CityRes();
                // Stripping the suffix turns "深圳市" into "深圳" before it is sent as the lookup term.
                // A city reported as just "市" becomes empty and takes the else branch below, so no
                // request is sent.
                String city = positionEntity.getCity();
                // 去掉末尾的"市"字
                if (city.endsWith("市"))
                    city = city.substring(0, city.length() - 1);
                req.Data = req.t.getReqData(null, 2, city);

                HttpTask<B_CityRes> task = new HttpTask<B_CityRes>(new IHttpResponseHandler<B_CityRes>() {
                    @Override
                    public void onSuccess(HttpTaskRes<B_CityRes> response) {
                        dismissLoadingDialog();
                        if (response.records == null || response.records.size() == 0) {
                            // No matching city record: the user gets a notice and stays on the
                            // list to pick by hand.
                            setOnDialogListener("提醒", "未获取到定位城市", "确定", null, null);
                            return;
                        }
                        // Only the first returned record is used, even if the name matched
                        // several.
                        toXiaoquSelect(response.records.get(0));
                    }

                    @Override
                    public void onFailure(Error error) {
                        dismissLoadingDialog();
                        setOnDialogListener("提醒", "未获取到定位城市", "确定", null, null);
                    }
                });
                // The handler is built first but only executed when the stripped name is
                // non-empty; otherwise the same notice as a failed lookup is shown.
                if (!TextUtils.isEmpty(city)) {
                    task.execute(req);
                } else {
                    dismissLoadingDialog();
                    setOnDialogListener("提醒", "未获取到定位城市", "确定", null, null);
                }
            });
    }

    private void toXiaoquSelect(B_CityRes city) {
        Intent intent = getIntent();
        // Address flow: opens the address screen without expecting a result, resets the shared
        // address store and seeds it with the chosen city name; none of the list-selection extras
        // are added.
        if (intent.getBooleanExtra("fromAddress", false)) {
            Intent intentAddress = new Intent(CitySelectActivity.this, SelectMyAddressForXiaoquActivity.class);
            intentAddress.putExtra("NAME", getIntent().getStringExtra("NAME"));
            intentAddress.putExtra("cityId", city.CityID);
            intentAddress.putExtra("cityName", city.CityName);
            LocalStoreSingleton.address.clear();
            LocalStoreSingleton.address.city = city.CityName;
            startActivity(intentAddress);
            return;
        }
        // Same launch as a list-row tap, so a located city and a tapped city reach
        // XiaoquSelectActivity with identical extras.
        intent.setClass(CitySelectActivity.this, XiaoquSelectActivity.class);

        intent.putExtra("cityId", city.CityID);
        intent.putExtra("SelectXiaoQu_Flag", true);
        intent.putExtra("fromLogin", fromLogin);

        startActivityForResult(intent, REQUEST_CODE_FINISH);
    }

    /**
     * Keyword search sends the text as extra_project_name with no cityId, unlike the list, tvCity
     * and location routes.
     */
    private void getToActivity() {
        Intent intent = new Intent();
        intent.setClass(CitySelectActivity.this, XiaoquSelectActivity.class);
        intent.putExtra("extra_project_name", getSearchCity());
        intent.putExtra("SelectXiaoQu_Flag", true);
        intent.putExtra("fromLogin", fromLogin);
        startActivityForResult(intent, REQUEST_CODE_FINISH);
    }

    @Override
    public void onBackPressed() {
        // Same cancellation and fromLogin branching as the title bar's back button, so both exits
        // behave alike.
        if (mHandler != null) {
            mHandler.removeCallbacks(getDataRunnable);
            mHandler.removeCallbacks(requestLocation);
        }
        if (fromLogin) {
            setOnDialogListener("请选择您所在的小区", "确认离开", "现在就选", CitySelectActivity.this);
        } else {
            finish();
            super.onBackPressed();
        }

    }

    /**
     * 确认离开：退出登录并返回登录页
     */
    @Override public void confirm() {
        // Logs out before opening the login screen, so leaving from the login flow without
        // choosing a community does not keep the session.
        LocalStoreSingleton.getInstance().logout();
        Intent intent = new Intent();
        intent.setClass(CitySelectActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Dismissing with "现在就选" keeps the user on this screen; no state changes.
     */
    @Override public void cancel() {
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what fires the PermissionHelper listeners registered in
        // requestLocation; without it, granting or denying in the system prompt would have no
        // effect here.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a precinct name finishes this screen; cancelling or
        // returning without the extra leaves the user here to choose again.
        if (requestCode == REQUEST_CODE_FINISH && resultCode == RESULT_OK) {
            // 这个返回码代表是点了小区列表里的一项
            if (data != null && data.hasExtra(EXTRA_PRECINCT_NAME)) {
                Intent mIntent = new Intent();
                mIntent.putExtra(EXTRA_PRECINCT_NAME, data.getStringExtra(EXTRA_PRECINCT_NAME));
                this.setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void dismissKeyboard() {
        // Uses the search field's window token so the keyboard opened for that field is the one
        // hidden.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * 获取搜索小区内容
     */
    private String getSearchCity() {
        // Trimmed, so input of only spaces counts as empty for the search button and keyboard
        // checks.
        return etSearch.getText().toString().trim();
    }

}
