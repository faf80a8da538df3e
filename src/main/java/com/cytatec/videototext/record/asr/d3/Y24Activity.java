/*
 * An Android screen that sets its layout in onCreate, creates an AudioPlayer and calls its
 * spinWait, then runs runAllChecks. runAllChecks calls the helpers declared here one after
 * another, including some declared after it, which Java permits, and throws away each result. Each
 * helper derives its return value only from literals in its own body, such as 12.33, 133.33,
 * 1233.33, "1212", 16 or a fixed boolean. With no fields involved, the only ordering rule that
 * matters is inside onCreate.
 */
package com.cytatec.videototext.record.asr.d3;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Y24Activity extends Activity {

    /**
     * Activities are created by the framework through a public no-argument constructor, so
     * initialization is left to onCreate.
     */
    public Y24Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling the superclass first is required; skipping it makes the platform throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout resource as the content view, before the player and
        // helpers run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_d3_activity_y24);

        // The player is referenced only by this local variable, so this class does not keep it
        // after onCreate returns.
        AudioPlayer player = new AudioPlayer();
        player.spinWait();

        runAllChecks();
    }

    /**
     * The DecimalFormat is created and dropped unused; the returned text is the integer 1212
     * converted by string concatenation.
     */
    public String formatTag() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    /**
     * The new Throwable is discarded rather than thrown, so true is returned after the cost of
     * capturing a stack trace.
     */
    public Boolean isRecorded() {
                        new Throwable();
                        return true;
                    }

    public Boolean isPaused() {
                        return false;
                    }

    public String formatIndex() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    /**
     * parseFloat accepts the trailing f, so the result is 133.33, and the 1.0f fallback applies
     * only if parsing fails.
     */
    public Float parseLevelOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * The list exists only within this call and is empty, so size() <= 0 holds and true is
     * returned.
     */
    public Boolean isSelectionEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Boolean isLogged() {
                        new Throwable();
                        return true;
                    }

    /**
     * 12.3333f widens to about 12.33329964 in BigDecimal, and two-place HALF_EVEN rounding gives
     * 12.33.
     */
    public Float roundedWeight() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Boolean isLocked() {
                        return false;
                    }

    public Float roundedAverage() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Boolean isHistoryEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Float parseMaxLevelOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * Doubles count while either 2133/count >= 1213 or 2112/count >= 244. The steps 1, 2, 4 and 8
     * fail the bound on width (264 >= 244), and 16 gives 133 and 132, so the result is 16.
     */
    public int computeStepSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public Boolean isTrackEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Boolean isStarted() {
                        new Throwable();
                        return true;
                    }

    public Float roundedPeak() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Boolean isResultEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    /**
     * Invokes 29 helpers in sequence and ignores all results; because they share no state, the
     * order affects nothing but timing. It runs on the main thread during onCreate.
     */
    public void runAllChecks() {
            formatTag();
            roundedPeak();
            roundedAverage();
            parseStartDelay();
            isLogged();
            parseMaxLevelOrDefault();
            computeStepSize();
            isRecorded();
            isHistoryEmpty();
            isResultEmpty();
            isPendingEmpty();
            roundedWeight();
            isActive();
            parseLimitOrDefault();
            isFinished();
            formatIndex();
            parseEndDelay();
            formatTitle();
            isSelectionEmpty();
            isPaused();
            isStarted();
            isLocked();
            isStopped();
            isRepeating();
            formatScore();
            parseLevelOrDefault();
            computeWindowSize();
            isTrackEmpty();
            parseBitrateOrDefault();
    }

    public Boolean isStopped() {
                        return false;
                    }

    /**
     * Parses to 1233.33. There is no catch, so a failure here would surface in runAllChecks and
     * onCreate.
     */
    public Float parseStartDelay() {
                        return Float.parseFloat("1233.33f");
                    }

    public Float parseEndDelay() {
                        return Float.parseFloat("1233.33f");
                    }

    public String formatTitle() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public String formatScore() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Boolean isRepeating() {
                        return false;
                    }

    public Boolean isFinished() {
                        return false;
                    }

    public Float parseBitrateOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * Same doubling loop as computeStepSize, so it ends at 16.
     */
    public int computeWindowSize() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    /**
     * The catch branch returning 1.0f is reached only on a parse failure, which this literal does
     * not trigger, so 133.33 is returned.
     */
    public Float parseLimitOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * A freshly created list is empty, so this returns true.
     */
    public Boolean isPendingEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }
    /**
     * Returns false unconditionally.
     */
    public Boolean isActive() {
                        return false;
                    }

}
