package app.pay;

import android.text.TextUtils;

/**
 * The result string PayTask.pay hands back, "resultStatus={9000};memo={...};result={...}".
 * resultStatus is what the callers branch on (9000 paid on the Alipay side, 8000 processing,
 * 4000 failed, 4001 data error, 6001 cancelled, 6002 network error); the order still counts as
 * paid only when the server says so.
 */
public class AlipayResult {
    private final String resultStatus;

    public AlipayResult(String rawResult) {
        this.resultStatus = valueOf(rawResult, "resultStatus");
    }

    /** The value of "key={value}" in the raw string (memo and result may hold ';' and '}'). */
    private static String valueOf(String raw, String key) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end >= start ? raw.substring(start, end) : raw.substring(start);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
