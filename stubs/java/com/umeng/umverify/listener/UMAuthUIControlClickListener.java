// Stand-in for Umeng umverify's UMAuthUIControlClickListener (not served here): the one-click login
// page reports its control clicks (back, switch to another login) with a code.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
