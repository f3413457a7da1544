/*
 * ViewPager whose swipe handling can be switched off with a flag.
 */
package cn.gallevel.bbfowner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的 ViewPager；setCurrentItem 不受影响
 */
public class CustomViewPager extends ViewPager {

    /**
     * Defaults to true, so paging works until it is disabled.
     */
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the flag is false, touches are neither consumed nor intercepted, so they pass on to
        // the children and the parent, and no swipe can start.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
