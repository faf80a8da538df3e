/*
 * Builds an HttpProxyCacheServer for the given context, with its cache capped at 1024³ =
 * 1,073,741,824 bytes.
 */
package app.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyCacheFactory {

    public static HttpProxyCacheServer buildProxyCache(Context context) {

        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)//1G  缓存空间大小
                .build();
    }

}
