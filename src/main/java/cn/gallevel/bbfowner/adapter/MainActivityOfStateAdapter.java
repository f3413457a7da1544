/*
 * Pager adapter with one page per entry in the menu list. An entry equal to 5 gets a new
 * CusMineFragment, and every other value gets a new empty Fragment. The page count follows the
 * list size, and the list is kept by reference, so later changes to it need notifyDataSetChanged.
 */
package cn.gallevel.bbfowner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.gallevel.bbfowner.activity.MainActivity;
import cn.gallevel.bbfowner.fragment.CusMineFragment;

import java.util.List;

/**
 * 主界面页面：每个菜单类型一页，5 为个人中心，没有页面类的类型为空白页
 */
public class MainActivityOfStateAdapter extends FragmentStatePagerAdapter {
    private final List<Integer> mMenuList;

    public MainActivityOfStateAdapter(FragmentManager fm, List<Integer> menuList, MainActivity activity) {
        super(fm);
        mMenuList = menuList;
    }

    @Override
    public Fragment getItem(int position) {
        if (mMenuList.get(position) == 5) {
            return new CusMineFragment();
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return mMenuList.size();
    }
}
