// Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel:PersistentCookieJar), which
// is not served here: a cookie jar that can be emptied.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Forgets the cookies that last only for this session. */
    void clearSession();

    /** Forgets every cookie. */
    void clear();
}
