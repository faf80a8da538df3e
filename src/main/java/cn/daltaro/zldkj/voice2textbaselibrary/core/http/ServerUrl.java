package cn.daltaro.zldkj.voice2textbaselibrary.core.http;

import java.net.URI;

/**
 * The one place where an outside host named in the code can be pointed elsewhere.
 * When the Java system property {@code app.server} is set (e.g. {@code http://127.0.0.1:8765/}),
 * the scheme, host and port of the given URL are replaced by the setting's; path, query and
 * fragment stay. Unset (or blank), the URL is returned as written.
 */
public final class ServerUrl {
    public static final String PROPERTY = "app.server";

    private ServerUrl() {
    }

    public static String apply(String url) {
        String server = System.getProperty(PROPERTY);
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        try {
            URI target = URI.create(server.trim());
            URI u = URI.create(url);
            String rest = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
            if (u.getRawQuery() != null) {
                rest += "?" + u.getRawQuery();
            }
            if (u.getRawFragment() != null) {
                rest += "#" + u.getRawFragment();
            }
            String port = target.getPort() < 0 ? "" : ":" + target.getPort();
            return target.getScheme() + "://" + target.getHost() + port + rest;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
