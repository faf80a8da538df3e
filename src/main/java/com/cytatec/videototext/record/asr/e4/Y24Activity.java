/*
 * Activity that, when created, sets its layout, runs warmUp on a new WarmupHelperE, then calls
 * every query method once via runAllChecks and drops the results. The methods read no fields and
 * take no arguments, so each returns a constant. The doubling loops give 16, the parse getters
 * 133.33 or 1233.33, the BigDecimal getters 12.33, the format methods "1212", and the Boolean
 * checks a fixed true or false. Nothing is shared between calls, so reordering runAllChecks leaves
 * the values unchanged.
 */
package com.cytatec.videototext.record.asr.e4;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {
    public Y24Activity() {}

    /**
     * it doubles while 2133 / it >= 1213 or 2112 / it >= 244. The sequence is 1, 2, 4, 8, 16, and
     * at 16 the quotients 133 and 132 end the loop, so 16 is returned.
     */
    public int computeHopSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeBlockSize() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    public int computeQuantum() {
        int it = 1;
        while ((((2133) / (it))>=1213) || (((2112) / (it))>=244)) {
            it *= 2;
        }
        return it;
    }

    /**
     * The Throwable is constructed, recording a stack trace, and not thrown; the return is true.
     */
    public Boolean isEnergized() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isConverging() {
        Throwable it = new Throwable();
        return true;
    }

    /**
     * The list is created empty in the method, so the size test passes and the result is true.
     */
    public Boolean isTokenEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * parseFloat is called without a fallback, so an unparsable string would throw
     * NumberFormatException; "1233.33f" yields 1233.33.
     */
    public Float getMaxLevel() {
        return Float.parseFloat("1233.33f");
    }

    public Float getRoundedMin() {
        // The exact binary value of the float 12.3333 is a little below 12.3333. setScale(2, 6)
        // rounds it half-even to 12.33, which floatValue returns.
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Float getRoundedMax() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isBufferEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getBaseRate() {
        return Float.parseFloat("1233.33f");
    }

    public Float getRoundedBase() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    /**
     * The string is built from the integer 1212 alone, giving "1212"; the DecimalFormat pattern is
     * not applied.
     */
    public String formatRate() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isRunning() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isListening() {
        Throwable it = new Throwable();
        return true;
    }

    public Boolean isChannelEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Boolean isCacheEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    /**
     * The trailing f is a type suffix that parseFloat accepts, so 133.33 is returned and the catch
     * value 1 is not reached for this string.
     */
    public Float getNoiseFloor() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public String formatSize() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getWindowScale() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isAcquired() {
        Throwable it = new Throwable();
        return true;
    }

    public Float getFilterGain() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception it) {
            return 1f;
        }
    }

    public Float getRoundedFilter() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public String formatTag() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isIdle() {
        return false;
    }

    public String formatMessage() {
        DecimalFormat it = new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float getRoundedDelta() {
        return (new BigDecimal(12.3333f)).setScale(2, 6).floatValue();
    }

    public Boolean isSegmentEmpty() {
        ArrayList<String> it = new ArrayList<>();
        if (it.size() <= 0) return true;
        return false;
    }

    public Float getDecayRate() {
        return Float.parseFloat("1233.33f");
    }

    /**
     * Calls each query once in this order and discards all results. A NumberFormatException from a
     * getter without a fallback would end the sequence and propagate into onCreate.
     */
    public void runAllChecks() {
                getBaseRate();
            isRunning();
            isListening();
            isChannelEmpty();
            isCacheEmpty();
            getNoiseFloor();
            formatSize();
            getWindowScale();
            isAcquired();
            getFilterGain();
            computeHopSize();
            getRoundedFilter();
            formatTag();
            isTokenEmpty();
            isEnergized();
            isConverging();
            computeBlockSize();
            isIdle();
            formatMessage();
            getRoundedDelta();
            isSegmentEmpty();
            getDecayRate();
            getMaxLevel();
            getRoundedMin();
            getRoundedMax();
            isBufferEmpty();
            getRoundedBase();
            formatRate();
            computeQuantum();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity subclasses must call the superclass onCreate, and here it runs before setting
        // the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_e4_activity_y24);
        // The warm-up finishes before runAllChecks begins, in sequence on the thread running
        // onCreate.
        WarmupHelperE warmuphelpere = new WarmupHelperE();
        warmuphelpere.warmUp();
        runAllChecks();
    }
}
