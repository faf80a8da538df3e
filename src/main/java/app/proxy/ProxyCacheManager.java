package app.proxy;

import android.content.Context;

import videocache.ProxyCacheServer;

/**
 * 声明Proxy Cache
 */
public class ProxyCacheManager {

    public static ProxyCacheServer proxyCache;

    /**
     * Builds the shared server on the first call only; later calls return it and ignore context.
     */
    public static ProxyCacheServer getProxyCache(Context context) {

        // 首次调用时创建，之后直接返回已有实例
        ProxyCacheServer tmp = proxyCache;
        if (tmp == null) {
            tmp = createProxyCache(context);
            proxyCache = tmp;
        }
        return tmp;


    }

    public static ProxyCacheServer createProxyCache(Context context) {
        return ProxyCacheFactory.buildProxyCache(context);
    }

}
