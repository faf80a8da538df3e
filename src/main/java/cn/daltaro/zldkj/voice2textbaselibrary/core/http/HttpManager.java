/*
 * Builds one shared OkHttpClient on first use and hands out Retrofit proxies of ZldApis that run
 * over it. The client gets a 50 MiB disk cache, a cache-rewriting interceptor, basic logging,
 * timeouts, retry and cookies persisted in shared preferences, and RetrofitUrlManager wraps it.
 * Callers get the singleton through getInstance and then call provideApi.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.converter.JsonConverterFactory;

import com.blankj.utilcode.util.LogUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import app.config.AppConfig2;

import core.AppContext;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import app.util.NetworkUtils;

/**
 * 网络请求
 */
public class HttpManager {
    /**
     * Created lazily by getInstance and then reused, so every api proxy shares one client, cache
     * and cookie jar.
     */
    private static HttpManager instance;
    private OkHttpClient client;

    private HttpManager() {
        client = provideClient(okHttpBuilderProvider());
    }

    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        return builder
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//这里用rx
                .addConverterFactory(JsonConverterFactory.create())//启用自定义Converter
                .build();
    }

    public static HttpManager getInstance() {
        // Every call takes the class lock, so the null check and the construction run together and
        // only one instance is made across threads.
        synchronized (HttpManager.class) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
            return instance;
        }
    }

    private OkHttpClient.Builder okHttpBuilderProvider() {
        return new OkHttpClient.Builder();
    }

    /**
     * 创建OkHttpClient
     */
    private OkHttpClient provideClient(OkHttpClient.Builder builder) {
        final File baseDir = new File(AppConfig2.HTTP_CACHE_DIR);
        // The cache is capped at 50 × 1024 × 1024 = 52,428,800 bytes in AppConfig2.HTTP_CACHE_DIR.
        Cache cache = new Cache(baseDir, 50L * 1024L * 1024L);

        // When offline, the request is sent with FORCE_CACHE, so OkHttp answers only from the
        // cache and returns a 504 if nothing is stored.
        Interceptor cacheInterceptor = chain -> {
            Request request = chain.request();
            if (!NetworkUtils.isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable()) {
                // With max-age=0 a stored response is stale at once, so online requests go back to
                // the server.
                int maxAge = 0; // 有网络时, 不缓存, 最大保存时长为0
                response = response.newBuilder().header("Cache-Control", "public, max-age=" + maxAge).addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .removeHeader("Pragma").build();
            } else {
                // 无网络时，设置超时为4周
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder().header("Cache-Control",
                        "public, only-if-cached, max-stale=" + maxStale).removeHeader("Pragma").build();
            }
            return response;
        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                LogUtils.i("RetrofitLog",message);
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // As a network interceptor it rewrites Cache-Control before the cache stores a response.
        // As an application interceptor it forces cache use before the cache is consulted.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.addInterceptor(cacheInterceptor);
        builder.addInterceptor(logging);

        builder.cache(cache);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppContext.getContext())));
        // RetrofitUrlManager.with lets the base URL be swapped at runtime without rebuilding the
        // client.
        return RetrofitUrlManager.getInstance().with(builder).build();
    }

    private Retrofit.Builder retrofitBuilderProvider() {
        return new Retrofit.Builder();
    }

    /**
     * 外部统一调用的Api
     */
    public ZldApis provideApi() {
        // Each call builds a new Retrofit and proxy over the shared client.
        Retrofit retrofit = createRetrofit(retrofitBuilderProvider(), client, ServerUrl.apply("https://api.example/"));
        return retrofit != null ? retrofit.create(ZldApis.class) : null;
    }

}
