/*
 * Lists precincts so the user can pick one. onCreate builds the list and calls getData, which
 * posts a precinct query built from the cityId and extra_project_name extras and fills mPrecincts
 * from the answer. Tapping a row calls select. select saves the precinct, sets the change flag,
 * posts an EventBean of type 1, opens MainActivity when the fromLogin extra is true, and returns
 * the name as the result before finishing.
 */
package cn.gallevel.bbfowner.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gallevel.bbfowner.activity.BaseActivity;
import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.adapter.common.SimpleListAdapter;
import cn.gallevel.bbfowner.adapter.common.ViewHolder;
import cn.gallevel.bbfowner.application.Constants;
import cn.gallevel.bbfowner.data.bean.B_Precinct;
import cn.gallevel.bbfowner.data.bean.EventBean;
import cn.gallevel.bbfowner.data.bean.LocalStoreSingleton;
import cn.gallevel.bbfowner.helper.HttpTask;
import cn.gallevel.bbfowner.helper.HttpTaskReq;
import cn.gallevel.bbfowner.helper.HttpTaskRes;
import cn.gallevel.bbfowner.helper.IHttpResponseHandler;
import cn.gallevel.bbfowner.view.TitleBar;

import com.newsee.bjwy.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择：城市 cityId 下的小区，或按名称 extra_project_name 搜索的小区
 */
public class XiaoquSelectActivity extends BaseActivity {
    /**
     * Key of the result extra that holds the chosen precinct name.
     */
    private static final String EXTRA_PRECINCT_NAME = "extra_precinct_name";

    /**
     * The adapter and the click handler share this list, so a tapped row position indexes the same
     * item that was drawn.
     */
    private final List<B_Precinct> mPrecincts = new ArrayList<>();
    private SimpleListAdapter<B_Precinct> mAdapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoqu_select);
        TitleBar titleBar = findViewById(R.id.xiaoqu_select_bar);
        titleBar.setTitleMessage("选择小区");
        titleBar.setRightBtnVisible(View.GONE);
        tvEmpty = findViewById(R.id.xiaoqu_empty);

        ListView listView = findViewById(R.id.xiaoqu_list);
        mAdapter = new SimpleListAdapter<B_Precinct>(this, mPrecincts, R.layout.xiaoqu_item) {
            @Override
            public void convert(ViewHolder holder, B_Precinct item, int position) {
                holder.setText(R.id.xiaoqu_name, item.PrecinctName);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> select(mPrecincts.get(position)));
        getData();
    }

    private void getData() {
        showLoadingDialog();
        HttpTaskReq<B_Precinct> req = new HttpTaskReq<>();
        req.t = new B_Precinct();
        // Without extras, the query uses city 0 and a null name.
        req.Data = req.t.getReqData(getIntent().getIntExtra("cityId", 0), getIntent().getStringExtra("extra_project_name"));
        new HttpTask<B_Precinct>(new IHttpResponseHandler<B_Precinct>() {
            @Override
            public void onSuccess(HttpTaskRes<B_Precinct> resp) {
                dismissLoadingDialog();
                // Clearing before addAll replaces the old rows instead of appending to them.
                // Passing the same list to notifyWithData only refreshes the view.
                mPrecincts.clear();
                mPrecincts.addAll(resp.records);
                mAdapter.notifyWithData(mPrecincts);
                // The empty label changes only after a successful answer: it shows when there are
                // zero records. A failure leaves the previous rows and the label as they were.
                tvEmpty.setVisibility(mPrecincts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Error error) {
                dismissLoadingDialog();
                toastShow(error.getMessage());
            }
        }).execute(req);
    }

    /**
     * 保存所选小区，通知主界面重新加载，并把小区名称交回
     */
    private void select(B_Precinct precinct) {
        // The store is updated before the event is posted, so any listener that reads
        // LocalStoreSingleton already sees the new precinct.
        LocalStoreSingleton.getInstance().storePrecinct(precinct.PrecinctID, precinct.PrecinctName);
        Constants.IS_PRECINCTNAME_CHANGE = true;
        EventBus.getDefault().post(new EventBean(1));
        // With fromLogin true, MainActivity is started before this activity finishes. Otherwise
        // the caller just receives the result.
        if (getIntent().getBooleanExtra("fromLogin", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PRECINCT_NAME, precinct.PrecinctName);
        setResult(RESULT_OK, data);
        finish();
    }
}
