/*
 * Inflates back, title and right views into itself. Callers can set the title, the right button's
 * visibility and a back handler; without a handler, back finishes the hosting activity.
 */
package cn.gallevel.bbfowner.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newsee.bjwy.R;

/**
 * 通用标题栏：返回、标题、右侧按钮
 */
public class TitleBar extends RelativeLayout {

    public interface LeftBackListener {
        void onBack();
    }

    private TextView tvTitle;
    private TextView tvRight;
    /**
     * When null, tapping back finishes the activity in the view's context.
     */
    private LeftBackListener leftBackListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        ImageView ivBack = findViewById(R.id.title_bar_back);
        tvTitle = findViewById(R.id.title_bar_title);
        tvRight = findViewById(R.id.title_bar_right);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the context must be an Activity, or the cast fails on tap.
                if (leftBackListener != null) {
                    leftBackListener.onBack();
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleMessage(String title) {
        tvTitle.setText(title);
    }

    public void setRightBtnVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        tvRight.setVisibility(visibility);
    }

    public void setOnLeftBackListener(LeftBackListener listener) {
        this.leftBackListener = listener;
    }
}
