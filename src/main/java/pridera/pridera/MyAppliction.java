/*
 * Prepares process-wide state when the app starts. It installs MultiDex, starts the video player
 * and live SDKs and the crash handler, records the app context and main thread in static fields,
 * configures the shared OkHttp client and initializes Model. The static fields stay unset until
 * onCreate runs.
 */
package pridera.pridera;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.baijiahulian.BJVideoPlayerSDK;
import com.gensee.fastsdk.GenseeLive;
import com.zhy.http.okhttp.OkHttpUtils;

import pridera.pridera.Utils.CrashHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class MyAppliction extends Application {
    public static Context appContext;
    public static Thread mainThread;
    public static int mainThreadId;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 初始化okHttp配置
     */
    private void initOkHttp() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(120L, TimeUnit.SECONDS)
                    .readTimeout(120L, TimeUnit.SECONDS);
            // When the system property "pridera.server" holds a server's url (http://127.0.0.1:PORT),
            // every request goes there instead, with its path and query kept.
            final HttpUrl server = HttpUrl.parse(System.getProperty("pridera.server", ""));
            // HttpUrl.parse returns null for the empty default or for any text that is not an http
            // or https URL, so normally no interceptor is added.
            if (server != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Only the scheme, host and port are replaced.
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    }
                });
            }
            OkHttpClient okHttpClient = builder.build();
            // Hands the client to OkHttpUtils; onCreate calls this before Model is set up.
            OkHttpUtils.initClient(okHttpClient);
    }

    @Override
    public void onCreate() {
        // Installed before super.onCreate so that classes in secondary dex files can load during
        // the SDK setup below.
        MultiDex.install(this);
        super.onCreate();

        BJVideoPlayerSDK.getInstance().init(this);

        //获取全局的context
        appContext = getApplicationContext();

        //获取主线程
        mainThread = Thread.currentThread();
        // Process.myTid gives the kernel thread id, which differs from Thread.getId.
        mainThreadId = android.os.Process.myTid();

        //初始化okHttp配置
        initOkHttp();

        //初始化Model
        Model.getInstance().initialize(this);

        if (Build.VERSION.SDK_INT >= 24) {
            //如果判断Android的版本>=7.0则执行此句代码“StrictMode.setVmPolicy(builder.build());”.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // An empty builder enables no checks, so this replaces the VM policy with one that
            // detects nothing.
            StrictMode.setVmPolicy(builder.build());
        }

        CrashHandler.getInstance().init(getApplicationContext());
        GenseeLive.initConfiguration(getApplicationContext());
    }
}
