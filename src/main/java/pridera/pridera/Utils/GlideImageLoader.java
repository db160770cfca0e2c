/*
 * The banner library calls displayImage for each slide; the path object goes straight to
 * Glide.load, so any model Glide accepts works.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器（用 Glide 加载）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
