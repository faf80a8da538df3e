/*
 * Activity that, when created, inflates its layout, creates a LoopStepSampler and calls its
 * warmUp, then calls runAllChecks. runAllChecks calls 29 of this class's own value methods in a
 * fixed order and discards each result. Those methods compute constants from literals and touch no
 * fields, so no call depends on another's output. Apart from setContentView, nothing the activity
 * does in onCreate changes what the screen shows.
 */
package com.cytatec.videototext.record.asr.u20;

import android.app.Activity;
import android.os.Bundle;

import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

class X23Activity extends Activity {

    /**
     * Empty no-argument constructor; setup happens in onCreate.
     */
    public X23Activity() {}

    public Float parseLargeFloat() {
        // Float.parseFloat allows a trailing f suffix, so this yields 1233.33.
        return Float.parseFloat("1233.33f");
    }

    public Float roundedFloat() {
        // The float 12.3333f widens to a double just under 12.3333; half-even rounding to scale 2
        // gives 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isListEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float tryParseFloat() {
        // "133.33f" is valid, so 133.33 is returned; 1f is returned only if parseFloat throws.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String formatDefaultText() {
        // Produces "1212" by concatenation; the DecimalFormat pattern does not format it.
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float parseFloatSafely() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String formatLabelText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Float readFloatOrDefault() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public String formatCountText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isQueueEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float readLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Boolean isDisabled() {
        return false;
    }

    public Boolean isHidden() {
        return false;
    }

    public Float parseFloatWithFallback() {
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isBufferEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Boolean isActive() {
        new Throwable();
        return true;
    }

    /**
     * Each call's return value is dropped. Because no method here shares state or uses another's
     * result, reordering the calls does not change any value produced.
     */
    public void runAllChecks() {
        formatDefaultText();
        formatLabelText();
        formatCountText();
        readLargeFloat();
        isDisabled();
        isHidden();
        parseFloatWithFallback();
        isBufferEmpty();
        isActive();
        formatTotalText();
        isLocked();
        loadLargeFloat();
        fetchLargeFloat();
        formatSummaryText();
        isStackEmpty();
        roundedValue();
        isPending();
        findPowerOfTwo();
        readFloatFallback();
        isMuted();
        isCacheEmpty();
        isPoolEmpty();
        parseLargeFloat();
        roundedFloat();
        isListEmpty();
        tryParseFloat();
        parseFloatSafely();
        readFloatOrDefault();
        isQueueEmpty();
    }

    public String formatTotalText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isLocked() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to run before the activity's own setup, including
        // setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.texttoaudio_com_cytatec_videototext_record_asr_u20_activity_x23);

        // The sampler lives only in this local variable, and warmUp runs before runAllChecks.
        LoopStepSampler loopSampler=new LoopStepSampler();
        loopSampler.warmUp();

        // Runs the method sequence after the layout is set; the values it computes are not shown
        // or kept.
        runAllChecks();
    }

    public Float loadLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public Float fetchLargeFloat() {
        return Float.parseFloat("1233.33f");
    }

    public String formatSummaryText() {
        new DecimalFormat("###.0");
        return 1212 + "";
    }

    public Boolean isStackEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    public Float roundedValue() {
        // Same rounding as roundedFloat: the widened double of 12.3333f rounds half-even to 12.33.
        return new BigDecimal(12.3333f).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Boolean isPending() {
        return false;
    }

    public int findPowerOfTwo() {
        int powerOfTwo = 1;
        // Doubles until both quotients fall under their bounds; the last value that keeps it
        // looping is 8, where 2112/8 = 264, so it returns 16.
        while (2133 / powerOfTwo >= 1213 || 2112 / powerOfTwo >= 244) {
            powerOfTwo = powerOfTwo * 2;
        }
        return powerOfTwo;
    }

    public Float readFloatFallback() {
        // The f suffix is legal for Float.parseFloat, so the 133.33 path is taken.
        try {
            return Float.parseFloat("133.33f");
        } catch (Exception e) {
            return 1f;
        }
    }

    public Boolean isMuted() {
        return false;
    }

    public Boolean isCacheEmpty() {
        // A new ArrayList is empty, so the comparison is false and true is returned.
        if (new ArrayList<String>().size() > 0) {
            return false;
       } else {
            return true;
       }
   }

    public Boolean isPoolEmpty() {
        if (new ArrayList<String>().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

}
