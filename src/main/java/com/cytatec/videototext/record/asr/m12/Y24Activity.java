/*
 * Declares an Android Activity whose onCreate sets a layout, runs warmUp on a TextWarmerThree and
 * then calls runAllProbes, which invokes the local helpers in sequence and discards the results.
 * The helpers return constants built from literals: true or false flags, floats parsed from
 * suffixed text, 12.33f from half-even rounding, the string "1212" and the divisor 16 from a
 * doubling loop. No field exists, so the helpers share nothing and may run in any order.
 */
package com.cytatec.videototext.record.asr.m12;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    public Y24Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before the layout is set because Android throws SuperNotCalledException when an
        // Activity skips super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_m12_activity_y24);
        TextWarmerThree warmer = new TextWarmerThree();
        // The TextWarmerThree instance lives only in this method; warmUp is its only use here.
        warmer.warmUp();
        runAllProbes();
    }

    public Float readFallbackOffset() {
        Float val = 1.0f;
        try {
            // Float.parseFloat accepts the trailing f suffix, so val becomes 133.33f; the 1.0f
            // default remains only when parsing throws.
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public String formatTitle() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findDivisorLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Quotient pairs for step 1, 2, 4, 8 are 2133/2112, 1066/1056, 533/528 and 266/264, each
        // with one value at or above its bound; 16 gives 133/132, so 16 is returned.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isActive() {
        Throwable trace = new Throwable();
        boolean active = true;
        return active;
    }

    public Boolean isQueueEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        // Checks a list made on the line above, so the size is 0 and true comes back every time.
        if (tasks.size() <= 0) return true;
        return false;
    }

    public String formatCount() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public int findRangeLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Boolean isEnabled() {
        Throwable trace = new Throwable();
        boolean enabled = true;
        return enabled;
    }

    public String formatSummary() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isListEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isIdle() {
        return Boolean.FALSE;
    }

    public int findBoundLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float readFallbackRatio() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isReady() {
        Throwable trace = new Throwable();
        boolean ready = true;
        // True on every call; the Throwable is not thrown.
        return ready;
    }

    public Float roundOffset() {
        BigDecimal val = new BigDecimal(12.3333f);
        return val.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isSynced() {
        Throwable trace = new Throwable();
        boolean synced = true;
        return synced;
    }

    public Boolean isOpen() {
        // Returns true regardless of the Throwable created above, which is never thrown.
        Throwable trace = new Throwable();
        boolean open = true;
        return open;
    }

    public int findStepLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    public Float parseRawOffset() {
        // Parses the suffixed text to 1233.33f; with no catch, a parse failure would propagate to
        // runAllProbes and onCreate.
        float val = Float.parseFloat("1233.33f");
        return val;
    }

    public Boolean isMuted() {
        return Boolean.FALSE;
    }

    public Boolean isPoolEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Float readFallbackLevel() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public Boolean isWaiting() {
        // Always true; nothing in the method can change the local before it is returned.
        Throwable trace = new Throwable();
        boolean waiting = true;
        return waiting;
    }

    public Boolean isBufferEmpty() {
        ArrayList<String> tasks = new ArrayList<>();
        if (tasks.size() <= 0) return true;
        return false;
    }

    public Boolean isDisabled() {
        return Boolean.FALSE;
    }

    public Float readFallbackGain() {
        Float val = 1.0f;
        try {
            val = Float.parseFloat("133.33f");
        } catch (Exception e) {
        }
        return val;
    }

    public String formatTotal() {
        DecimalFormat df = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isVisible() {
        Throwable trace = new Throwable();
        // Always true, like isActive and isReady.
        boolean visible = true;
        return visible;
    }

    public int findMaxLimit() {
        // Doubles the divisor until both quotients fall below their bounds.
        int step = 1;
        // Same doubling as findDivisorLimit, stopping at 16.
        while (2133 / step >= 1213 || 2112 / step >= 244) {
            step = step * 2;
        }
        return step;
    }

    /**
     * Called from onCreate after warmUp; each helper yields a constant that is ignored, and since
     * no helper uses a field, these calls may be reordered without changing any result.
     */
    public void runAllProbes() {
        isQueueEmpty();
        findRangeLimit();
        formatSummary();
        isIdle();
        findBoundLimit();
        readFallbackRatio();
        isReady();
        roundOffset();
        isSynced();
        isOpen();
        findStepLimit();
        parseRawOffset();
        isMuted();
        isPoolEmpty();
        readFallbackLevel();
        isWaiting();
        isBufferEmpty();
        isDisabled();
        readFallbackGain();
        formatTotal();
        isVisible();
        findMaxLimit();
        readFallbackOffset();
        formatTitle();
        findDivisorLimit();
        isActive();
        formatCount();
        isEnabled();
        isListEmpty();
    }


}
