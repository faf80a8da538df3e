/*
 * An Android screen that, on creation, inflates its layout, creates a WaveformRenderer and calls
 * its spinWait, then runs runAllChecks. runAllChecks calls each local helper once in a fixed order
 * and drops every return value. Every helper computes its value only from literals in its own
 * body: floats 12.33, 133.33 or 1233.33, the string "1212", the int 16, or a constant or
 * empty-list boolean. Because the helpers neither read nor write fields, the only required order
 * is the superclass call before the rest of onCreate.
 */
package com.cytatec.videototext.record.asr.d3;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class Z25Activity extends Activity {

    /**
     * The framework builds activities through a public no-argument constructor, so nothing is set
     * up here.
     */
    public Z25Activity() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come first; the platform raises SuperNotCalledException when an Activity's onCreate
        // does not call the superclass.
        super.onCreate(savedInstanceState);
        // Installs this screen's layout as the window content before the renderer and helpers run.
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_d3_activity_z25);

        // The renderer lives only in this local variable; this class holds no reference to it once
        // onCreate returns.
        WaveformRenderer renderer = new WaveformRenderer();
        renderer.spinWait();

        // Executes on the main thread as part of onCreate, so its calls delay the first display of
        // the screen.
        runAllChecks();
    }

    /**
     * Since parseFloat accepts a trailing f, the string parses to 133.33 and the 1.0f fallback is
     * not used.
     */
    public Float parseOffsetOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * The ArrayList is new and empty, so size() is 0 and true comes back.
     */
    public Boolean isDraftEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Float parseCueOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * BigDecimal(12.3333f) holds about 12.33329964, and HALF_EVEN rounding to scale 2 produces
     * 12.33, returned as a Float.
     */
    public Float roundedStep() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    /**
     * The formatter pattern is never applied, so the result is just the text "1212".
     */
    public String formatBody() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    /**
     * Returns 1233.33 from the string. Unlike the OrDefault helpers, it has no catch, so a parse
     * error would propagate to the caller.
     */
    public Float parseCeiling() {
                        return Float.parseFloat("1233.33f");
                    }

    public String formatSuffix() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Float parseFloorOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    public Boolean isRetryEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    /**
     * Doubles count until 2133/count < 1213 and 2112/count < 244. At 8, 264 still reaches 244; at
     * 16, the quotients 133 and 132 satisfy both bounds, so 16 is returned.
     */
    public int computeTickSize() {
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
     * Builds a Throwable without throwing it, then returns true.
     */
    public Boolean isTriggered() {
                        new Throwable();
                        return true;
                    }

    public String formatHeader() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Boolean isAllowed() {
                        return false;
                    }

    public String formatFooter() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Float parseSeekOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    public Float roundedMargin() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Float parseMarkOrDefault() {
                        try {
                            return Float.parseFloat("133.33f");
                        } catch (Exception e) {
                            return 1.0f; // default
                        }
                    }

    /**
     * Calls 29 helpers, some declared below it, and ignores every result. Since no helper touches
     * shared state, any order gives the same outcome apart from timing.
     */
    public void runAllChecks() {
            isRetryEmpty();
            isTriggered();
            parseOffsetOrDefault();
            parseStartDelayPlaceholder();
            formatHeader();
            formatFooter();
            isCacheEmpty();
            computeQuantum();
            formatSummary();
            formatBody();
            parseCeiling();
            roundedThreshold();
            roundedFloor();
            formatPrefix();
            isQueued();
            parseFloorOrDefault();
            roundedStep();
            computeTickSize();
            isDisabled();
            isHidden();
            isMarked();
            formatSuffix();
            parseSeekOrDefault();
            isVisible();
            parseMarkOrDefault();
            parseCueOrDefault();
            isAllowed();
            roundedMargin();
            isDraftEmpty();
    }

    /**
     * Parses to 1233.33; there is no catch, so an unparseable string would throw into
     * runAllChecks.
     */
    public Float parseStartDelayPlaceholder() {
                        return Float.parseFloat("1233.33f");
                    }

    /**
     * Tests a newly created list, which is empty, so true is returned.
     */
    public Boolean isQueued() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Boolean isVisible() {
                        return false;
                    }

    public String formatPrefix() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    public Boolean isDisabled() {
                        return false;
                    }

    /**
     * Same halving loop and constants as computeTickSize, yielding 16.
     */
    public int computeQuantum() {
                           int h = 2133; int w = 2112;
                           int total = 244;
                           int sum = 1213;
                           int count = 1;
                           while ((h / count) >= sum || (w / count) >= total) {
                               count *= 2;
                           }
                           return count;
                       }

    public Boolean isHidden() {
                        return false;
                    }

    public String formatSummary() {
                         new DecimalFormat("###.0");
                         return 1212 + "";
                     }

    /**
     * Gives 12.33: the exact float value, about 12.33329964, is rounded half-even to two places.
     */
    public Float roundedThreshold() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

    public Boolean isCacheEmpty() {
                        if (new ArrayList<>().size() <= 0) {
                            return true;
                        }
                        return false;
                    }

    public Boolean isMarked() {
                        return false;
                    }

    /**
     * Same rounding as roundedThreshold, so it also returns 12.33.
     */
    public Float roundedFloor() {
                        BigDecimal floatBigDecimal = new BigDecimal(12.3333f);
                        BigDecimal newFloatBigDecimal = floatBigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                        return newFloatBigDecimal.floatValue();
                    }

}
