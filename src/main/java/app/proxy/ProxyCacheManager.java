/*
 * Hands out one HttpProxyCacheServer held in a static field, building it through ProxyCacheFactory
 * on the first call that finds the field null.
 */
package app.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 声明Proxy Cache
 */
public class ProxyCacheManager {

    public static HttpProxyCacheServer proxyCache;

    public static HttpProxyCacheServer getProxyCache(Context context) {

        // 首次调用时创建，之后直接返回已有实例
        HttpProxyCacheServer tmp = proxyCache;
        // The context is used only when the field is still null; later calls ignore their
        // argument.
        if (tmp == null) {
            tmp = createProxyCache(context);
            proxyCache = tmp;
        }
        return tmp;


    }

    public static HttpProxyCacheServer createProxyCache(Context context) {
        return ProxyCacheFactory.buildProxyCache(context);
    }

}
