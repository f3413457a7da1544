/*
 * Fragment base that forwards loading-dialog and toast calls to its host, which must be a
 * BaseActivity. Once the fragment is detached, getActivity returns null and these calls do
 * nothing.
 */
package cn.gallevel.bbfowner.fragment;

import androidx.fragment.app.Fragment;

import cn.gallevel.bbfowner.activity.BaseActivity;
import cn.gallevel.bbfowner.activity.MainActivity;

/**
 * 页面碎片基类：加载框和提示交给所在的页面，已离开页面时不再显示
 */
public class BaseFragment extends Fragment {

    public void showLoadingDialog() {
        // Checked on each call because callbacks can arrive after the fragment has left its
        // activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    public void toastShow(String msg) {
        toastShow(msg, android.widget.Toast.LENGTH_SHORT);
    }

    public void toastShow(String msg, int duration) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).toastShow(msg, duration);
        }
    }

    /**
     * 未认证房产时的提示，与主界面相同
     */
    public void gotoSelectMyAddressActivity() {
        ((MainActivity) requireActivity()).gotoSelectMyAddressActivity();
    }
}
