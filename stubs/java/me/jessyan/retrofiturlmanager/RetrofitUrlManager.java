// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which is not served here:
// lets requests be sent to another base url at run time. A request carrying the header
// "Domain-Name: <name>" goes to the url registered under that name with putDomain; otherwise to the
// global domain when one is set; otherwise unchanged.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private volatile HttpUrl globalDomain;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(rewrite(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the url-switching interceptor to the builder and returns the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    private Request rewrite(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl base = name != null ? domains.get(name) : globalDomain;
        Request.Builder builder = request.newBuilder();
        if (name != null) {
            builder.removeHeader(DOMAIN_NAME);
        }
        if (base == null) {
            return builder.build();
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return builder.url(url).build();
    }
}
