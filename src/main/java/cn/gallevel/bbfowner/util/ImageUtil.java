/*
 * Loads a URL into a view cropped to a circle, showing the default icon while loading and on
 * error.
 */
package cn.gallevel.bbfowner.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.newsee.bjwy.R;

public class ImageUtil {

    /**
     * 加载圆形头像
     */
    public static void setCircleHead(Context context, String url, ImageView imageView) {
        // Nothing loads without both a context and a view.
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide.with throws for a destroyed activity, so a closing or closed activity returns
            // early.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(context.getDrawable(R.drawable.default_icon))
                        .error(context.getDrawable(R.drawable.default_icon)))
                .into(imageView);
    }
}
