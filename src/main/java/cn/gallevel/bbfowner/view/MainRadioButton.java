/*
 * Radio button that can draw a red dot near the top-right of its top icon.
 */
package cn.gallevel.bbfowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部按钮，可在图标右上角显示小红点
 */
public class MainRadioButton extends RadioButton {

    private boolean showSmallDot;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainRadioButton(Context context) {
        this(context, null);
    }

    public MainRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        // Redraws so the dot appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showSmallDot) {
            return;
        }
        // The radius is 4 dp; e.g. at density 3 it is 12 px.
        float radius = 4 * getResources().getDisplayMetrics().density;
        // 上方图标区域的右上角；没有图标时取文字区域的右上角
        Drawable top = getCompoundDrawables()[1];
        int iconWidth = top != null ? top.getBounds().width() : 0;
        float cx;
        float cy;
        if (iconWidth > 0) {
            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // Right edge of a top icon centred in the content area; e.g. width 200, paddings 10,
            // icon 48 gives 10 + (180 + 48) / 2 = 124.
            cx = getPaddingLeft() + (contentWidth + iconWidth) / 2f;
            cy = getPaddingTop() + radius;
        } else {
            // Without a top icon, the dot sits just inside the right padding.
            cx = getWidth() - getPaddingRight() - radius;
            cy = getPaddingTop() + radius;
        }
        canvas.drawCircle(cx, cy, radius, dotPaint);
    }
}
