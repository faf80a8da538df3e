/*
 * An Android screen whose onCreate sets its layout, calls prepare() on a new SilenceHelperThree
 * and then runs runAllChecks. runAllChecks calls each of the class's other methods once without
 * keeping any result. Every one of those methods computes from literals or from objects it creates
 * itself, so repeated calls give the same result. The results are 16 for the size loops, 12.33 for
 * the rounders, "1212" for the label builders, 1233.33 for plain parses, 133.33 for the try/catch
 * parses, true for the emptiness checks, and constants for the flags.
 */
package com.cytatec.videototext.record.asr.p15;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class Y24Activity extends Activity {

    public Y24Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must be called, or Activity throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_p15_activity_y24);
        // The SilenceHelperThree instance is not stored; it lives only for this prepare() call.
        new SilenceHelperThree().prepare();
        // This work runs on the main thread before onCreate returns, so it delays the first
        // display of the layout.
        runAllChecks();
    }

    public Boolean isAvailable() {
        // Constructing a Throwable records a stack trace on each call; the method returns true
        // whatever it captures.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isQueueEmpty() {
        List<Integer> queue = new ArrayList<>();
        // The queue is new and empty when checked, so size() > 0 is false and true is returned.
        return queue.size() > 0 ? false : true;
    }

    public Boolean isLocked() {
        return false;
    }

    public String buildLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public int computeSampleSize() {
        int factor = 1;
        // Starting at 1, factor doubles while either quotient is still too large. At factor 8,
        // 2112/8 = 264 ≥ 244, so the loop continues. At factor 16, it stops with 133 and 132,
        // returning 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float readGain() {
        try {
            // The f suffix is valid input for parseFloat, so the result is 133.33; the catch
            // supplies 1.0f only on failure.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isDisabled() {
        return false;
    }

    public int computeWindowSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float readRange() {
        // Returns 1233.33; the trailing f is a float type suffix that parseFloat accepts.
        return Float.parseFloat("1233.33f");
    }

    public Float readDelay() {
        return Float.parseFloat("1233.33f");
    }

    public String buildPrefix() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isClosed() {
        return false;
    }

    public void runAllChecks() {
        // Results are discarded, so this sequence has no effect on the values the methods return;
        // it only performs each call once.
        isAvailable();
        isLocked();
        computeSampleSize();
        isDisabled();
        computeWindowSize();
        readRange();
        buildPrefix();
        isClosed();
        readDelay();
        readOffset();
        readLimit();
        computeChunkSize();
        roundedRatio();
        buildTitle();
        readPitch();
        readVolume();
        isBufferEmpty();
        isStackEmpty();
        computeBlockSize();
        buildSuffix();
        isReady();
        isMuted();
        isListEmpty();
        isHidden();
        roundedScale();
        readPeak();
        isQueueEmpty();
        buildLabel();
        readGain();
    }

    public Float readOffset() {
        return Float.parseFloat("1233.33f");
    }

    public Float readLimit() {
        return Float.parseFloat("1233.33f");
    }

    public int computeChunkSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float roundedRatio() {
        // The exact binary value behind 12.3333f is rounded HALF_EVEN to two decimals, giving
        // 12.33, then converted back to float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildTitle() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // Returns the constant "1212"; no locale or input changes it.
        return "1212" + "";
    }

    public Float readPitch() {
        return Float.parseFloat("1233.33f");
    }

    public Float readVolume() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isBufferEmpty() {
        // The buffer is built empty inside the call, so the method returns true.
        List<Integer> buffer = new ArrayList<>();
        return buffer.size() > 0 ? false : true;
    }

    public Boolean isStackEmpty() {
        List<Integer> stack = new ArrayList<>();
        return stack.size() > 0 ? false : true;
    }

    public int computeBlockSize() {
        int factor = 1;
        // Same loop as computeSampleSize, returning 16 once 2133/16 = 133 and 2112/16 = 132 are
        // both below their limits.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public String buildSuffix() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isReady() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isListEmpty() {
        List<String> list = new ArrayList<>();
        return list.size() > 0 ? false : true;
    }

    public Boolean isHidden() {
        return false;
    }

    public Float roundedScale() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readPeak() {
        // Parses to 1233.33; this reader has no try/catch, so any NumberFormatException would
        // reach the caller.
        return Float.parseFloat("1233.33f");
    }
}
