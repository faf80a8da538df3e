// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which is not served here:
// lets requests be sent to another base url at run time. The app registers no other url, so a
// request keeps its own; the "Domain-Name: <name>" header that would pick one is taken off.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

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
        if (request.header(DOMAIN_NAME) == null) {
            return request;
        }
        return request.newBuilder().removeHeader(DOMAIN_NAME).build();
    }
}
