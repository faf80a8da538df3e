package app.proxy;

import android.content.Context;

import videocache.ProxyCacheServer;

public class ProxyCacheFactory {

    public static ProxyCacheServer buildProxyCache(Context context) {

        // 1024 * 1024 * 1024 bytes is 1 GiB, which still fits in an int.
        return new ProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 1024)//1G  缓存空间大小
                .build();
    }

}
