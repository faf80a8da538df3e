/*
 * An Android screen that inflates its layout on creation, then runs a fixed sequence of local
 * helpers. onCreate calls the superclass and sets the content view. It then creates a FramePacer
 * and calls its spinWait, and finally runs runAllChecks, which invokes every helper in this class
 * and ignores the results. Each helper returns a value fixed by literals in its own body: floats
 * of 12.33, 133.33 or 1233.33, the text "1212", the power of two 16, or booleans. No field is
 * shared, so the helper calls can run in any order without changing any result.
 */
package com.cytatec.videototext.record.asr.d3;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    /**
     * Android instantiates activities through a public no-argument constructor, so setup belongs
     * in onCreate rather than here.
     */
    public X23Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the platform throws SuperNotCalledException if an Activity's onCreate
        // does not call through to the superclass.
        super.onCreate(savedInstanceState);
        // Inflates the layout resource and installs it as the window content before the helpers
        // run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_d3_activity_x23);

        // The pacer is held only in a local variable; this class keeps no reference to it after
        // onCreate returns.
        FramePacer pacer = new FramePacer();
        pacer.spinWait();

        // Runs on the main thread inside onCreate, so all of its calls add to the time before the
        // screen is shown.
        runAllChecks();
    }

    /**
     * Rounds the exact value of 12.3333f, about 12.33329964, to two places using HALF_EVEN, which
     * yields 12.33.
     */
    public Float roundedConfidence() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Float roundedDuration() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Float roundedLevel() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    /**
     * The trailing f is an accepted suffix for parseFloat, so 133.33 is returned and the catch
     * fallback stays unused for this string.
     */
    public Float parseGainOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * A new ArrayList has size 0, so the check succeeds and the result is true.
     */
    public Boolean isListEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    /**
     * The Throwable is never thrown; only its construction, including stack trace capture, happens
     * before true is returned.
     */
    public Boolean isSupported() {
                        new Throwable();
                        return true;
                    }

    public Boolean isEnabled() {
                        return false;
                    }

    public Boolean isBufferEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Boolean isMuted() {
                        return false;
                    }

    public Boolean isQueueEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Float roundedOffset() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    /**
     * With integer division, count doubles from 1 until 2133/count < 1213 and 2112/count < 244. At
     * 8 the quotients are 266 and 264, and at 16 they are 133 and 132, so 16 is returned.
     */
    public int computeBufferSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public Float parsePitchOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * parseFloat reads 1233.33 from this string. With no try block, a malformed literal would
     * throw NumberFormatException up through runAllChecks into onCreate.
     */
    public Float parseTimeout() {
                        return Float.parseFloat("1233.33f");
                    }

    public Float parseDelay() {
                        return Float.parseFloat("1233.33f");
                    }

    /**
     * The ###.0 pattern is never applied to anything, so the result is the plain string "1212".
     */
    public String formatLabel() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public int computeFrameSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public Float parseInterval() {
                        return Float.parseFloat("1233.33f");
                    }

    public String formatCode() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Float parseBitrateOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    public Float parseVolumeOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    public Boolean isPlaylistEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Float roundedRatio() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public int computeSampleRate() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public Float parseSpeedOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    public int computeChunkSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public String formatCount() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    /**
     * Calls 29 helpers in a fixed order and discards each return value. None of them reads or
     * writes shared state, so reordering or removing calls changes only the amount of work done,
     * not any result.
     */
    public void runAllChecks() {
            roundedLevel();
            isSupported();
            formatLabel();
            parseVolumeOrDefault();
            roundedOffset();
            parseTimeout();
            isBufferEmpty();
            isEnabled();
            computeSampleRate();
            isListEmpty();
            parseDelay();
            isMuted();
            formatCode();
            computeBufferSize();
            parseBitrateOrDefault();
            parseSpeedOrDefault();
            parsePitchOrDefault();
            isPlaylistEmpty();
            computeChunkSize();
            computeFrameSize();
            parseInterval();
            isCancelled();
            computeSampleSize();
            parseGainOrDefault();
            roundedConfidence();
            roundedDuration();
            formatCount();
            isQueueEmpty();
            roundedRatio();
    }

    /**
     * Returns the constant false; no condition is checked.
     */
    public Boolean isCancelled() {
                        return false;
                    }

    /**
     * Same loop and constants as computeBufferSize, so it returns 16.
     */
    public int computeSampleSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

}
