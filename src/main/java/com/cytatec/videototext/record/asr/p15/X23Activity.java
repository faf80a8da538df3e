/*
 * An Android screen that, in onCreate, shows its layout, calls prepare() on a new SilenceHelperTwo
 * and then runs runAllChecks. runAllChecks calls every other method of the class once and drops
 * the results. Each of those methods uses only literals or objects it creates itself, so its value
 * is fixed: 12.33 from the rounders, 16 from the size loops, "1212" from the label builders,
 * 133.33 or 1233.33 from the readers, and constant true or false flags. readDelay here uses the
 * try/catch form, so it returns 133.33 rather than 1233.33.
 */
package com.cytatec.videototext.record.asr.p15;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class X23Activity extends Activity {

    public X23Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to be called; if it is left out, the framework throws
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_p15_activity_x23);
        // The SilenceHelperTwo instance is used only for this prepare() call and then discarded.
        new SilenceHelperTwo().prepare();
        // Runs on the main thread during onCreate, so these calls add to the time before the
        // screen is shown.
        runAllChecks();
    }

    public Float roundedScale() {
        // HALF_EVEN rounding to scale 2 turns the exact float value of 12.3333 into 12.33, which
        // is returned as a float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isReady() {
        // A new Throwable records the call stack on each call; the method returns true regardless.
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isOnline() {
        Throwable t = new Throwable();
        return true;
    }

    public int computeChunkSize() {
        int factor = 1;
        // The integer quotients 2133/factor and 2112/factor fall below 1213 and 244 together first
        // at factor 16 (133 and 132), so the method returns 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float readGain() {
        try {
            // With the f suffix allowed by parseFloat, this returns 133.33; the catch returns 1.0f
            // only on a parse failure.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedWidth() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildNote() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // Returns the fixed string "1212"; the DecimalFormat pattern does not shape it.
        return "1212" + "";
    }

    public String buildFooter() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isHidden() {
        return false;
    }

    public Boolean isListEmpty() {
        List<String> list = new ArrayList<>();
        // The list is freshly built with no elements, so the result is true.
        return list.size() > 0 ? false : true;
    }

    public Float readLimit() {
        // parseFloat accepts "1233.33f" including its suffix and returns 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Boolean isConnected() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isRunning() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isPaused() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isLocked() {
        return false;
    }

    public int computeStepSize() {
        int factor = 1;
        // Same doubling loop as computeChunkSize: factors 2, 4 and 8 fail the second test, and 16
        // passes both.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isClosed() {
        return false;
    }

    public Boolean isActive() {
        Throwable t = new Throwable();
        return true;
    }

    public Boolean isRecording() {
        Throwable t = new Throwable();
        return true;
    }

    public Float readDelay() {
        try {
            // The readDelay in this screen parses "133.33f" inside try/catch, so it returns
            // 133.33, with 1.0f only if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int computeWindowSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public String buildLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Float roundedRatio() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Boolean isAvailable() {
        Throwable t = new Throwable();
        return true;
    }

    public Float roundedBias() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildHeader() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public String buildSummary() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public void runAllChecks() {
        // Each call's return value is ignored, so order matters only for what the calls do
        // themselves, such as the Throwables created along the way.
        roundedScale();
        isOnline();
        computeChunkSize();
        isDisabled();
        readGain();
        roundedWidth();
        buildNote();
        buildFooter();
        isHidden();
        isListEmpty();
        readLimit();
        isConnected();
        isMuted();
        isRunning();
        isPaused();
        isLocked();
        computeStepSize();
        isClosed();
        isActive();
        isRecording();
        buildHeader();
        readDelay();
        computeWindowSize();
        buildLabel();
        roundedRatio();
        isAvailable();
        isReady();
        roundedBias();
        buildSummary();
    }
}
