// Stand-in for PersistentCookieJar's CookieCache (com.franmontiel:PersistentCookieJar), which is not
// served here: the in-memory cookie store of the jar.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, replacing stored ones with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
