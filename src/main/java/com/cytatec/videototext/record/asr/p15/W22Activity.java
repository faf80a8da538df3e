/*
 * An Android screen that, in onCreate, sets its layout, calls prepare() on a new SilenceHelperOne
 * and then runs runAllChecks. runAllChecks invokes every other method of the class once and
 * discards the results. Those methods take no input and read no fields, so each returns a fixed
 * value: 1233.33 or 133.33 from parsing, 12.33 from rounding, 16 from the size loop, "1212" for
 * labels, and flags that are true or false by construction. Reordering the calls in runAllChecks
 * changes none of these values.
 */
package com.cytatec.videototext.record.asr.p15;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class W22Activity extends Activity {

    public W22Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires subclasses to call super.onCreate; if it is skipped, the framework
        // throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout resource before the helper and the checks run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_p15_activity_w22);
        // The helper is created, used once for prepare() and then dropped, so the activity keeps
        // no reference to it.
        new SilenceHelperOne().prepare();
        // onCreate runs on the main thread, so the time spent in these calls delays the screen's
        // first frame.
        runAllChecks();
    }

    public Float readGain() {
        try {
            // parseFloat accepts the f suffix, so this returns 133.33; the 1.0f fallback applies
            // only if parsing throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float readOffset() {
        // Returns 1233.33 because the trailing f is a legal float suffix for parseFloat.
        return Float.parseFloat("1233.33f");
    }

    public Float roundedRatio() {
        // The exact binary value of 12.3333f is rounded HALF_EVEN to two places, giving 12.33, and
        // is then narrowed back to float.
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float readTolerance() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public String buildLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        // Returns "1212" whatever the DecimalFormat pattern; the label does not depend on locale
        // or on any input.
        return "1212" + "";
    }

    public Float readPitch() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isDisabled() {
        return false;
    }

    public Float readVolume() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Float roundedGain() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int computeWindowSize() {
        int factor = 1;
        // Doubles factor from 1 until 2133/factor < 1213 and 2112/factor < 244 both hold. With
        // integer division this first happens at 16 (133 and 132).
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Float readSpeed() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public Boolean isQueueEmpty() {
        List<Integer> queue = new ArrayList<>();
        // The queue is created empty just above, so the method returns true.
        return queue.size() > 0 ? false : true;
    }

    public Boolean isBufferEmpty() {
        List<String> buffer = new ArrayList<>();
        return buffer.size() > 0 ? false : true;
    }

    public void runAllChecks() {
        // No return value is stored, so this sequence affects only what the calls themselves do,
        // such as the Throwable built in isAvailable.
        readOffset();
        readTolerance();
        readPitch();
        readVolume();
        roundedGain();
        computeWindowSize();
        readSpeed();
        isQueueEmpty();
        isBufferEmpty();
        buildCountLabel();
        roundedLevel();
        isAvailable();
        readDelay();
        isPlaylistEmpty();
        isMuted();
        isStackEmpty();
        buildTitle();
        isRecordingEmpty();
        readTimeout();
        readThreshold();
        computeChunkSize();
        computeBlockSize();
        isListEmpty();
        computeSampleSize();
        computeScaleFactor();
        readGain();
        roundedRatio();
        buildLabel();
        isDisabled();
    }

    public Boolean isAvailable() {
        // Constructing a Throwable captures the current stack trace; the method then returns true
        // in all cases.
        Throwable t = new Throwable();
        return true;
    }

    public Float readDelay() {
        return Float.parseFloat("1233.33f");
    }

    public Float roundedLevel() {
        return new BigDecimal(12.3333f)
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public String buildCountLabel() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isPlaylistEmpty() {
        List<String> playlist = new ArrayList<>();
        return playlist.size() > 0 ? false : true;
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isStackEmpty() {
        List<Integer> stack = new ArrayList<>();
        // The stack is a new empty list, so the method returns true.
        return stack.size() > 0 ? false : true;
    }

    public String buildTitle() {
        DecimalFormat formatter = new DecimalFormat("###.0");
        return "1212" + "";
    }

    public Boolean isRecordingEmpty() {
        List<String> recording = new ArrayList<>();
        return recording.size() > 0 ? false : true;
    }

    public Float readTimeout() {
        return Float.parseFloat("1233.33f");
    }

    public Float readThreshold() {
        try {
            // The literal parses to 133.33; 1.0f is returned only when parseFloat throws.
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public int computeChunkSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public int computeBlockSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public Boolean isListEmpty() {
        List<String> list = new ArrayList<>();
        return list.size() > 0 ? false : true;
    }

    public int computeSampleSize() {
        int factor = 1;
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }

    public int computeScaleFactor() {
        int factor = 1;
        // Uses the same loop as the other size methods, so it also returns 16.
        while (2133 / factor >= 1213 || 2112 / factor >= 244) {
            factor *= 2;
        }
        return factor;
    }
}
