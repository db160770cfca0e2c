/*
 * Registers an OkHttp-backed loader for GlideUrl models, so Glide's network image fetches run on
 * the OkHttpClient held by OkHttpUtils instead of its default URL connection loader. applyOptions
 * leaves Glide's builder defaults unchanged.
 */
package pridera.pridera.Utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;

/**
 * Glide 的网络图片经由 MyAppliction 初始化的 OkHttp 客户端加载（清单中以 meta-data 注册）
 */
public class GlideOkHttpModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The client is fetched once, when Glide calls registerComponents during its setup.
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
    }
}
