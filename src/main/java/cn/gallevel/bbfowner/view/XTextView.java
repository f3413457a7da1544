/*
 * TextView that draws an extra tag string at its left padding edge, while its own text defaults to
 * the right.
 */
package cn.gallevel.bbfowner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 左侧显示标签文字、右侧显示自身文字的 TextView
 */
public class XTextView extends TextView {

    /**
     * Namespace used to check whether the layout set gravity itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private String tagText;

    public XTextView(Context context) {
        this(context, null);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies end-aligned, vertically centred gravity only when the layout gives none, leaving
        // the left side free for the tag.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        invalidate();
    }

    public String getTagText() {
        return tagText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tagText == null || tagText.length() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        // The shared paint takes the current text color, so the tag matches the text.
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Scroll offsets keep the tag in the visible area when the text scrolls.
        float x = getScrollX() + getPaddingLeft();
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        // Centres the text vertically (ascent is negative); e.g. height 100, paddings 0, ascent
        // -20, descent 5 gives (100 - 5 + 20) / 2 = 57.5.
        float baseline = getScrollY() + top + (contentHeight - fm.descent - fm.ascent) / 2f;
        canvas.drawText(tagText, x, baseline, paint);
    }
}
