/*
 * EditText with a switchable input filter that strips emoji and other symbol characters, plus a
 * setter that swaps only the right compound drawable.
 */
package cn.gallevel.bbfowner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入框：可禁止输入表情，可设置右侧图标
 */
public class CustomEditView extends EditText {

    // 丢弃表情（代理对）和其他符号字符
    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null while every char is kept, so unchanged input is accepted as is; the
            // builder is created at the first dropped char and seeded with the chars before it.
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // Tests one UTF-16 unit at a time, so both halves of a surrogate pair are dropped.
                boolean drop = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
                if (drop) {
                    if (sb == null) {
                        sb = new StringBuilder(end - start);
                        sb.append(source, start, i);
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            // null 表示原样接受
            return sb;
        }
    };

    public CustomEditView(Context context) {
        super(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableEmoji(boolean disableEmoji) {
        // Copies the current filters, so others such as a length limit are kept.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(getFilters()));
        // Removing first stops repeated calls from adding the filter twice, and lets false take it
        // out.
        filters.remove(emojiFilter);
        if (disableEmoji) {
            filters.add(emojiFilter);
        }
        setFilters(filters.toArray(new InputFilter[0]));
    }

    public void setRightMarkerDrawable(Drawable drawable) {
        // setCompoundDrawables draws nothing for empty bounds, so intrinsic size is applied when
        // no bounds are set.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right.
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }
}
