/*
 * Loads an image from a URL into an ImageView with Glide, using a cross-fade transition.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {

        if (imageView == null) {
            // A null ImageView throws at once instead of being passed to Glide.
            throw new IllegalArgumentException("argument error");
        } else {
            // The white color resource serves two purposes: it is the placeholder while the image
            // loads and the image shown when loading fails.
            Glide.with(context) //配置上下文
                    .load(url)      //设置图片路径
                    .placeholder(ResourceUtil.getResourceId(context, "color", "white")) //设置占位图
                    .error(ResourceUtil.getResourceId(context, "color", "white"))
                    .transition(DrawableTransitionOptions.withCrossFade()) //设置淡入淡出效果
                    .into(imageView);
        }
    }

}
