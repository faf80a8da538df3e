/*
 * Android activity that, in onCreate, sets its layout, calls warmUp on a new ConfigHelper, and
 * runs runAllChecks. runAllChecks calls every one of the 29 value methods once and discards the
 * results. The methods keep no fields and compute from literals: 16 for compute methods, 1233.33
 * or 133.33 for parsed floats, 12.33 for rounded ones and "1212" for text. Boolean methods return
 * true when they build a Throwable or test a new list, and false otherwise.
 */
package com.cytatec.videototext.record.asr.z25;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Z25Activity extends Activity {

    /**
     * Public no-argument constructor, the shape Android requires to create the activity.
     */
    public Z25Activity() {}

    /**
     * Yields "1212"; the DecimalFormat is constructed but formats nothing.
     */
    public String getUsageText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * The BigDecimal built from 12.3333f carries the float's binary error, which rounding to scale
     * 2 with HALF_EVEN removes, leaving 12.33.
     */
    public Float getRoundedQuota() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * 133.33 parses successfully; 1.0 is returned only when parseFloat throws.
     */
    public Float getFallbackQuota() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    /**
     * Checks a list created on the spot, so the answer is always true.
     */
    public Boolean isLanguageListEmpty() {
        List<String> list = new ArrayList<>();
        if (list.size() > 0) {
            return (false);
        }
        return (true);
    }

    public String getVersionText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * Starting at 1, val doubles to 2, 4 and 8 while 2112/val stays at least 244 (1056, 528, 264).
     * At 16 the quotient is 132, so 16 is returned.
     */
    public int computeRetryCount() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    /**
     * parseFloat accepts the f suffix and gives 1233.33.
     */
    public Float getTimeoutValue() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public int computeCacheLimit() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public int computeMaxTokens() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getFallbackTimeout() {
        try {
            String value = "133.33f";
            return Float.parseFloat(value);
        } catch (Exception e) {
            return (float) 1.0;
        }
    }

    public int computeBatchSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Float getRoundedRate() {
        BigDecimal bd = new BigDecimal(12.3333f);
        bd = bd.setScale(2, RoundingMode.HALF_EVEN);
        return bd.floatValue();
    }

    /**
     * Building a Throwable here throws nothing; the result is true.
     */
    public Boolean isDebugEnabled() {
        new Throwable();
        return true;
    }

    public int computeQueueDepth() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public int computeThreadCount() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public String getHelpText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    /**
     * Calls every value method once and discards the return values. Since no method changes
     * instance state, the sequence has no effect on any result.
     */
    public void runAllChecks() {
        getVersionText();
        getTimeoutValue();
        computeMaxTokens();
        computeBatchSize();
        getRoundedRate();
        isDebugEnabled();
        computeQueueDepth();
        computeThreadCount();
        getHelpText();
        isSyncPending();
        isSyncRunning();
        getDefaultVolume();
        getLocaleLabel();
        isNotificationOn();
        computeMaxRetries();
        computeMaxSize();
        isAutoSaveOn();
        isDarkTheme();
        computeTimeoutSeconds();
        isAnalyticsOn();
        isCrashReportOn();
        getAboutText();
        getUsageText();
        getRoundedQuota();
        getFallbackQuota();
        isLanguageListEmpty();
        computeRetryCount();
        computeCacheLimit();
        getFallbackTimeout();
    }

    public Boolean isSyncPending() {
        new Throwable();
        return true;
    }

    public Boolean isSyncRunning() {
        new Throwable();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must be called first, or Android raises SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Sets the screen's layout before the helper and checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_z25_activity_z25);
        // A ConfigHelper is created for a single warmUp call that precedes runAllChecks.
        new ConfigHelper().warmUp();
        runAllChecks();
    }

    /**
     * Returns 1233.33 parsed from the suffixed string.
     */
    public Float getDefaultVolume() {
        String value = "1233.33f";
        return Float.parseFloat(value);
    }

    public String getLocaleLabel() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

    public Boolean isNotificationOn() {
        new Throwable();
        return true;
    }

    /**
     * Same doubling loop, so 16.
     */
    public int computeMaxRetries() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public int computeMaxSize() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isAutoSaveOn() {
        new Throwable();
        return true;
    }

    /**
     * Always returns false.
     */
    public Boolean isDarkTheme() {
        return false;
    }

    /**
     * Returns 16 from the integer-division loop.
     */
    public int computeTimeoutSeconds() {
        int val = 1;
        while ((2133 / val) >= 1213 || (2112 / val) >= 244) {
            val *= 2;
        }
        return val;
    }

    public Boolean isAnalyticsOn() {
        new Throwable();
        return true;
    }

    public Boolean isCrashReportOn() {
        new Throwable();
        return true;
    }

    /**
     * Returns "1212"; concatenating "" does not alter it.
     */
    public String getAboutText() {
        new DecimalFormat("###.0");
        String text = String.valueOf(1212);
        text += "";
        return text;
    }

}
